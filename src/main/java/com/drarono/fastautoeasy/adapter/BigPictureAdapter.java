/*
 * Pages through a list of image addresses, making one zoomable PhotoView page per address on
 * demand and tearing it down when the pager lets it go. Each page shows a spinner while
 * ImageLoader fetches the picture and hides it on success or failure. Tap and long-press handling
 * is handed to the given context, but only if it implements the matching listener interface.
 */
package com.drarono.fastautoeasy.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.bumptech.glide.request.RequestListener;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.util.ImageLoader;

import java.util.ArrayList;

public class BigPictureAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<String> pictures;

    public BigPictureAdapter(Context context, ArrayList<String> pictures) {
        this.context = context;
        this.pictures = pictures;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, giving a pager with no pages.
        return pictures == null ? 0 : pictures.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the inflated view itself, so matching is plain
        // equality.
        return view.equals(object);
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the adapter keeps no state across the pager's save and restore.
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View inflate = LayoutInflater.from(container.getContext()).inflate(R.layout.item_pager_image, container, false);
        PhotoView photoView = (PhotoView) inflate.findViewById(R.id.image);
        final ProgressBar progressBar = (ProgressBar) inflate.findViewById(R.id.loading);

        if (context instanceof OnPhotoTapListener) {
            photoView.setOnPhotoTapListener((OnPhotoTapListener) context);
        }
        if (context instanceof View.OnLongClickListener) {
            photoView.setOnLongClickListener((View.OnLongClickListener) context);
        }
        // One path prefix is rewritten before loading; addresses without it are used unchanged.
        // The final address is stored on the PhotoView under the R.id.image tag key.
        String url = pictures.get(position).replace("http://images.example/appimage/", "http://images.example/appimg-0-0/appimage/");
        photoView.setTag(R.id.image, url);
        ImageLoader.loadImageWithListener(context, url, photoView, new RequestListener() {
            @Override
            public boolean onException(Exception e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                // Returning false in both callbacks lets Glide carry on with its normal handling;
                // these listeners only hide the spinner.
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        });
        container.addView(inflate, 0);
        return inflate;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page is detached first, then its drawable is cleared; any failure while clearing is
        // printed and ignored.
        container.removeView((View) object);
        try {
            PhotoView photoView = (PhotoView) ((View) object).findViewById(R.id.image);
            photoView.setImageDrawable(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
