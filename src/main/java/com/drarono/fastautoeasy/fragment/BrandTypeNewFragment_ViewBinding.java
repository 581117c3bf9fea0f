/*
 * Fills six fields of the model-list fragment from the root view: the pull-zoom list, the compare
 * layout and its flag image, the floating compare image, and the no-data view with its message
 * text. Each lookup fails if its id is missing. unbind sets every field and the target to null, so
 * a second call throws IllegalStateException.
 */
package com.drarono.fastautoeasy.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.widget.PullZoomRecyclerView;

public class BrandTypeNewFragment_ViewBinding<T extends BrandTypeNewFragment> implements Unbinder {
  protected T target;

  public BrandTypeNewFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_zoom_recycler_view, "field 'mRecyclerView'", PullZoomRecyclerView.class);
    target.flCompare = Utils.findRequiredViewAsType(source, R.id.brandtype_compare_layout, "field 'flCompare'", FrameLayout.class);
    target.mIvFlagCompare = Utils.findRequiredViewAsType(source, R.id.brandtype_compare_img, "field 'mIvFlagCompare'", ImageView.class);
    // No type check here, because the field is declared as a plain View, as is mNoDataView.
    target.mComoareFloatImg = Utils.findRequiredView(source, R.id.brandtype_compare_float_img, "field 'mComoareFloatImg'");
    target.mNoDataView = Utils.findRequiredView(source, R.id.no_data, "field 'mNoDataView'");
    target.tvEmptyTips = Utils.findRequiredViewAsType(source, R.id.msg, "field 'tvEmptyTips'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.flCompare = null;
    target.mIvFlagCompare = null;
    target.mComoareFloatImg = null;
    target.mNoDataView = null;
    target.tvEmptyTips = null;

    this.target = null;
  }
}
