/*
 * Binds the picture, the brand row and the no-favorites panel of a
 * SelectCarFragment.SubHeaderViewHolder from a source view, and clears them on unbind.
 */
package com.drarono.fastautoeasy.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarono.fastautoeasy.R;

public class SelectCarFragment$SubHeaderViewHolder_ViewBinding<T extends SelectCarFragment.SubHeaderViewHolder> implements Unbinder {
  protected T target;

  public SelectCarFragment$SubHeaderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivCarPic = Utils.findRequiredViewAsType(source, R.id.iv_car_pic, "field 'ivCarPic'", ImageView.class);
    // noFavLayout is typed as a plain View, so it is looked up without a type check.
    target.noFavLayout = Utils.findRequiredView(source, R.id.no_fav_layout, "field 'noFavLayout'");
    target.rlBrand = Utils.findRequiredViewAsType(source, R.id.rl_brand, "field 'rlBrand'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCarPic = null;
    target.noFavLayout = null;
    target.rlBrand = null;

    this.target = null;
  }
}
