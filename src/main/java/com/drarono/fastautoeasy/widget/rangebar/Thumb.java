package com.drarono.fastautoeasy.widget.rangebar;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One draggable thumb of the RangeBar. It sits on the bar line and turns its x coordinate back
 * into a value on the bar's compressed scale.
 */
class Thumb {
    private final Bar mBar;
    private final float mY;
    private final float mRadius;
    private final Paint mFillPaint;
    private final Paint mStrokePaint;
    private float mX;
    private boolean mPressed;

    Thumb(Bar bar, float y, float radius, int fillColor, int strokeColor) {
        mBar = bar;
        mY = y;
        mRadius = radius;
        mX = bar.getLeftX();
        mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFillPaint.setColor(fillColor);
        mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStrokePaint.setColor(strokeColor);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(radius / 5);
    }

    float getX() {
        return mX;
    }

    void setX(float x) {
        mX = x;
    }

    boolean isPressed() {
        return mPressed;
    }

    void setPressed(boolean pressed) {
        mPressed = pressed;
    }

    /**
     * The value at x, the inverse of Bar.getDistance: one unit per tick up to 25 ticks, three
     * per tick up to 30 (value 40) and four per tick after that (45 ticks is 100, 50 is 120).
     */
    String getPopNum(float x) {
        float ticks = (x - mBar.getLeftX()) / mBar.getTickDistance();
        ticks = Math.max(0, Math.min(50, ticks));
        int value;
        if (ticks <= 25) {
            value = Math.round(ticks);
        } else if (ticks <= 30) {
            value = 25 + Math.round((ticks - 25) * 3);
        } else {
            value = 40 + Math.round((ticks - 30) * 4);
        }
        return String.valueOf(value);
    }

    void draw(Canvas canvas) {
        float radius = mPressed ? mRadius * 1.2f : mRadius;
        canvas.drawCircle(mX, mY, radius, mFillPaint);
        canvas.drawCircle(mX, mY, radius, mStrokePaint);
    }
}
