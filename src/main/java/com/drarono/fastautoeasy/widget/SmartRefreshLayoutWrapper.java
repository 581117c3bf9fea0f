package com.drarono.fastautoeasy.widget;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.b.a;
import com.scwang.smartrefresh.layout.b.c;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class SmartRefreshLayoutWrapper {

    // Header and footer are each set up only when their listener is given
    public static void addDefaultStyle(SmartRefreshLayout refreshLayout, c refreshListener, a loadMoreListener) {
        // A null layout makes the whole call a no-op.
        if (refreshLayout != null) {
            if (refreshListener != null) {
                // Both branches pass a value to the same call, so calling again with a null
                // listener overwrites the earlier setting.
                refreshLayout.b(true);
                refreshLayout.a(refreshListener);
                addHeader(refreshLayout);
            } else {
                refreshLayout.b(false);
            }
            if (loadMoreListener != null) {
                refreshLayout.a(true);
                refreshLayout.a(loadMoreListener);
                addFooter(refreshLayout);
            } else {
                refreshLayout.a(false);
            }

        }
    }

    /**
     * The footer and header get identical settings, so change them together to keep the two
     * matching.
     */
    private static void addFooter(SmartRefreshLayout refreshLayout) {
        ClassicsFooter classicsFooter = new ClassicsFooter(refreshLayout.getContext());
        classicsFooter.c(0);
        classicsFooter.a(14.0f);
        refreshLayout.a(classicsFooter);
    }

    private static void addHeader(SmartRefreshLayout refreshLayout) {
        ClassicsHeader classicsHeader = new ClassicsHeader(refreshLayout.getContext());
        classicsHeader.c(0);
        classicsHeader.a(14.0f);
        refreshLayout.a(classicsHeader);
    }

}
