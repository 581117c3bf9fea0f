/*
 * Builds its Bar, ConnectingLine and Thumbs once the view has a usable size, and keeps the
 * selected values in mLeftIndex and mRightIndex. setThumbIndices may run before layout;
 * placeThumbs applies the stored values when onSizeChanged builds the parts. Each drag move clamps
 * the pressed thumb, redraws and reports nearest-tick values; release snaps to a tick and reports
 * with canClick true.
 */
package com.drarono.fastautoeasy.widget.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Two-thumb price range bar over Bar (50 segments, compressed scale) and ConnectingLine. The
 * "indices" it reports are the values under the thumbs (0..120; below 5 and above 100 are the
 * open ends). The listener fires with canClick false while dragging and true on release.
 */
public class RangeBar extends View {

    public interface OnRangeBarChangeListener {
        void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex, boolean canClick);
    }

    private static final int NUM_SEGMENTS = 50;
    private static final int BAR_COLOR = 0xFFDDDDDD;
    private static final int LINE_COLOR = 0xFF3E82F7;

    private Bar mBar;
    private ConnectingLine mConnectingLine;
    private Thumb mLeftThumb;
    private Thumb mRightThumb;
    private Thumb mPressedThumb;
    private int mLeftIndex = 0;
    private int mRightIndex = 120;
    private OnRangeBarChangeListener mListener;

    public RangeBar(Context context) {
        super(context);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        mListener = listener;
    }

    /** Places the thumbs at the two values and reports them (canClick false). */
    public void setThumbIndices(int leftThumbIndex, int rightThumbIndex) {
        // The values passed in are reported as given, not read back from the thumbs, and no
        // snapping happens here.
        mLeftIndex = leftThumbIndex;
        mRightIndex = rightThumbIndex;
        placeThumbs();
        invalidate();
        if (mListener != null) {
            mListener.onIndexChangeListener(this, leftThumbIndex, rightThumbIndex, false);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width is whatever the parent offers; height defaults to 70dp, is replaced by an EXACTLY
        // size and capped by an AT_MOST one, so AT_MOST 50dp gives 50dp.
        int height = (int) dp(70);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float radius = dp(10);
        // The bar is inset on each side by padding, the 10dp thumb radius and 8dp more, so a thumb
        // at either end stays inside; at density 1 with no padding a 400 px view gives left 18 and
        // length 364.
        float left = getPaddingLeft() + radius + dp(8);
        float length = w - getPaddingRight() - radius - dp(8) - left;
        float y = h - getPaddingBottom() - radius - dp(10);
        // Too narrow for a bar: nothing is rebuilt, and until a first bar exists onDraw,
        // onTouchEvent and placeThumbs do nothing.
        if (length <= 0) {
            return;
        }
        Context context = getContext();
        mBar = new Bar(context, left, y, length, NUM_SEGMENTS, 10, 2, BAR_COLOR);
        mConnectingLine = new ConnectingLine(context, y, 3, LINE_COLOR);
        mLeftThumb = new Thumb(mBar, y, radius, 0xFFFFFFFF, LINE_COLOR);
        mRightThumb = new Thumb(mBar, y, radius, 0xFFFFFFFF, LINE_COLOR);
        // New Thumbs start at the bar's left edge, so the stored values must be reapplied after
        // every size change.
        placeThumbs();
    }

    private void placeThumbs() {
        if (mBar == null) {
            return;
        }
        mLeftThumb.setX(mBar.getLeftX() + mBar.getDistance(mLeftIndex));
        mRightThumb.setX(mBar.getLeftX() + mBar.getDistance(mRightIndex));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBar == null) {
            return;
        }
        mBar.draw(canvas);
        mConnectingLine.draw(canvas, mLeftThumb, mRightThumb);
        mLeftThumb.draw(canvas);
        mRightThumb.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBar == null || !isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPressedThumb = pickThumb(x, event.getY());
                if (mPressedThumb == null) {
                    // Returning false when no thumb is near lets the touch go to other views, and
                    // this view then receives no further events of that gesture.
                    return false;
                }
                mPressedThumb.setPressed(true);
                getParent().requestDisallowInterceptTouchEvent(true);
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPressedThumb != null) {
                    moveThumb(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPressedThumb != null) {
                    // Snap to the nearest tick, then report the final range.
                    moveThumb(mBar.getNearestTickCoordinate(mPressedThumb));
                    mPressedThumb.setPressed(false);
                    mPressedThumb = null;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    invalidate();
                    report(true);
                }
                return true;
            default:
                return false;
        }
    }

    /** The thumb nearest to x, if the touch is on the bar or close to a thumb. */
    private Thumb pickThumb(float x, float y) {
        float slop = dp(24);
        float dl = Math.abs(x - mLeftThumb.getX());
        float dr = Math.abs(x - mRightThumb.getX());
        // A touch counts if Bar.isTargetZone accepts it or it lies within 24dp of either thumb
        // horizontally.
        if (!mBar.isTargetZone(x, y) && Math.min(dl, dr) > slop) {
            return null;
        }
        if (dl == dr) {
            // Overlapping thumbs: take the one that can move in the touch's direction.
            return x < mLeftThumb.getX() || mRightThumb.getX() >= mBar.getRightX() ? mLeftThumb : mRightThumb;
        }
        return dl < dr ? mLeftThumb : mRightThumb;
    }

    /** Moves the pressed thumb to x, keeping it on the bar and off the other side of its partner. */
    private void moveThumb(float x) {
        // The left thumb ranges from bar left to the right thumb, the right one from the left
        // thumb to bar right, so they may meet but never cross: left at 50, right at 200, dragging
        // left to 250 stops at 200.
        float min = mPressedThumb == mLeftThumb ? mBar.getLeftX() : mLeftThumb.getX();
        float max = mPressedThumb == mLeftThumb ? mRightThumb.getX() : mBar.getRightX();
        mPressedThumb.setX(Math.max(min, Math.min(max, x)));
        invalidate();
        report(false);
    }

    private void report(boolean canClick) {
        // Values come from the nearest tick even mid-drag; canClick separates drag updates (false)
        // from the final report (true).
        mLeftIndex = mBar.getNearestTickIndex(mLeftThumb);
        mRightIndex = mBar.getNearestTickIndex(mRightThumb);
        if (mListener != null) {
            mListener.onIndexChangeListener(this, mLeftIndex, mRightIndex, canClick);
        }
    }
}
