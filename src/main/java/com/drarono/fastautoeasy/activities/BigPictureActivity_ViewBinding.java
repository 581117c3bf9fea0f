/*
 * Binds the pager and counter views of BigPictureActivity by id and clears them again on unbind.
 * findRequiredViewAsType fails at bind time if either view is missing or has another type.
 */
package com.drarono.fastautoeasy.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarono.fastautoeasy.R;

public class BigPictureActivity_ViewBinding<T extends BigPictureActivity> implements Unbinder {
  protected T target;

  public BigPictureActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_images, "field 'mViewPager'", ViewPager.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mTvCount = null;

    this.target = null;
  }
}
