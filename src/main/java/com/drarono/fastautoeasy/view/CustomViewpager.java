/*
 * ScrollViewPager subclass for the brand page that adds nothing beyond the code and XML
 * constructors.
 */
package com.drarono.fastautoeasy.view;

import android.content.Context;
import android.util.AttributeSet;

import com.drarono.fastautoeasy.widget.ScrollViewPager;

/**
 * ViewPager of the brand page.
 */
public class CustomViewpager extends ScrollViewPager {

    public CustomViewpager(Context context) {
        super(context);
    }

    public CustomViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
