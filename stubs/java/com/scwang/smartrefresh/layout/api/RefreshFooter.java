package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Stand-in for SmartRefreshLayout 1.0.4's RefreshFooter: the view shown below the content while
 * pulling up and loading more.
 */
public interface RefreshFooter {

    View getView();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /**
     * The load ended; returns how long (ms) the footer stays before the layout springs back.
     */
    int onFinish(RefreshLayout layout, boolean success);
}
