package com.drarono.fastautoeasy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that shows every touch event to a listener before dispatching it as usual.
 */
public class DispatchRelativeLayout extends RelativeLayout {
    private DispatchFrameLayout.DispatchTouchEventListener mListener;

    public DispatchRelativeLayout(Context context) {
        super(context);
    }

    public DispatchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDispatchTouchEventListener(DispatchFrameLayout.DispatchTouchEventListener listener) {
        mListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mListener != null) {
            mListener.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
