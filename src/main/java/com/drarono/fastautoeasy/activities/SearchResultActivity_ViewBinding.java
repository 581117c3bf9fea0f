/*
 * Looks up SearchResultActivity's title bar, refresh layout and RecyclerView with ButterKnife
 * helpers that throw if a view is missing or of the wrong type, and unbind nulls those fields
 * again.
 */
package com.drarono.fastautoeasy.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.view.TitleView;

public class SearchResultActivity_ViewBinding<T extends SearchResultActivity> implements Unbinder {
  protected T target;

  public SearchResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TitleView.class);
    target.mSmartRefreshView = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'mSmartRefreshView'", SmartRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTitleView = null;
    target.mSmartRefreshView = null;
    target.mListView = null;

    // Clearing the target last is what makes a second unbind throw.
    this.target = null;
  }
}
