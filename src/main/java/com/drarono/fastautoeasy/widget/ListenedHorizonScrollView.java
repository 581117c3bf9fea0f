/*
 * A horizontal scroll view that passes each scroll offset change to one optional listener and can
 * be driven by touch events the caller builds itself. Both constructors turn focus off.
 */
package com.drarono.fastautoeasy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class ListenedHorizonScrollView extends HorizontalScrollView {
    public ListenedHorizonScrollView(Context context) {
        super(context);
        setFocusable(false);
    }

    public ListenedHorizonScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
    }

    /**
     * Hands the event straight to HorizontalScrollView's own touch handling, so code outside the
     * view can scroll it with MotionEvents it creates.
     */
    public void onFakeTouchEvent(MotionEvent fakeTouchEvent) {
        super.onTouchEvent(fakeTouchEvent);
    }

    /**
     * Null until set. When set, it is called after the base class has handled each scroll change.
     */
    private OnScrollChangeListener mOnScrollChangeListener;

    /**
     * Forwards every scroll position change to the registered listener.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangeListener != null) {
            mOnScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }


    public interface OnScrollChangeListener {
        public void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public OnScrollChangeListener getOnScrollChangeListener() {
        return mOnScrollChangeListener;
    }

    /**
     * Replaces any earlier listener. Passing null stops the forwarding.
     */
    public void setOnScrollChangeListener(OnScrollChangeListener mOnScrollChangeListener) {
        this.mOnScrollChangeListener = mOnScrollChangeListener;
    }
}
