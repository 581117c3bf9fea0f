/*
 * Fills the fragment's refresh layout and reputation list from the root view by id and type. On
 * unbind it clears both fields and the target, so a second unbind throws IllegalStateException.
 */
package com.drarono.fastautoeasy.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.drarono.fastautoeasy.R;

public class BrandReputationFragment_ViewBinding<T extends BrandReputationFragment> implements Unbinder {
  protected T target;

  public BrandReputationFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails when the id is absent from the layout or the view has a different type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_reputation, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
