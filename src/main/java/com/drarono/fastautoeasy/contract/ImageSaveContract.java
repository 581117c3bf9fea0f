/*
 * Splits image saving into a view that shows a toast by message id, and a callback, the view's
 * host type, that saves the image at a URL.
 */
package com.drarono.fastautoeasy.contract;

import android.content.Context;

import com.drarono.fastautoeasy.base.DisposableHost;

/**
 * 保存图片 MVP
 */
public interface ImageSaveContract {

    interface ImageSaveView extends DisposableHost<SaveCallback> {
        void showToastAfterSaveImage(int messageId);
    }

    interface SaveCallback {
        void saveImage(Context context, String url);
    }
}
