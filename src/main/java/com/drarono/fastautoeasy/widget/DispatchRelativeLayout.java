/*
 * RelativeLayout subclass adding only the code and XML constructors, with no touch or layout
 * behaviour of its own.
 */
package com.drarono.fastautoeasy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The spec sheet's root RelativeLayout.
 */
public class DispatchRelativeLayout extends RelativeLayout {

    public DispatchRelativeLayout(Context context) {
        super(context);
    }

    public DispatchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
