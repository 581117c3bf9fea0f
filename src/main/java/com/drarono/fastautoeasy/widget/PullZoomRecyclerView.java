/*
 * Enlarges a header view while a downward drag begins with the list at its very top, then animates
 * it back on release. Both setHeaderContainer and setZoomView must be called first.
 * dispatchTouchEvent enters zoom mode once per gesture, cancels the list's own handling, resizes
 * the zoom view through its layout params, and on release hands over to springBack.
 */
package com.drarono.fastautoeasy.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView whose header image grows when the list is pulled down at the top and springs
 * back on release. Once a pull has started, the rest of that gesture only zooms.
 */
public class PullZoomRecyclerView extends RecyclerView {
    private View mHeaderContainer;
    private View mZoomView;
    /**
     * Measured height of the zoom view when the current zoom began; it is both the floor while
     * dragging and the target of the spring-back.
     */
    private int mZoomHeight;
    /**
     * Layout-param height saved at zoom start, which may be MATCH_PARENT or WRAP_CONTENT; it is
     * restored when the spring-back ends so layout sizes the view again.
     */
    private int mZoomParamsHeight;
    private float mLastY;
    /**
     * True from the first qualifying downward move until UP or CANCEL; while set, moves go only to
     * the zoom and never reach the list.
     */
    private boolean mZooming;
    private ValueAnimator mSpringBack;

    public PullZoomRecyclerView(Context context) {
        super(context);
    }

    public PullZoomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderContainer(View headerContainer) {
        mHeaderContainer = headerContainer;
    }

    public void setZoomView(View zoomView) {
        mZoomView = zoomView;
    }

    /** The header is attached and the list cannot scroll further up. */
    private boolean isHeaderAtTop() {
        return mZoomView != null && mHeaderContainer != null && mHeaderContainer.getParent() == this
                && mHeaderContainer.getTop() >= 0 && !canScrollVertically(-1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - mLastY;
                mLastY = y;
                // A zoom cannot start while the spring-back animation is still running, nor before
                // the zoom view has been laid out with a height.
                if (!mZooming && dy > 0 && isHeaderAtTop() && mZoomView.getHeight() > 0
                        && (mSpringBack == null || !mSpringBack.isRunning())) {
                    mZooming = true;
                    mZoomHeight = mZoomView.getHeight();
                    mZoomParamsHeight = mZoomView.getLayoutParams().height;
                    // The children and the list stop tracking this gesture.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mZooming) {
                    // Half the finger travel is added to the current height, never going below the
                    // start height: a 300 px view dragged down 40 px becomes 320, while dragging
                    // back up stops at 300.
                    setZoomHeight(Math.max(mZoomHeight, mZoomView.getHeight() + (int) (dy / 2)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mZooming) {
                    mZooming = false;
                    springBack();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void setZoomHeight(int height) {
        ViewGroup.LayoutParams params = mZoomView.getLayoutParams();
        params.height = height;
        mZoomView.setLayoutParams(params);
    }

    private void springBack() {
        mSpringBack = ValueAnimator.ofInt(mZoomView.getHeight(), mZoomHeight);
        mSpringBack.setDuration(200);
        mSpringBack.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setZoomHeight((Integer) animation.getAnimatedValue());
            }
        });
        mSpringBack.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Back to the size the layout gave it.
                setZoomHeight(mZoomParamsHeight);
            }
        });
        mSpringBack.start();
    }
}
