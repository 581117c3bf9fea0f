/*
 * Shows up to three thumbnails of a list of image URLs in one row. It paints into an offscreen
 * bitmap, and draw copies that bitmap to the view's canvas. setImages cancels old loads, caps the
 * list at three and builds one ImageInfo per cell. Loading starts only once onSizeChanged has
 * given a cell width. Each finished load paints its cell into the buffer and posts a delayed
 * invalidate. When there are more than three images, the last cell is dimmed and overlaid with the
 * total count. processTouch records which cell was hit, and clickImage then reports the full URL
 * list and that index.
 */
package com.drarono.fastautoeasy.view.imagebox;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.drarono.fastautoeasy.FastAutoEasyApplication;
import com.drarono.fastautoeasy.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageBoxNewPresenter implements ImageBoxContract.IImageBoxPresenter {
    /**
     * image之间的间距
     */
    public static final int MORE_IMAGE_SPACE = UiUtils.dpToPx(3.0F);

    private ImageBoxContract.IImageBoxView mView;
    private ImageBoxViewMVP.OnImageBoxClickListener mOnImageBoxClickListener;
    private Bitmap bufferedBitmap;
    private Canvas bufferCanvas;
    private Rect mDrawRect;
    /**
     * -1 means the last touch hit no cell.
     */
    private int hitIndex = -1;
    /**
     * 对应在列表里面的位置，不是总图片数量的index
     */
    private int mPositionInList;

    private int mSideWidth;
    private int mSideHeight;

    /**
     * The same three Rect objects are passed to the ImageInfo created for slots 0 to 2 every time
     * the infos are rebuilt.
     */
    private Rect[] nine_rect;
    private List<String> originImagesMax9;
    private List<String> sourceImages;

    private List<ImageInfo> thumbnaiImages = new ArrayList<ImageInfo>(3);
    /**
     * 总的图片数量
     */
    private int mAllPicCount = 0;
    /**
     * 实际要显示的图片数量，最多为3
     */
    private int mShowPicCount = 0;
    /**
     * 是否已经开始加载图片的判断变量
     */
    private boolean hasLoadImages = false;

    private StringBuilder debugStr = new StringBuilder("加载的:");

    /**
     * Load callbacks paint straight into the buffer, not during onDraw, then ask the view to
     * redraw.
     */
    private ImageInfo.IPicLoadListener mPicLoadListener = new ImageInfo.IPicLoadListener() {

        @Override
        public void onLoadSucc(ImageInfo image, int drawCount) {
            debugStr.append(drawCount).append(",");
            drawImage(bufferCanvas, image);
            mView.postDelayedInvalidate();
        }
    };

    private void cancelAllLoad() {
        if (!thumbnaiImages.isEmpty()) {
            int len = thumbnaiImages.size();
            for (int i = 0; i < len; i++) {
                thumbnaiImages.get(i).abort();
            }
        }
    }

    public ImageBoxNewPresenter(ImageBoxContract.IImageBoxView imageBoxView) {
        mView = imageBoxView;
        // The buffer is screen width by a third of it plus one. Example: 1080 px gives 1080 × 361,
        // one row of cells about 354 px wide.
        int screenWidth = FastAutoEasyApplication.getDisplayParams().widthPixels;
        // 选用4444的颜色模式
        bufferedBitmap = Bitmap.createBitmap(screenWidth, screenWidth / 3 + 1, Bitmap.Config.ARGB_4444);
        bufferCanvas = new Canvas(bufferedBitmap);
        mDrawRect = new Rect();
        nine_rect = new Rect[3];
        nine_rect[0] = new Rect();
        nine_rect[1] = new Rect();
        nine_rect[2] = new Rect();
    }

    @Override
    public void setImages(List<String> includeUselessImgs, int citySchemeImgCount, int positionInList) {
        // Pending loads are aborted before the list is cleared, because afterwards the old
        // ImageInfo objects can no longer be reached here.
        this.sourceImages = null;
        this.originImagesMax9 = null;
        // 取消上一个url的队列任务
        cancelAllLoad();
        thumbnaiImages.clear();

        // A null or empty list hides the box and returns before the new position or counts are
        // taken.
        if (includeUselessImgs == null || includeUselessImgs.isEmpty()) {
            mView.setVisibility(View.GONE);
            return;
        }
        this.mPositionInList = positionInList;
        hasLoadImages = false;
        bufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        mView.setVisibility(View.VISIBLE);
        this.sourceImages = includeUselessImgs;
        // A positive citySchemeImgCount overrides the list size as the total shown in the overlay.
        // Example: 5 URLs with 0 give a total of 5.
        mAllPicCount = citySchemeImgCount > 0 ? citySchemeImgCount : sourceImages.size();
        if (sourceImages.size() > 3) {
            // A copy is taken, because subList only views the caller's list.
            originImagesMax9 = new ArrayList<String>(sourceImages.subList(0, 3));
        } else {
            originImagesMax9 = sourceImages;
        }
        mShowPicCount = originImagesMax9.size();
        initImageInfos();
    }

    private void initImageInfos() {
        // Without a known cell size, the infos are built unsized and nothing is loaded yet;
        // onGetNewWidth loads them later.
        boolean hasSideSize = mSideWidth > 0 && mSideHeight > 0;
        for (int i = 0; i < mShowPicCount; i++) {
            ImageInfo temp = null;
            if (hasSideSize) {
                temp = new ImageInfo(mSideWidth, mSideHeight, i, originImagesMax9.get(i), nine_rect[i],
                        mPicLoadListener);
            } else {
                temp = new ImageInfo(i, originImagesMax9.get(i), nine_rect[i], mPicLoadListener);
            }
            // Only the last shown cell gets the overlay, and only when the total exceeds three.
            // Example: 5 images mark slot 2.
            temp.isNeedDrawMore = i == (mShowPicCount - 1) && (mAllPicCount > 3);
            thumbnaiImages.add(temp);
            if (hasSideSize) {
                bufferCanvas.drawRect(temp.rect, ImageBoxViewMVP.picPaint);
            }
        }

        if (hasSideSize) {
            mView.postDelayedInvalidate();
            loadAllImage();
        }
    }

    private int mOldWidth;

    @Override
    public void measureWidthAndHeight(int w_spec, int[] side_length) {
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // On the first size, the existing infos are resized in place; on a later width change,
        // they are rebuilt. Example: width 1080 with 9 px spacing gives (1080 - 18) / 3 = 354.
        if (mSideWidth == 0 || mSideHeight == 0) {
            // 要先知道宽度，才能计算位置
            mSideWidth = (int) ((width - MORE_IMAGE_SPACE - MORE_IMAGE_SPACE) / 3f);
            mSideHeight = oldWidth;
            onGetNewWidth();
            mOldWidth = width;
        } else if (width != mOldWidth) {
            mSideWidth = (int) ((width - MORE_IMAGE_SPACE - MORE_IMAGE_SPACE) / 3f);
            mSideHeight = oldWidth;
            onWidthChanged();
            mOldWidth = width;
        }

    }

    private void onWidthChanged() {
        // 需要清空所有图片
        cancelAllLoad();
        thumbnaiImages.clear();

        bufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        hasLoadImages = false;
        initImageInfos();
    }

    /**
     * Does nothing if setImages has not created infos yet. Otherwise it draws placeholder
     * rectangles and forces a fresh load by clearing hasLoadImages.
     */
    private void onGetNewWidth() {
        if (!thumbnaiImages.isEmpty()) {
            for (int i = 0; i < mShowPicCount; i++) {
                thumbnaiImages.get(i).setNewWidthAndHeight(mSideWidth, mSideHeight);
                bufferCanvas.drawRect(thumbnaiImages.get(i).rect, ImageBoxViewMVP.picPaint);
            }
            mView.postDelayedInvalidate();
            hasLoadImages = false;
            loadAllImage();
        }
    }

    /**
     * The flag makes loads start once per image set or size. The debug text is cut back to its
     * first three characters. Each ImageInfo is passed as the loader, so it receives its own
     * bitmap.
     */
    public void loadAllImage() {
        if (!hasLoadImages) {
            hasLoadImages = true;
            debugStr.delete(3, debugStr.length());
            for (int i = 0; i < mShowPicCount; i++) {
                final ImageInfo imageInfo = thumbnaiImages.get(i);
                BitmapLoadEngine.load(mView.getViewContext(), imageInfo.url, imageInfo.W,
                        imageInfo.H, imageInfo);

            }
        }
    }

    @Override
    public void draw(Canvas canvas, int width, int height) {
        // The same top-left region is used as source and target, so the buffer maps 1:1 onto the
        // view.
        mDrawRect.set(0, 0, width, height);
        canvas.drawBitmap(bufferedBitmap, mDrawRect, mDrawRect, ImageBoxViewMVP.picPaint);

    }


    @Override
    public boolean processTouch(int upX, int upY) {
        // The first cell containing the point wins. A miss leaves hitIndex at -1, which clickImage
        // then passes on.
        hitIndex = -1;
        for (int i = 0; i < mShowPicCount; i++) {
            if (thumbnaiImages.get(i).rect.contains(upX, upY)) {
                hitIndex = i;
                break;
            }
        }
        return hitIndex >= 0;
    }

    @Override
    public void clickImage() {
        if (mOnImageBoxClickListener != null) {

            // The full source list is reported. The three shown cells are its first three entries,
            // so hitIndex also indexes into it.
            mOnImageBoxClickListener.onImageBoxClick((ArrayList<String>) sourceImages,
                    hitIndex);
        }
    }

    private void drawImage(Canvas bufferCanvas, ImageInfo temp) {
        if (temp.bitmap != null) {
            Rect rect = temp.rect;
            // The paint is shared, so its color filter is saved and put back, and the dimming
            // reaches only the overlay cell.
            ColorFilter colorFilter = ImageBoxViewMVP.picPaint.getColorFilter();
            if (temp.isNeedDrawMore) {
                ImageBoxViewMVP.picPaint.setColorFilter(ImageBoxViewMVP.lastPicWithMpore);
            }
            bufferCanvas.drawBitmap(temp.bitmap, getSourceRectSimple(temp.bitmap, rect), rect,
                    ImageBoxViewMVP.picPaint);

            if (temp.isNeedDrawMore) {
                ImageBoxViewMVP.picPaint.setColorFilter(colorFilter);
            }

            // The GIF badge is placed 6 px in from the cell's bottom-right corner.
            if (temp.isGif) {
                temp.gifRect.set(rect.right - ImageBoxViewMVP.gifBitmap.getWidth() - 6, rect.bottom
                        - ImageBoxViewMVP.gifBitmap.getHeight() - 6, rect.right - 6, rect.bottom - 6);
                bufferCanvas.drawBitmap(ImageBoxViewMVP.gifBitmap, null, temp.gifRect,
                        ImageBoxViewMVP.picPaint);
            }

            if (temp.isNeedDrawMore) {
                // 画出共几张图片
                String more = "共" + mAllPicCount + "张";
                float twidth = ImageBoxViewMVP.textPaint.measureText(more);
                // The label is centered horizontally in the cell. Its baseline sits at half of the
                // cell height minus text_x_offset. Example: a 354 px cell with 100 px of text
                // gives tx 127.
                int tx = (int) (rect.width() - twidth) / 2;
                int ty = (rect.height() - ImageBoxViewMVP.text_x_offset) / 2;
                bufferCanvas.drawText(more, tx + rect.left, rect.top + ty, ImageBoxViewMVP.textPaint);
            }
        }
    }

    /**
     * Centre-crops the source to the cell's aspect ratio. Images wider than the cell keep their full
     * height; others keep their full width. Example: 300×100 into a 354×354 cell gives Rect(100,
     * 0, 200, 100).
     */
    private Rect getSourceRectSimple(Bitmap pic, Rect mRect) {
        float rectWidth = mRect.width();
        float rectHeight = mRect.height();
        float sourceW = pic.getWidth();
        float sourceH = pic.getHeight();
        int w;
        int h;
        double mScale = sourceW / sourceH;
        if (mScale > rectWidth / rectHeight) {
            // 图片比较扁
            h = (int) sourceH;
            w = (int) (rectWidth * h / rectHeight);
        } else {
            w = (int) sourceW;
            h = (int) (rectHeight * w / rectWidth);
        }
        int soureceXStart = (int) ((sourceW - w) / 2f);
        int sourceYStart = (int) ((sourceH - h) / 2f);
        return new Rect(soureceXStart, sourceYStart, soureceXStart + w, sourceYStart + h);
    }


    @Override
    public void setOnImageBoxClickListener(ImageBoxViewMVP.OnImageBoxClickListener l) {
        mOnImageBoxClickListener = l;
    }

    @Override
    public void start() {
    }


    private static void logImageBox(String msg) {
        Log.i("imagebox", msg);
    }

}
