/*
 * Looks up the seven views BrandActivity uses by id (title, three tab buttons, the radio group,
 * the pager and a divider) and assigns them to its fields. unbind nulls every one of them, so the
 * activity no longer holds the views. Each lookup fails at bind time if its view is missing, and
 * every lookup except the divider's also checks the view's type.
 */
package com.drarono.fastautoeasy.activities;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.view.CustomViewpager;
import com.drarono.fastautoeasy.view.TitleView;

public class BrandActivity_ViewBinding<T extends BrandActivity> implements Unbinder {
  protected T target;

  public BrandActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.mBtnZongshu = Utils.findRequiredViewAsType(source, R.id.btn_zongshu, "field 'mBtnZongshu'", RadioButton.class);
    target.mBtnCanshu = Utils.findRequiredViewAsType(source, R.id.btn_canshu, "field 'mBtnCanshu'", RadioButton.class);
    target.mBtnKoubei = Utils.findRequiredViewAsType(source, R.id.btn_koubei, "field 'mBtnKoubei'", RadioButton.class);
    target.mRgClassify = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRgClassify'", RadioGroup.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", CustomViewpager.class);
    target.mDivider = Utils.findRequiredView(source, R.id.comm_line, "field 'mDivider'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleView = null;
    target.mBtnZongshu = null;
    target.mBtnCanshu = null;
    target.mBtnKoubei = null;
    target.mRgClassify = null;
    target.mViewPager = null;
    target.mDivider = null;

    this.target = null;
  }
}
