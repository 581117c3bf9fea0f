package com.drarono.fastautoeasy.widget.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

/** Line that connects the two thumbs. */
class ConnectingLine {
    private final float mConnectingLineWeight;
    private final float mY;
    private final Paint mPaint;

    /**
     * Constructor.
     *
     * @param y My y coordinate.
     * @param connectingLineWeightDP Weight (thickness) of connecting line.
     * @param connectingLineColor Color of connecting line.
     */
    ConnectingLine(
            Context context, float y, float connectingLineWeightDP, int connectingLineColor) {
        // The thickness is given in dp and converted once here, so it follows screen density.
        mConnectingLineWeight =
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        connectingLineWeightDP,
                        context.getResources().getDisplayMetrics());
        mPaint = new Paint();
        mPaint.setColor(connectingLineColor);
        mPaint.setStrokeWidth(mConnectingLineWeight);
        mPaint.setAntiAlias(true);
        mY = y;
    }

    /** Draws the connecting line. */
    void draw(Canvas canvas, Thumb leftThumb, Thumb rightThumb) {
        // The line sits at the fixed y between the thumbs' current x values. It draws the same
        // segment whichever thumb is further left.
        canvas.drawLine(leftThumb.getX(), mY, rightThumb.getX(), mY, mPaint);
    }
}
