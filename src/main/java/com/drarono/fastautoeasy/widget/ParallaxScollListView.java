package com.drarono.fastautoeasy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * ListView whose first header view (the header image) scrolls away at half speed.
 */
public class ParallaxScollListView extends ListView {

    public ParallaxScollListView(Context context) {
        super(context);
    }

    public ParallaxScollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // AbsListView calls this on every item scroll.
        super.onScrollChanged(l, t, oldl, oldt);
        if (getHeaderViewsCount() > 0 && getFirstVisiblePosition() == 0 && getChildCount() > 0) {
            View header = getChildAt(0);
            header.setTranslationY(-header.getTop() / 2f);
        }
    }
}
