/*
 * Shows a row of images whose height is one third of the width left after two SPACE gaps, and
 * hands all layout state, drawing and click handling to an ImageBoxNewPresenter created in init.
 * The view forwards setImages, size changes, onDraw and clicks to the presenter, and the presenter
 * calls back through getViewContext, isActive and postDelayedInvalidate. Paints, the gif badge
 * bitmap and the color filter are static, so every instance shares them and they are set up once
 * when the class loads.
 */
package com.drarono.fastautoeasy.view.imagebox;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.drarono.fastautoeasy.FastAutoEasyApplication;
import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片展示控件，高度为宽度减去两个间距后的三分之一，具体绘制交给 Presenter
 */

public class ImageBoxViewMVP extends View implements View.OnClickListener, ImageBoxContract.IImageBoxView {
    private ImageBoxContract.IImageBoxPresenter mPresenter;
    public static Paint picPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static Paint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public static Bitmap gifBitmap;
    /**
     * Gap in pixels used by onMeasure, computed once at class load from 3 dp.
     */
    public static int SPACE = UiUtils.dpToPx(3.0F);
    /**
     * Paints its parsed color over drawn pixels in SRC_ATOP mode, so only pixels that are already
     * drawn get tinted.
     */
    public static PorterDuffColorFilter lastPicWithMpore;
    /**
     * Optional; when it is null, isActive reports true.
     */
    private CallBacackAvailableListener mCallBacackAvailableListener;

    static {
        textPaint.setTextSize(UiUtils.dpToPx(15.0F));
        textPaint.setColor(UiUtils.getColorRes(R.color.skin_color_tx_5));
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Sum of the font's bottom and top metrics; top is negative, so the result is usually
        // negative. The field is declared further down, which is legal because it has no
        // initializer that would overwrite this value.
        text_x_offset = (int) (fm.bottom + fm.top);
        // Needs the application instance to exist before this class is first loaded.
        gifBitmap = BitmapFactory.decodeResource(FastAutoEasyApplication.getInstance().getResources(), R.drawable.ic_gif_nor);
        picPaint.setColor(Color.LTGRAY);
        lastPicWithMpore = new PorterDuffColorFilter(android.graphics.Color.parseColor("#7f000000"), PorterDuff.Mode.SRC_ATOP);
    }

    public ImageBoxViewMVP(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public ImageBoxViewMVP(Context context, CallBacackAvailableListener callBack) {
        super(context);
        init(context);
        this.mCallBacackAvailableListener = callBack;
    }

    private void init(Context context) {
        // Both constructors create the presenter here, so it exists before any forwarded call can
        // reach it.
        mPresenter = new ImageBoxNewPresenter(this);
    }

    public void setImages(List<String> urlList, int maxCount, int itemSize) {
        mPresenter.setImages(urlList, maxCount, itemSize);
    }

    public void setCallBacackAvailableListener(CallBacackAvailableListener callback) {
        this.mCallBacackAvailableListener = callback;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getSpecWidth(widthMeasureSpec);
        // The height spec is ignored. For example, with SPACE = 6 px and an unspecified width of
        // 720, the height is (720 - 6 - 6) / 3 = 236.
        setMeasuredDimension(width, (int) ((width - SPACE - SPACE) / 3f));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Arguments are passed as w, oldw, h, oldh, which is not the framework's order.
        mPresenter.onSizeChanged(w, oldw, h, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPresenter.draw(canvas, getWidth(), getHeight());
    }

    @Override
    public void onClick(View v) {
        mPresenter.clickImage();
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public boolean isActive() {
        return mCallBacackAvailableListener == null ? true : mCallBacackAvailableListener.isAvailable();
    }

    @Override
    public void setPresenter(ImageBoxContract.IImageBoxPresenter presenter) {
    }

    private int getSpecWidth(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int specWidth = MeasureSpec.getSize(measureSpec);
        int width = 0;
        switch (mode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                width = specWidth;
                break;
            case MeasureSpec.UNSPECIFIED:
                // Fixed fallback width used when the parent sets no limit.
                width = 720;
                break;
        }
        return width;
    }

    public static int text_x_offset;

    public interface OnImageBoxClickListener {
        void onImageBoxClick(ArrayList<String> urlList, int currentIndex);
    }

    public void setOnImageBoxClickListener(OnImageBoxClickListener onImageBoxClickListener) {
        mPresenter.setOnImageBoxClickListener(onImageBoxClickListener);
    }

    private Runnable mInvalidateRunable = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };

    @Override
    public void postDelayedInvalidate() {
        // Removing the pending runnable first merges a burst of requests into one invalidate, 30
        // ms after the last call.
        removeCallbacks(mInvalidateRunable);
        postDelayed(mInvalidateRunable, 30);
    }

    private static void logImageBox(String msg) {
        Log.i("imagebox", msg);
    }

}
