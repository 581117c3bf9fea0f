package com.github.chrisbanes.photoview;

import android.widget.ImageView;

/**
 * Stand-in for PhotoView 2.x's OnPhotoTapListener: a tap on the shown photo, with x and y from
 * 0 to 1 across the photo.
 */
public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
