/*
 * Looks up the nine view fields of a SelectCarFragment under its root view and sets them to null
 * on unbind. Once unbound, the fragment's view fields are null, which is why finishRefresh,
 * closeSlidingLayer and isSlidingLayerOpened check them before use.
 */
package com.drarono.fastautoeasy.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.widget.IndexBar;
import com.drarono.fastautoeasy.widget.SlidingLayer;

public class SelectCarFragment_ViewBinding<T extends SelectCarFragment> implements Unbinder {
  protected T target;

  public SelectCarFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup carries its field name, so a missing id or a view of the wrong type
    // fails at bind time and names the field.
    target.mRvBrand = Utils.findRequiredViewAsType(source, R.id.rv_brand, "field 'mRvBrand'", RecyclerView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.index_bar, "field 'mIndexBar'", IndexBar.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tv_side_bar_hint, "field 'mTvSideBarHint'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRightSlidingLayer = Utils.findRequiredViewAsType(source, R.id.sub_cartype_drawer, "field 'mRightSlidingLayer'", SlidingLayer.class);
    target.mNet_error = Utils.findRequiredViewAsType(source, R.id.net_error, "field 'mNet_error'", RelativeLayout.class);
    target.mEmptyTxt = Utils.findRequiredViewAsType(source, R.id.empty_txt, "field 'mEmptyTxt'", TextView.class);
    target.mSubRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sub_refresh_view, "field 'mSubRefreshLayout'", SmartRefreshLayout.class);
    target.mSubRecycler = Utils.findRequiredViewAsType(source, R.id.sub_rv_brind, "field 'mSubRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, so unbind must run exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvBrand = null;
    target.mIndexBar = null;
    target.mTvSideBarHint = null;
    target.mRefreshLayout = null;
    target.mRightSlidingLayer = null;
    target.mNet_error = null;
    target.mEmptyTxt = null;
    target.mSubRefreshLayout = null;
    target.mSubRecycler = null;

    // Clearing target marks the binding as spent, so later unbind calls hit the check above.
    this.target = null;
  }
}
