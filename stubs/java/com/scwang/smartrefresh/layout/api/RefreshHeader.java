package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Stand-in for SmartRefreshLayout 1.0.4's RefreshHeader: the view shown above the content while
 * pulling down and refreshing.
 */
public interface RefreshHeader {

    View getView();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /**
     * The refresh ended; returns how long (ms) the header stays before the layout springs back.
     */
    int onFinish(RefreshLayout layout, boolean success);
}
