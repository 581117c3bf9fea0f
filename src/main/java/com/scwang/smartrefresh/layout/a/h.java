package com.scwang.smartrefresh.layout.a;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * 刷新控制器
 */
@SuppressWarnings({"BooleanMethodIsAlwaysInverted","RedundantThrows", "unused"})
public interface h {

    /**
     * 将当前界面移动偏移量
     */
    boolean b(int offset, float ratio);

    h c(boolean enabled);

    /**
     * 获取ViewGroup
     */
    ViewGroup getLayout();

    RefreshState getState();

    h h(int height);

    h i(int height);

    boolean n();

    boolean o();

    boolean r();

    boolean s();

    boolean t();

    boolean u();

    boolean v();

    boolean w();

    boolean x();

}
