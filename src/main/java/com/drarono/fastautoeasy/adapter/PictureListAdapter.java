/*
 * Shows series photo thumbnails in cells sized so that three fit across the screen at a fixed
 * aspect ratio. The cell size is computed once in the constructor, and onBind applies it to each
 * image.
 */
package com.drarono.fastautoeasy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.base.adapter.SuperAdapter;
import com.drarono.fastautoeasy.base.adapter.SuperViewHolder;
import com.drarono.fastautoeasy.model.SerialImage;
import com.drarono.fastautoeasy.util.ImageLoader;

public class PictureListAdapter extends SuperAdapter<SerialImage> {
    private int itemWidth;
    private int itemHeight;
    private Context context;

    public PictureListAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        this.context = context;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // Three cells share the screen width minus 46 dp; for example a width of 1080 px at
        // density 3 gives (1080 − 138) / 3 = 314 px wide and 314 × 0.6667 ≈ 209 px high.
        itemWidth = (int) ((width - (46 * density)) / 3);
        itemHeight = (int) (itemWidth * 0.6667);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, SerialImage item) {
        ImageView imageView = holder.getView(R.id.car_image_iv);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth,itemHeight));
        String url = item.imageUrl;
        // For an empty URL no load is started; otherwise "{0}" is replaced with "4" for the
        // thumbnail.
        if (!TextUtils.isEmpty(url)) {
            url = url.replace("{0}", "4");
            ImageLoader.loadImage(context, url, imageView);
        }
    }
}
