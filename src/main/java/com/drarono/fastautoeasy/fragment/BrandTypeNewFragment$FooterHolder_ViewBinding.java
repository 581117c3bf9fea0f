/*
 * Binds the footer holder's related-car grid by id and type. On unbind it clears that field and
 * the target, so calling unbind twice throws IllegalStateException.
 */
package com.drarono.fastautoeasy.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.widget.NoScrollGridView;

public class BrandTypeNewFragment$FooterHolder_ViewBinding<T extends BrandTypeNewFragment.FooterHolder> implements Unbinder {
  protected T target;

  public BrandTypeNewFragment$FooterHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The holder's constructor triggers this binding through ButterKnife.bind.
    target.mOtherSee = Utils.findRequiredViewAsType(source, R.id.gv_other_see, "field 'mOtherSee'", NoScrollGridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOtherSee = null;

    this.target = null;
  }
}
