/*
 * In this stub the row holds only a title TextView, while the library's ClassicsHeader also shows
 * an arrow, a progress image and a last-update time.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.ClassicsAbstract;

/**
 * Stand-in for SmartRefreshLayout 1.0.4's ClassicsHeader: a 60dp row whose title follows the
 * refresh state (pull, release, refreshing, done).
 */
public class ClassicsHeader extends ClassicsAbstract implements RefreshHeader {

    public static String REFRESH_HEADER_PULLDOWN = "下拉可以刷新";
    public static String REFRESH_HEADER_REFRESHING = "正在刷新...";
    public static String REFRESH_HEADER_RELEASE = "释放立即刷新";
    public static String REFRESH_HEADER_FINISH = "刷新完成";

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs, REFRESH_HEADER_PULLDOWN);
    }

    @Override
    protected String titleFor(RefreshState state) {
        switch (state) {
            case None:
            case PullDownToRefresh:
                return REFRESH_HEADER_PULLDOWN;
            case ReleaseToRefresh:
                return REFRESH_HEADER_RELEASE;
            case Refreshing:
                return REFRESH_HEADER_REFRESHING;
            default:
                return null;
        }
    }

    @Override
    protected String finishText() {
        return REFRESH_HEADER_FINISH;
    }
}
