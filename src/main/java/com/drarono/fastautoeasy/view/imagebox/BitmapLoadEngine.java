/*
 * Loads an image URL as a Bitmap with Glide. The image is center-cropped to the given pixel size,
 * and the transformed result is cached on disk. The bitmap is handed to a BimapLoader callback
 * once ready.
 */
package com.drarono.fastautoeasy.view.imagebox;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 专门用来加载bitmap的engine
 */
public class BitmapLoadEngine {

	/**
	 * 默认的异步加载图片方法
	 */
	public static void load(Context context, String url, final int width_px,
			final int height_px, final BimapLoader loader ) {
		
		// Only onResourceReady is overridden, so the loader is called only when a bitmap actually
		// arrives.
		Glide.with(context).load(url).asBitmap().centerCrop()
				.diskCacheStrategy(DiskCacheStrategy.RESULT)
				.into(new SimpleTarget<Bitmap>(width_px,
						height_px) {
					@Override
					public void onResourceReady(Bitmap resource,
							GlideAnimation<? super Bitmap> glideAnimation) {
						loader.onBitmapLoaded(resource);
					}
				});
	}


	/**
	 * 加载图片的抽象接口
	 */
	public interface BimapLoader {
		/**
		 * Receives the decoded, cropped bitmap from the target that load creates.
		 */
		public void onBitmapLoaded(Bitmap bmp);
	}




}
