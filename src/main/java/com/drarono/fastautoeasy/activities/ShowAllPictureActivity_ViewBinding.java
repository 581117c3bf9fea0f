/*
 * Wires the picture-browsing screen's views into fields of a ShowAllPictureActivity and routes
 * taps on four of them to its onViewClicked method. The constructor finds every view by id inside
 * the given root, so the layout must already be inflated and hold all these ids; Butterknife's
 * required-view lookup throws if one is missing or has the wrong type. The four clickable views
 * are also kept in this object's own fields so that unbind can detach their listeners, and unbind
 * must be the last call made on the binding.
 */
package com.drarono.fastautoeasy.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.widget.ImageRadioButton;

public class ShowAllPictureActivity_ViewBinding<T extends ShowAllPictureActivity> implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  protected T target;

  /**
   * Kept apart from the target's mTitleTv so its click listener can still be cleared after the
   * target field is nulled.
   */
  private View titleView;

  private View titleRightView;

  private View backView;

  private View maskingView;

  public ShowAllPictureActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mCarFacadeRb = Utils.findRequiredViewAsType(source, R.id.car_facade_rb, "field 'mCarFacadeRb'", ImageRadioButton.class);
    target.mCarFrontRb = Utils.findRequiredViewAsType(source, R.id.car_inside_rb, "field 'mCarFrontRb'", ImageRadioButton.class);
    target.mCarBackRb = Utils.findRequiredViewAsType(source, R.id.car_space_rb, "field 'mCarBackRb'", ImageRadioButton.class);
    target.mCarVrRb = Utils.findRequiredViewAsType(source, R.id.car_vr_rb, "field 'mCarVrRb'", ImageRadioButton.class);
    target.mCarIconographyRb = Utils.findRequiredViewAsType(source, R.id.car_iconography_rb, "field 'mCarIconographyRb'", ImageRadioButton.class);
    target.mCarOfficialRb = Utils.findRequiredViewAsType(source, R.id.car_official_rb, "field 'mCarOfficialRb'", ImageRadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.car_container_rg, "field 'mRadioGroup'", RadioGroup.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.container_vp, "field 'mViewPager'", ViewPager.class);
    View view;
    // This view both fills a field and gets a click handler, so it is looked up once as a plain
    // View and then cast.
    view = Utils.findRequiredView(source, R.id.title_tv, "field 'mTitleTv' and method 'onViewClicked'");
    target.mTitleTv = Utils.castView(view, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    titleView = view;
    // Every click handler in this constructor forwards to the same onViewClicked, which must tell
    // the views apart by the view it receives; the debouncing listener drops repeat taps that come
    // too soon after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'mTitleRightTv' and method 'onViewClicked'");
    target.mTitleRightTv = Utils.castView(view, R.id.title_right_tv, "field 'mTitleRightTv'", TextView.class);
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mColorView = Utils.findRequiredViewAsType(source, R.id.color_ll, "field 'mColorView'", ViewGroup.class);
    target.mColorYearView = Utils.findRequiredViewAsType(source, R.id.lin_year, "field 'mColorYearView'", LinearLayout.class);
    target.mColorGridView = Utils.findRequiredViewAsType(source, R.id.grid_color, "field 'mColorGridView'", GridView.class);
    target.mLoadingLl = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'mLoadingLl'", LinearLayout.class);
    target.mTitleArrowIv = Utils.findRequiredViewAsType(source, R.id.title_arrow_iv, "field 'mTitleArrowIv'", ImageView.class);
    target.mNoDataLl = Utils.findRequiredViewAsType(source, R.id.no_data_ll, "field 'mNoDataLl'", LinearLayout.class);
    // The back button and the masking view are only wired for clicks and get no field on the
    // target.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.masking_view, "method 'onViewClicked'");
    maskingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCarFacadeRb = null;
    target.mCarFrontRb = null;
    target.mCarBackRb = null;
    target.mCarVrRb = null;
    target.mCarIconographyRb = null;
    target.mCarOfficialRb = null;
    target.mRadioGroup = null;
    target.mViewPager = null;
    target.mTitleTv = null;
    target.mTitleRightTv = null;
    target.mColorView = null;
    target.mColorYearView = null;
    target.mColorGridView = null;
    target.mLoadingLl = null;
    target.mTitleArrowIv = null;
    target.mNoDataLl = null;

    // Removing the listeners releases the anonymous handlers, each of which holds a reference to
    // the target activity.
    titleView.setOnClickListener(null);
    titleView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    backView.setOnClickListener(null);
    backView = null;
    maskingView.setOnClickListener(null);
    maskingView = null;

    this.target = null;
  }
}
