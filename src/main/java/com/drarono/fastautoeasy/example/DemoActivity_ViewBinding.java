/*
 * Fills the four @BindView fields of a DemoActivity from a source view, and clears them again on
 * unbind. findRequiredViewAsType throws IllegalStateException if an id is missing or the view has
 * the wrong type. The quoted field name appears in that error message.
 */
package com.drarono.fastautoeasy.example;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.widget.IndexBar;

public class DemoActivity_ViewBinding<T extends DemoActivity> implements Unbinder {
  protected T target;

  public DemoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mClContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'mClContent'", ConstraintLayout.class);
    target.mRvBrand = Utils.findRequiredViewAsType(source, R.id.rv_brand, "field 'mRvBrand'", RecyclerView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.index_bar, "field 'mIndexBar'", IndexBar.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tv_side_bar_hint, "field 'mTvSideBarHint'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled so the activity no longer holds the views after unbinding.
    target.mClContent = null;
    target.mRvBrand = null;
    target.mIndexBar = null;
    target.mTvSideBarHint = null;

    // Clearing target releases the activity and arms the once-only check above.
    this.target = null;
  }
}
