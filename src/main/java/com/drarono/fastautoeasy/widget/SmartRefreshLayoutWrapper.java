/*
 * Applies one shared pull-to-refresh and load-more setup to a SmartRefreshLayout. Each direction
 * that gets a listener is enabled and given a classic header or footer with a zero finish duration
 * and title size 14.
 */
package com.drarono.fastautoeasy.widget;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class SmartRefreshLayoutWrapper {

    // Header and footer are each set up only when their listener is given
    public static void addDefaultStyle(SmartRefreshLayout refreshLayout, OnRefreshListener refreshListener, OnLoadmoreListener loadMoreListener) {
        // A null layout is skipped silently, with no error.
        if (refreshLayout != null) {
            if (refreshListener != null) {
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setOnRefreshListener(refreshListener);
                addHeader(refreshLayout);
            } else {
                // Disabling explicitly also switches refresh off on a layout that had it enabled
                // earlier.
                refreshLayout.setEnableRefresh(false);
            }
            if (loadMoreListener != null) {
                refreshLayout.setEnableLoadmore(true);
                refreshLayout.setOnLoadmoreListener(loadMoreListener);
                addFooter(refreshLayout);
            } else {
                refreshLayout.setEnableLoadmore(false);
            }

        }
    }

    private static void addFooter(SmartRefreshLayout refreshLayout) {
        ClassicsFooter classicsFooter = new ClassicsFooter(refreshLayout.getContext());
        // A finish duration of 0 removes the pause in the finished state after loading completes.
        classicsFooter.setFinishDuration(0);
        classicsFooter.setTextSizeTitle(14.0f);
        refreshLayout.setRefreshFooter(classicsFooter);
    }

    /**
     * Each call creates a new header that replaces any header already set, mirroring addFooter.
     */
    private static void addHeader(SmartRefreshLayout refreshLayout) {
        ClassicsHeader classicsHeader = new ClassicsHeader(refreshLayout.getContext());
        classicsHeader.setFinishDuration(0);
        classicsHeader.setTextSizeTitle(14.0f);
        refreshLayout.setRefreshHeader(classicsHeader);
    }

}
