/*
 * Wires the view fields of a BrandTypeNewHeaderView to the widgets inside a given root view, and
 * later clears them. The constructor looks up each id under source and casts it to the field's
 * type. unbind() then sets every one of those fields to null, so the header no longer holds the
 * widgets. The calls pair up: one construction, then at most one unbind.
 */
package com.drarono.fastautoeasy.view;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarono.fastautoeasy.R;

public class BrandTypeNewHeaderView_ViewBinding<T extends BrandTypeNewHeaderView> implements Unbinder {
  /**
   * Held only between construction and unbind(); null afterwards marks the bindings as cleared.
   */
  protected T target;

  public BrandTypeNewHeaderView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife's Utils throws if the id is absent from source or the
    // view is not of the given class, and the quoted field name appears in that error message.
    target.mFlTopImg = Utils.findRequiredViewAsType(source, R.id.fl_top_img, "field 'mFlTopImg'", FrameLayout.class);
    target.mIvTopImg = Utils.findRequiredViewAsType(source, R.id.iv_top_img, "field 'mIvTopImg'", ImageView.class);
    target.mClSerialInfo = Utils.findRequiredViewAsType(source, R.id.cl_serial_info, "field 'mClSerialInfo'", ConstraintLayout.class);
    target.mImageCountView = Utils.findRequiredViewAsType(source, R.id.tv_car_imgs_count, "field 'mImageCountView'", TextView.class);
    target.mDealerPriceView = Utils.findRequiredViewAsType(source, R.id.tv_sale_price, "field 'mDealerPriceView'", TextView.class);
    target.mSaleStatusView = Utils.findRequiredViewAsType(source, R.id.icon_go_public_latest, "field 'mSaleStatusView'", TextView.class);
    target.mReferencePriceView = Utils.findRequiredViewAsType(source, R.id.tv_normal_price, "field 'mReferencePriceView'", TextView.class);
    target.mCountryView = Utils.findRequiredViewAsType(source, R.id.tv_car_country, "field 'mCountryView'", TextView.class);
    target.mLevelView = Utils.findRequiredViewAsType(source, R.id.tv_car_level, "field 'mLevelView'", TextView.class);
    target.mConsumeOil = Utils.findRequiredViewAsType(source, R.id.tv_car_soil, "field 'mConsumeOil'", TextView.class);
    target.mCarTypeYear = Utils.findRequiredViewAsType(source, R.id.cartype_year, "field 'mCarTypeYear'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() ends here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFlTopImg = null;
    target.mIvTopImg = null;
    target.mClSerialInfo = null;
    target.mImageCountView = null;
    target.mDealerPriceView = null;
    target.mSaleStatusView = null;
    target.mReferencePriceView = null;
    target.mCountryView = null;
    target.mLevelView = null;
    target.mConsumeOil = null;
    target.mCarTypeYear = null;

    this.target = null;
  }
}
