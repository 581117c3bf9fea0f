/*
 * FrameLayout that hands each touch event to an optional listener and then dispatches it normally.
 * The listener can only observe: its method returns void and the result of the normal dispatch is
 * what gets returned.
 */
package com.drarono.fastautoeasy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * FrameLayout that shows every touch event to a listener before dispatching it as usual.
 */
public class DispatchFrameLayout extends FrameLayout {

    public interface DispatchTouchEventListener {
        void dispatchTouchEvent(MotionEvent ev);
    }

    private DispatchTouchEventListener mListener;

    public DispatchFrameLayout(Context context) {
        super(context);
    }

    public DispatchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDispatchTouchEventListener(DispatchTouchEventListener listener) {
        mListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mListener != null) {
            mListener.dispatchTouchEvent(ev);
        }
        // The listener runs before this call, so it sees each event before any child does.
        return super.dispatchTouchEvent(ev);
    }
}
