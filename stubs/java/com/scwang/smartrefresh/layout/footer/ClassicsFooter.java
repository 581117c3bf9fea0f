/*
 * In this stub the row holds only a title TextView, while the library's ClassicsFooter also shows
 * an arrow and a progress image beside the title.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.ClassicsAbstract;

/**
 * Stand-in for SmartRefreshLayout 1.0.4's ClassicsFooter: a 60dp row whose title follows the
 * load-more state (pull, release, loading, done).
 */
public class ClassicsFooter extends ClassicsAbstract implements RefreshFooter {

    public static String REFRESH_FOOTER_PULLUP = "上拉加载更多";
    public static String REFRESH_FOOTER_RELEASE = "释放立即加载";
    public static String REFRESH_FOOTER_LOADING = "正在加载...";
    public static String REFRESH_FOOTER_FINISH = "加载完成";

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs, REFRESH_FOOTER_PULLUP);
    }

    @Override
    protected String titleFor(RefreshState state) {
        switch (state) {
            case None:
            case PullToUpLoad:
                return REFRESH_FOOTER_PULLUP;
            case ReleaseToLoad:
                return REFRESH_FOOTER_RELEASE;
            case Loading:
                return REFRESH_FOOTER_LOADING;
            default:
                return null;
        }
    }

    @Override
    protected String finishText() {
        return REFRESH_FOOTER_FINISH;
    }
}
