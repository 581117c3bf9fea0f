/*
 * Fills VrNormalViewHolder's two view fields from a source view. findRequiredViewAsType throws if
 * either id is missing or has the wrong view type. unbind nulls both fields and drops the target.
 */
package com.drarono.fastautoeasy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarono.fastautoeasy.R;

public class VrListAdapter$VrNormalViewHolder_ViewBinding<T extends VrListAdapter.VrNormalViewHolder> implements Unbinder {
  protected T target;

  public VrListAdapter$VrNormalViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mContentIv = Utils.findRequiredViewAsType(source, R.id.content_iv, "field 'mContentIv'", ImageView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'mContentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentTv = null;
    target.mContentIv = null;

    this.target = null;
  }
}
