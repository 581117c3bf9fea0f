/*
 * Connects the month picker's title, arrow, year and grid fields to views found by id under the
 * given root view, and clears them again on unbind. Construction must happen after the layout is
 * inflated, and every lookup is required and typed. Because unbind nulls the target, a second
 * unbind throws.
 */
package com.drarono.fastautoeasy.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarono.fastautoeasy.R;

public class SelectMonthFragment_ViewBinding<T extends SelectMonthFragment> implements Unbinder {
  protected T target;

  public SelectMonthFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", RelativeLayout.class);
    target.mYearLeft = Utils.findRequiredViewAsType(source, R.id.year_left, "field 'mYearLeft'", ImageView.class);
    target.mYearRight = Utils.findRequiredViewAsType(source, R.id.year_right, "field 'mYearRight'", ImageView.class);
    target.mYearTitle = Utils.findRequiredViewAsType(source, R.id.year, "field 'mYearTitle'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridView'", GridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran once, so calling it again fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mYearLeft = null;
    target.mYearRight = null;
    target.mYearTitle = null;
    target.mGridView = null;

    this.target = null;
  }
}
