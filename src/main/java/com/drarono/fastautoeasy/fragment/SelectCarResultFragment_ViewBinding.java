/*
 * Connects the fragment's view fields to views looked up by id under the given root view, and
 * clears those fields again on unbind. The constructor has to run after the layout is inflated.
 * Each lookup is a required one, and the typed lookups also check the view class. unbind nulls
 * every field and then the target, so calling it a second time throws.
 */
package com.drarono.fastautoeasy.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.widget.SlidingLayer;

public class SelectCarResultFragment_ViewBinding<T extends SelectCarResultFragment> implements Unbinder {
  protected T target;

  /**
   * The source must be the inflated root that holds every listed id; a required lookup fails if an
   * id is absent.
   */
  public SelectCarResultFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.fistLoading = Utils.findRequiredView(source, R.id.first_loading, "field 'fistLoading'");
    target.viewData = Utils.findRequiredView(source, R.id.view_data, "field 'viewData'");
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_first_loading, "field 'ivLoading'", ImageView.class);
    target.emptyTxt = Utils.findRequiredViewAsType(source, R.id.msg, "field 'emptyTxt'", TextView.class);
    target.noData = Utils.findRequiredView(source, R.id.no_data, "field 'noData'");
    target.slidingLayer = Utils.findRequiredViewAsType(source, R.id.drawer_cars, "field 'slidingLayer'", SlidingLayer.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so this check turns a repeated unbind into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gridView = null;
    target.loading = null;
    target.fistLoading = null;
    target.viewData = null;
    target.ivLoading = null;
    target.emptyTxt = null;
    target.noData = null;
    target.slidingLayer = null;

    this.target = null;
  }
}
