/*
 * Attaches SearchCarActivity's annotated fields to views in an inflated layout and routes taps on
 * cancel, the brand header and the clear link to its onClick. Each lookup uses ButterKnife's Utils
 * helpers, which throw when the id is missing or the view has the wrong type, naming the field
 * from the description string. The three clickable views are kept in fields so that unbind can
 * detach their listeners. unbind clears the target's fields, then the listeners, then the target
 * itself, and a second call throws.
 */
package com.drarono.fastautoeasy.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.view.FlowRadioGroup;

public class SearchCarActivity_ViewBinding<T extends SearchCarActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; its null state is how a repeated
   * unbind is detected.
   */
  protected T target;

  private View cancelView;

  private View headerBrandView;

  private View clearHistoryView;

  public SearchCarActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onClick'");
    target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", TextView.class);
    cancelView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // a quick double tap reaches onClick once; all three listeners share this behaviour and the
    // same target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEditText'", EditText.class);
    target.mHotSearchRoot = Utils.findRequiredViewAsType(source, R.id.hot_search_root, "field 'mHotSearchRoot'", FlowRadioGroup.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.header_brand, "field 'mHeaderViewBrand' and method 'onClick'");
    target.mHeaderViewBrand = Utils.castView(view, R.id.header_brand, "field 'mHeaderViewBrand'", RelativeLayout.class);
    headerBrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mHeaderViewHistory = Utils.findRequiredViewAsType(source, R.id.header_history, "field 'mHeaderViewHistory'", RelativeLayout.class);
    target.mBrandDes = Utils.findRequiredViewAsType(source, R.id.brand_des, "field 'mBrandDes'", TextView.class);
    target.mBrandCount = Utils.findRequiredViewAsType(source, R.id.brand_conunt, "field 'mBrandCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clear_history, "field 'mHistoryClear' and method 'onClick'");
    target.mHistoryClear = Utils.castView(view, R.id.clear_history, "field 'mHistoryClear'", TextView.class);
    clearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'mEmptyView'", TextView.class);
    target.mHotCarsRoot = Utils.findRequiredViewAsType(source, R.id.hot_car_root, "field 'mHotCarsRoot'", FlowRadioGroup.class);
    target.mHotcarTitle = Utils.findRequiredViewAsType(source, R.id.hot_search_title, "field 'mHotcarTitle'", TextView.class);
    target.mTvChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'mTvChannel'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is copied to a local first, so the checks and clears below work on one reference
    // even though the field is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mCancel = null;
    target.mEditText = null;
    target.mHotSearchRoot = null;
    target.mListView = null;
    target.mHeaderViewBrand = null;
    target.mHeaderViewHistory = null;
    target.mBrandDes = null;
    target.mBrandCount = null;
    target.mHistoryClear = null;
    target.mEmptyView = null;
    target.mHotCarsRoot = null;
    target.mHotcarTitle = null;
    target.mTvChannel = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the target, so the views no longer keep the activity reachable after unbind.
    cancelView.setOnClickListener(null);
    cancelView = null;
    headerBrandView.setOnClickListener(null);
    headerBrandView = null;
    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;

    this.target = null;
  }
}
