/*
 * Finds the grid by id in source when constructed and stores it on the target; unbind clears that
 * field and the held target, so a second unbind throws.
 */
package com.drarono.fastautoeasy.widget;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarono.fastautoeasy.R;

/**
 * Binds the hot-recommend grid of target inside source (written by hand in the generated form).
 */
public class SelectCarHotRecommendViewWrapper_ViewBinding<T extends SelectCarHotRecommendViewWrapper> implements Unbinder {
  protected T target;

  public SelectCarHotRecommendViewWrapper_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a GridView, and the
    // quoted field name appears in that error.
    target.mSelectCarGridView = Utils.findRequiredViewAsType(source, R.id.grid_view_select_car, "field 'mSelectCarGridView'", GridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSelectCarGridView = null;

    this.target = null;
  }
}
