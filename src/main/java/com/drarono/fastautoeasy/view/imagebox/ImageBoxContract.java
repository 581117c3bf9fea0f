/*
 * Groups the three roles of the image box. The presenter is fed images, sizes and touches, and
 * draws. The view lets the presenter trigger redraws, layout and visibility changes, and supplies
 * a Context for loading. The picture helper measures cells, loads images and maps a touch to a
 * cell index.
 */
package com.drarono.fastautoeasy.view.imagebox;

import android.content.Context;
import android.graphics.Canvas;

import java.util.List;

public interface ImageBoxContract {
    /**
     * processTouch is expected to record a hit, and clickImage then reports it, so the two are
     * called in that order.
     */
    interface IImageBoxPresenter {
        public void setOnImageBoxClickListener(ImageBoxViewMVP.OnImageBoxClickListener listener);

        public void setImages(final List<String> oriImages, int citySchemeImgCount, int adapterPos);

        public void measureWidthAndHeight(int totalWidth, int[] side_length);

        public void onSizeChanged(int width, int height, int oldWidth, int oldHeight);

        public void draw(Canvas canvas, int transX, int transY);

        public boolean processTouch(int upX, int upY);

        public void clickImage();

        public void start();
    }

    /**
     * The presenter only reaches its host through these calls, so any widget implementing them can
     * host it.
     */
    interface IImageBoxView {
        public boolean isActive();

        public Context getViewContext();

        public void postDelayedInvalidate();

        public void postInvalidate();

        public void requestLayout();

        public void setVisibility(int visiable);

        public void setPresenter(IImageBoxPresenter presenter);
    }

    interface IBoxPicHelper {

        public void abort();

        public void measureWidthAndHeight(int totalWidth, int totalHeight, int[] side_length);

        public void loadAllImage();

        /**
         * Returns the index of the cell at the touch point.
         */
        public int getHitIndex(int upX, int upY);

    }

}
