package com.drarono.fastautoeasy.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.c_2;
import com.bumptech.glide.g_2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.drarono.easy.glide.CircleTransformation;
import com.drarono.fastautoeasy.R;

public class ImageLoader {

    private static int radius=0;
    static {
        radius = UiUtils.dpToPxCached(10);
    }
    /**
     * A resource id of 0 means none, and the matching call is then skipped.
     */
    public static void loadImage(Context context, int placeholder, int errorDrawableResId, String url, ImageView imageView) {
        c_2 glideRequest = buildRequest(context, url);

        if (placeholder != 0) {
            glideRequest.a(placeholder);
        }

        if (errorDrawableResId != 0) {
            glideRequest.b(errorDrawableResId);
        }

        glideRequest.a(imageView);
    }

    /**
     * Every request comes from this builder, so all of them share DiskCacheStrategy.SOURCE.
     */
    private static c_2 buildRequest(Context context, String url) {
        return g_2.b(context)
                .a(url)
                .c().a(DiskCacheStrategy.SOURCE);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        loadImage(context, 0, 0, url, imageView);
    }


    /**
     * Sets only the error drawable. No placeholder is used.
     */
    public static void loadImageWithDefault(Context context, String url, ImageView imageView) {
        loadImage(context, 0, R.drawable.photo_default_bg, url, imageView);
    }


    public static void loadImage(Context context, String url, com.bumptech.glide.f.b.j target) {
        buildRequest(context, url).a(target);
    }

    /**
     * deffault goes to the same two calls that take the placeholder and error ids in loadImage.
     */
    public static void loadCircleImage(Context context, int deffault, String url, ImageView imageView) {
        buildRequest(context, url)
                .d()
                .a(deffault)
                .b(deffault)
                .a(new com.bumptech.glide.load.resource.bitmap.d[]{new CircleTransformation(context)})
                .a(imageView);
    }

    /**
     * Portraits use the circle loader with the default head drawable.
     */
    public static void loadPortrait(Context context, String url, ImageView imageView) {
        loadCircleImage(context, R.drawable.skin_w_head_portrait, url, imageView);
    }

    public static void loadImageWithListener(Context context, String url, ImageView imageView, com.bumptech.glide.f.f imageLoaderListener) {
        c_2 requet = buildRequest(context, url);
        requet.a(imageLoaderListener);

        requet.a(imageView);
    }
}
