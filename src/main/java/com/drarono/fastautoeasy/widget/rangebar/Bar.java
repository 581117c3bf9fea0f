package com.drarono.fastautoeasy.widget.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.util.UiUtils;

/**
 * Bar abstraction on which the thumbs object are placed, and where the ticks and tick labels are
 * drawn.
 */
class Bar {
    /**
     * The bar is one horizontal line at mY running from mLeftX to mRightX, and all tick positions
     * are measured from mLeftX.
     */
    private final float mLeftX;
    private final float mRightX;
    private final float mY;

    private int mNumSegments;
    private float mTickDistance;

    private final float mTickHeight;
    private final float mTickStartY;
    private final float mTickEndY;

    /**
     * This value is in raw pixels, not dp. It sets the gap between the tick tops and their labels,
     * and half the height of the min tick band.
     */
    private float yOffSet = 10;
    private float mMinTickStartY;
    private float mMinTickEndY;

    private final Paint mPaint;
    private Paint mTicketPaint;
    private Paint mNumPaint;
    private final float fFontHeight;

    /**
     * Constructor.
     *
     * @param leftX My x coordinate. 左边的距离x坐标
     * @param y My y coordinate.
     * @param barLength Length of bar, in pixels.
     * @param numSegments Number of segments the bar is divided into.
     * @param tickHeightDP Height of each tick.
     * @param barWeight Weight (thickness) of bar.
     * @param barColor Color of bar.
     */
    Bar(
            Context context,
            float leftX,
            float y,
            float barLength,
            int numSegments,
            float tickHeightDP,
            float barWeight,
            int barColor) {
        mLeftX = leftX;
        mRightX = leftX + barLength;

        mY = y;

        mNumSegments = numSegments;
        // This is float division, so zero segments gives an infinite distance, not an exception. A
        // 500 px bar with 50 segments gives 10 px per tick.
        mTickDistance = barLength / mNumSegments;

        mTickHeight =
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, tickHeightDP, context.getResources().getDisplayMetrics());

        mTickStartY = mY - UiUtils.dpToPxCached(10);
        mTickEndY = mY;

        mMinTickStartY = mY - yOffSet;
        mMinTickEndY = mY + yOffSet;

        mPaint = new Paint();
        mPaint.setColor(barColor);
        mPaint.setStrokeWidth(UiUtils.dpToPxCached(barWeight));
        mPaint.setAntiAlias(true);

        mTicketPaint = new Paint();
        mTicketPaint.setColor(barColor);
        mTicketPaint.setStrokeWidth(2);
        mTicketPaint.setAntiAlias(true);

        float fontSizeInDps = 12;
        float fontSizeInPx =
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP, fontSizeInDps, context.getResources().getDisplayMetrics());

        mNumPaint = new Paint();
        mNumPaint.setTextSize(fontSizeInPx);
        mNumPaint.setColor(UiUtils.getColorRes(R.color.skin_color_tx_2));
        mNumPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = mNumPaint.getFontMetrics();
        fFontHeight = (float) Math.ceil(fm.descent - fm.ascent);
    }

    /** Draws the line bar, ticks, and tick labels. */
    void draw(Canvas canvas) {
        canvas.drawLine(mLeftX, mY, mRightX, mY, mPaint);
        drawTicks(canvas);
    }

    /** @return Left x-coordinate of bar. */
    float getLeftX() {
        return mLeftX;
    }

    /** @return Right x-coordinate of bar. */
    float getRightX() {
        return mRightX;
    }

    /** @return Distance between two ticks on the bar. */
    public float getTickDistance() {
        return mTickDistance;
    }

    /**
     * @param thumb the thumb that should be placed in the nearest tick.
     * @return X-coordinate of the tick nearest to X-coordinate of thumb.
     */
    //所有的刻度值中最近的刻度值x坐标
    float getNearestTickCoordinate(Thumb thumb) {
        return mLeftX + getNearestTickIndexDistanc(thumb);
    }

    /**
     * @param thumb thumb with respect to which to find nearest tick. 每次改变选中的thumb position
     * @return Index of nearest tick. 邻近的值
     */
    //所有的刻度值中最近的位置index
    int getNearestTickIndex(Thumb thumb) {
        // The index is read back from the thumb's popup label. A label that is not a plain integer
        // makes parseInt throw NumberFormatException.
        return Integer.parseInt(thumb.getPopNum(thumb.getX()));
    }

    /**
     * Maps a value to a pixel offset on a scale that compresses above 25. Each unit is one tick up
     * to 25, a third of a tick up to 40, and a quarter up to 100. So 40 is 30 ticks and 100 is 45
     * ticks. Below 5 gives 0 and above 100 gives 50 ticks.
     */
    float getDistance(int index) {
        if (index < 5) {
            return 0;
        } else if (5 <= index && index <= 25) {
            return index * mTickDistance;
        } else if (25 < index && index <= 40) {
            return mTickDistance * 25 + (index - 25) * mTickDistance / 3;
        } else if (40 < index && index <= 100) {
            return mTickDistance * 25 + 5 * mTickDistance + (index - 40) * mTickDistance / 4;
        } else {
            return mTickDistance * 50;
        }
    }

    /**
     * @param thumb thumb with respect to which to find nearest tick.
     * @return Distance of nearest tick in pixels.
     */
    //在所有的刻度值中最近的刻度值的距离 pixels
    float getNearestTickIndexDistanc(Thumb thumb) {
        // The zone bounds are 23, 28 and 43 ticks. Past 43 ticks the result stays at 46 ticks.
        float itemLength = thumb.getX() - mLeftX;
        float leftLength = 23 * mTickDistance;
        float middleLength = 28 * mTickDistance;
        float rightLength = 43 * mTickDistance;

        float retLength = mTickDistance * 46;

        // Snap to whole ticks, then to thirds, then to quarters of a tick
        if (itemLength <= leftLength) {
            // Adding half a step before the int cast rounds to the nearest tick. With 10 px ticks,
            // an offset of 47 gives 5.2, cast to 5, so 50 px.
            retLength = (int) ((thumb.getX() - mLeftX + mTickDistance / 2) / mTickDistance)
                    * mTickDistance;
        } else if (leftLength < itemLength && itemLength <= middleLength) {
            retLength = (int) ((thumb.getX() - mLeftX - leftLength + mTickDistance / 3) / (mTickDistance / 3))
                    * mTickDistance / 3 + leftLength;
        } else if (middleLength < itemLength && itemLength <= rightLength) {
            retLength = (int) ((thumb.getX() - mLeftX - middleLength + mTickDistance / 4) / (mTickDistance / 4))
                    * mTickDistance / 4 + middleLength;
        }
        return retLength;
    }

    /**
     * Sets total number of ticks.
     *
     * @param numTicks New number of ticks.
     */
    void setTickCount(int numTicks) {
        float barLength = mRightX - mLeftX;
        // The tick count includes both ends, so 51 ticks make 50 segments. One tick makes zero
        // segments and an infinite distance.
        mNumSegments = numTicks - 1;
        mTickDistance = barLength / mNumSegments;
    }

    public boolean isTargetZone(float x, float y) {
        //向上 向下 点击热区加上20dp
        return getLeftX() <= x && x <= getRightX() && mTickStartY - UiUtils.dpToPxCached(20) <= y && y <= mTickEndY + UiUtils.dpToPxCached(20);
    }

    /** Draws every fifth tick and its label. */
    private void drawTicks(Canvas canvas) {
        // The loop skips index 0 and stops before mNumSegments, so neither end tick is drawn. Only
        // every fifth inner tick gets a line and a label.
        for (int index = 0; index < mNumSegments; ++index) {
            float lowerX = index * mTickDistance;
            float x = mLeftX + lowerX;

            if (index != 0 && index % 5 == 0) {
                canvas.drawLine(x, mTickStartY, x, mTickEndY, mTicketPaint);
                canvas.drawText(getText(index), x , mTickStartY - yOffSet, mNumPaint);
            }
        }
    }

    /**
     * Turns a tick index into its label on the compressed scale: 25 shows 25, 30 shows 40, 35
     * shows 60 and 50 shows 120. Indices past 50 show "0".
     */
    private String getText(int index) {
        if(index <= 25) {
            return index + "";
        } else if (25 < index && index <= 30) {
            return (index - 25) * 3 + 25 + "";
        } else if (30 < index && index <= 50) {
            return (index-30)*4 + 40 + "";
        }
        return "0";
    }
}
