/*
 * Defers a fragment's data loading until it is both visible and has a view. lazyLoad runs the
 * first time, and refreshData runs on each later visible dispatch.
 */
package com.drarono.fastautoeasy.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseLazyFragment extends BaseFragment {

    protected boolean isViewCreated;
    protected boolean isDataLoaded;
    protected boolean isVisibleToUser;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility may be set before the view exists; the flag is kept so onActivityCreated can
        // load once the view is ready.
        if (isVisibleToUser) {
            this.isVisibleToUser = true;
            onVisible();
        } else {
            this.isVisibleToUser = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        if (isViewCreated) {
            dispatchLazyLoad();
        }
    }

    protected void onInvisible() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before super so that a visibility change arriving afterwards can dispatch.
        isViewCreated = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        // Runs after BaseFragment's init, initView and initData. For example, a page made visible
        // before its view existed loads here.
        if (isVisibleToUser) {
            dispatchLazyLoad();
        }
    }

    protected void initView() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // isDataLoaded is not reset, so a recreated view gets refreshData rather than lazyLoad.
        isViewCreated = false;
    }

    // 首次可见时懒加载，之后再次可见时刷新
    private void dispatchLazyLoad() {
        if (isDataLoaded) {
            refreshData();
        } else {
            isDataLoaded = true;
            lazyLoad();
        }
    }

    protected abstract void initData();

    protected abstract void lazyLoad();

    protected abstract void refreshData();

}
