/*
 * Fills the eight view fields of a SelectCarFragment.HeaderViewHolder by looking up each id under
 * a source view, and sets them back to null on unbind. The constructor needs a view that contains
 * all eight ids. unbind is meant to be called once.
 */
package com.drarono.fastautoeasy.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.widget.HorizontalListView;

public class SelectCarFragment$HeaderViewHolder_ViewBinding<T extends SelectCarFragment.HeaderViewHolder> implements Unbinder {
  protected T target;

  public SelectCarFragment$HeaderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup carries its field name in the message, so a missing id or a view of the wrong
    // type fails at bind time and names that field.
    target.hlvLatestBrowse = Utils.findRequiredViewAsType(source, R.id.hlv_latest_browse, "field 'hlvLatestBrowse'", HorizontalListView.class);
    target.tvLatest = Utils.findRequiredViewAsType(source, R.id.latest_txt_v, "field 'tvLatest'", TextView.class);
    target.llLatest = Utils.findRequiredViewAsType(source, R.id.ll_latest, "field 'llLatest'", LinearLayout.class);
    target.llCollection = Utils.findRequiredViewAsType(source, R.id.ll_collection, "field 'llCollection'", LinearLayout.class);
    target.llRank = Utils.findRequiredViewAsType(source, R.id.ll_rank, "field 'llRank'", LinearLayout.class);
    target.llIpo = Utils.findRequiredViewAsType(source, R.id.ll_ipo, "field 'llIpo'", LinearLayout.class);
    target.llQuickSelect = Utils.findRequiredViewAsType(source, R.id.ll_quick_select, "field 'llQuickSelect'", LinearLayout.class);
    target.rlJellyBean = Utils.findRequiredViewAsType(source, R.id.rl_jelly, "field 'rlJellyBean'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hlvLatestBrowse = null;
    target.tvLatest = null;
    target.llLatest = null;
    target.llCollection = null;
    target.llRank = null;
    target.llIpo = null;
    target.llQuickSelect = null;
    target.rlJellyBean = null;

    // Dropping the target reference marks this binding as spent.
    this.target = null;
  }
}
