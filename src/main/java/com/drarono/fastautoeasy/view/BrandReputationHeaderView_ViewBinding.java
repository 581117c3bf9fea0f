/*
 * Connects BrandReputationHeaderView's view fields to the views with matching ids inside a source
 * view, and clears them again on unbind. Each lookup requires the view to be present and of the
 * declared class. unbind works once per instance, because it drops its reference to the target.
 */
package com.drarono.fastautoeasy.view;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarono.fastautoeasy.R;

public class BrandReputationHeaderView_ViewBinding<T extends BrandReputationHeaderView> implements Unbinder {
  protected T target;

  /**
   * Each field is filled by id and cast to its declared type; the lookup fails with an exception
   * if a view is missing or has another class, so every id must exist in the inflated layout.
   */
  public BrandReputationHeaderView_ViewBinding(T target, View source) {
    this.target = target;

    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    target.srocreratingBar = Utils.findRequiredViewAsType(source, R.id.srocreratingBar, "field 'srocreratingBar'", RatingBar.class);
    target.pkResult = Utils.findRequiredViewAsType(source, R.id.pkResult, "field 'pkResult'", TextView.class);
    target.mGoodDescription = Utils.findRequiredViewAsType(source, R.id.repulation_advange_txt, "field 'mGoodDescription'", TextView.class);
    target.mBadDescription = Utils.findRequiredViewAsType(source, R.id.repulation_defect_txt, "field 'mBadDescription'", TextView.class);
    target.rlScore = Utils.findRequiredViewAsType(source, R.id.rl_score, "field 'rlScore'", ConstraintLayout.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.realHeader = Utils.findRequiredViewAsType(source, R.id.real_header, "field 'realHeader'", ConstraintLayout.class);
    target.neterrorImg = Utils.findRequiredViewAsType(source, R.id.neterror_img, "field 'neterrorImg'", ImageView.class);
    target.neterrorTxt = Utils.findRequiredViewAsType(source, R.id.neterror_txt, "field 'neterrorTxt'", TextView.class);
    target.netErrorInner = Utils.findRequiredViewAsType(source, R.id.net_error_inner, "field 'netErrorInner'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.score = null;
    target.srocreratingBar = null;
    target.pkResult = null;
    target.mGoodDescription = null;
    target.mBadDescription = null;
    target.rlScore = null;
    target.tvTotal = null;
    target.realHeader = null;
    target.neterrorImg = null;
    target.neterrorTxt = null;
    target.netErrorInner = null;

    this.target = null;
  }
}
