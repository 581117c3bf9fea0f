package com.drarono.fastautoeasy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Drawer panel that slides in from the side it sticks to (-1 = right edge, otherwise left). When
 * closed it is moved out by its width minus the offset width; when fully hidden it is INVISIBLE
 * so touches reach the views below. A shadow drawable, if set, is drawn along its inner edge.
 */
public class SlidingLayer extends FrameLayout {
    private static final int STICK_TO_RIGHT = -1;
    private static final int DURATION = 250;

    private int mStickTo = STICK_TO_RIGHT;
    private int mOffsetWidth;
    private int mShadowWidth;
    private Drawable mShadowDrawable;
    private boolean mOpened;

    public SlidingLayer(Context context) {
        super(context);
        setVisibility(INVISIBLE);
    }

    public SlidingLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(INVISIBLE);
    }

    public void setStickTo(int stickTo) {
        mStickTo = stickTo;
        applyState(false);
    }

    public void setOffsetWidth(int offsetWidth) {
        mOffsetWidth = offsetWidth;
        applyState(false);
    }

    public void setShadowWidth(int shadowWidth) {
        mShadowWidth = shadowWidth;
        invalidate();
    }

    public void setShadowDrawable(Drawable shadowDrawable) {
        mShadowDrawable = shadowDrawable;
        invalidate();
    }

    public boolean isOpened() {
        return mOpened;
    }

    public void openLayer(boolean smoothAnim) {
        mOpened = true;
        applyState(smoothAnim);
    }

    public void closeLayer(boolean smoothAnim) {
        mOpened = false;
        applyState(smoothAnim);
    }

    /** Translation that hides the panel towards its side, leaving the offset width showing. */
    private float closedTranslation() {
        float distance = Math.max(0, getWidth() - mOffsetWidth);
        return mStickTo == STICK_TO_RIGHT ? distance : -distance;
    }

    private void applyState(boolean smoothAnim) {
        animate().cancel();
        final float target = mOpened ? 0 : closedTranslation();
        final boolean hide = !mOpened && mOffsetWidth <= 0;
        if (mOpened || mOffsetWidth > 0) {
            setVisibility(VISIBLE);
        }
        if (smoothAnim && getWidth() > 0 && getVisibility() == VISIBLE) {
            animate().translationX(target).setDuration(DURATION).withEndAction(new Runnable() {
                @Override
                public void run() {
                    if (hide && !mOpened) {
                        setVisibility(INVISIBLE);
                    }
                }
            });
        } else {
            setTranslationX(target);
            if (hide) {
                setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyState(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The open panel keeps touches from falling through to the list below.
        super.onTouchEvent(event);
        return mOpened;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mShadowDrawable != null && mShadowWidth > 0) {
            // Along the edge that faces the screen.
            if (mStickTo == STICK_TO_RIGHT) {
                mShadowDrawable.setBounds(0, 0, mShadowWidth, getHeight());
            } else {
                mShadowDrawable.setBounds(getWidth() - mShadowWidth, 0, getWidth(), getHeight());
            }
            mShadowDrawable.draw(canvas);
        }
    }
}
