/*
 * Loads remote images into views or Glide targets with one shared request setup: cross-fade plus
 * disk caching of the downloaded source. The overloads add, on top of buildRequest, an optional
 * placeholder and error image, a circular crop for portraits, or a request listener.
 */
package com.drarono.fastautoeasy.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.drarono.easy.glide.CircleTransformation;
import com.drarono.fastautoeasy.R;

public class ImageLoader {

    private static int radius=0;
    static {
        radius = UiUtils.dpToPxCached(10);
    }
    /**
     * A resource id of 0 means no placeholder or no error image; nonzero ids are set on the
     * request before into starts the load.
     */
    public static void loadImage(Context context, int placeholder, int errorDrawableResId, String url, ImageView imageView) {
        DrawableRequestBuilder<String> glideRequest = buildRequest(context, url);

        if (placeholder != 0) {
            glideRequest.placeholder(placeholder);
        }

        if (errorDrawableResId != 0) {
            glideRequest.error(errorDrawableResId);
        }

        glideRequest.into(imageView);
    }

    /**
     * DiskCacheStrategy.SOURCE keeps the original downloaded data on disk rather than resized
     * results.
     */
    private static DrawableRequestBuilder<String> buildRequest(Context context, String url) {
        return Glide.with(context)
                .load(url)
                .crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        loadImage(context, 0, 0, url, imageView);
    }


    public static void loadImageWithDefault(Context context, String url, ImageView imageView) {
        loadImage(context, 0, R.drawable.photo_default_bg, url, imageView);
    }


    public static void loadImage(Context context, String url, com.bumptech.glide.request.target.Target target) {
        buildRequest(context, url).into(target);
    }

    /**
     * Uses the same drawable while loading and on failure, and dontAnimate turns off the
     * cross-fade set in buildRequest.
     */
    public static void loadCircleImage(Context context, int deffault, String url, ImageView imageView) {
        buildRequest(context, url)
                .dontAnimate()
                .placeholder(deffault)
                .error(deffault)
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleTransformation(context)})
                .into(imageView);
    }

    public static void loadPortrait(Context context, String url, ImageView imageView) {
        loadCircleImage(context, R.drawable.skin_w_head_portrait, url, imageView);
    }

    /**
     * The listener is called when the load succeeds or fails.
     */
    public static void loadImageWithListener(Context context, String url, ImageView imageView, com.bumptech.glide.request.RequestListener imageLoaderListener) {
        DrawableRequestBuilder<String> requet = buildRequest(context, url);
        requet.listener(imageLoaderListener);

        requet.into(imageView);
    }
}
