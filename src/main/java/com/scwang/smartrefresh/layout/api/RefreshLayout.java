/*
 * Declares the control surface of a pull-to-refresh container: setters return a RefreshLayout so
 * calls can be chained, the is methods report current state and enable flags, and the auto and
 * finish methods start and end refresh and load-more from code.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 刷新控制器
 */
@SuppressWarnings({"BooleanMethodIsAlwaysInverted","RedundantThrows", "unused"})
public interface RefreshLayout {

    /**
     * 延时 delayed 毫秒后自动加载
     */
    boolean autoLoadmore(int delayed, float dragrate);

    RefreshLayout setEnableHeaderTranslationContent(boolean enabled);

    /**
     * 获取ViewGroup
     */
    ViewGroup getLayout();

    RefreshState getState();

    RefreshLayout setFooterHeightPx(int height);

    RefreshLayout setHeaderHeightPx(int height);

    boolean isRefreshing();

    boolean isLoading();

    boolean isEnableRefresh();

    boolean isEnableLoadmore();

    boolean isLoadmoreFinished();

    boolean isEnableAutoLoadmore();

    boolean isEnableOverScrollBounce();

    boolean isEnablePureScrollMode();

    boolean isEnableScrollContentWhenLoaded();

    RefreshLayout setRefreshHeader(RefreshHeader header);

    RefreshLayout setRefreshFooter(RefreshFooter footer);

    RefreshLayout setEnableRefresh(boolean enable);

    RefreshLayout setEnableLoadmore(boolean enable);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();

    // The no-argument auto forms sit beside autoLoadmore(delayed, dragrate); the delay and drag
    // rate they use are left to the implementation.
    boolean autoRefresh();

    boolean autoLoadmore();
}
