/*
 * Draws a filled circle in a chosen colour with a thin outline drawn over the image. Both the
 * radius and the colour can be set through the constructor or through chainable setters.
 */
package com.drarono.fastautoeasy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.util.UiUtils;

public class CircleColorImageView extends AppCompatImageView {
    private float mRadius;
    private Paint paint;
    private Paint strokePaint;

    public CircleColorImageView(Context context) {
        super(context);
        init();
    }

    public CircleColorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public CircleColorImageView(Context context, int color, float radius) {
        super(context);
        init();
        this.mRadius = radius;
        paint.setColor(color);
    }

    private void init() {
        strokePaint = new Paint();
        strokePaint.setColor(UiUtils.getColorRes(R.color.skin_color_ln_1));
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }


    /**
     * Does not invalidate, so the new radius shows only at the next draw.
     */
    public CircleColorImageView setRadius(float mRadius) {
        this.mRadius = mRadius;
        return this;
    }

    public CircleColorImageView setColor(int color){
        paint.setColor(color);
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both circles are centred at (radius, radius), so they fill a 2r box from the top-left
        // corner. The fill is 2 px smaller, which leaves a gap inside the 1 px outline.
        canvas.drawCircle(mRadius, mRadius, mRadius-2, paint);
        canvas.drawCircle(mRadius,mRadius,mRadius,strokePaint);
    }
}
