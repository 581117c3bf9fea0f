/*
 * Pages through full-size vehicle photos in a ViewPager. setImages copies a new list into the
 * adapter's own list and refreshes the pager. instantiateItem inflates a page, builds the image
 * URL from the template, attaches the host context's long-click and photo-tap listeners and loads
 * the image, hiding the spinner when the load ends either way. destroyItem removes the page and
 * drops its drawable.
 */
package com.drarono.fastautoeasy.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.model.SerialImage;
import com.drarono.fastautoeasy.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GallaryPhotoAdapter extends PagerAdapter {
    private static final String TAG = GallaryPhotoAdapter.class.getSimpleName();
    private Context context;
    public ArrayList<SerialImage> images;

    public GallaryPhotoAdapter(Context context) {
        this.context = context;
        images = new ArrayList<>();
    }

    public void setImages(List<SerialImage> images) {
        // A null list is ignored and the current images are kept; otherwise the elements are
        // copied, so later changes to the caller's list don't reach the pager.
        if (images != null) {
            this.images.clear();
            this.images.addAll(images);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return images != null ? images.size() : 0;
    }

    @Override
    public void destroyItem(View container, int position, Object o) {
        ((ViewPager) container).removeView((View) o);
        // Any exception while clearing the drawable is printed and ignored, after the page has
        // already been removed.
        try {
            View view = (View) o;
            ((PhotoView)view.findViewById(R.id.image)).setImageDrawable(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_pager_image, container, false);
        final PhotoView photoView = (PhotoView) view.findViewById(R.id.image);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.loading);

        // The "{0}" placeholder in the image URL template is replaced with "16" for pager pages.
        String url = images.get(position).imageUrl.replace("{0}", "16");
        // The context is cast to both listener interfaces, so a host that implements neither
        // throws ClassCastException when a page is created.
        photoView.setOnLongClickListener((View.OnLongClickListener) context);
        photoView.setOnPhotoTapListener((OnPhotoTapListener) context);
        ImageLoader.loadImageWithListener(context, url, photoView, new RequestListener() {
            @Override
            public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                // Returning false lets Glide still apply its own error handling; only the spinner
                // is hidden here.
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                photoView.setVisibility(View.VISIBLE);
                // Returning false lets Glide set the loaded image on the view itself after the
                // spinner is hidden and the view is shown.
                return false;
            }
        });
        container.addView(view, 0);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page object returned by instantiateItem is its own root view.
        return view.equals(o);
    }

    @Override
    public Parcelable saveState() {
        // Returning null means no pager state is saved.
        return null;
    }
}
