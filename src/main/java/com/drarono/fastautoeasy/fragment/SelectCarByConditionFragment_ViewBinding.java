/*
 * Connects SelectCarByConditionFragment's annotated view fields to the views of its layout and
 * clears them again. The constructor assigns each field once, looking it up by id in source.
 * unbind sets them back to null and may be called only once.
 */
package com.drarono.fastautoeasy.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.widget.rangebar.RangeBar;

public class SelectCarByConditionFragment_ViewBinding<T extends SelectCarByConditionFragment> implements Unbinder {
    protected T target;

    public SelectCarByConditionFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.vsMoreConditions = Utils.findRequiredViewAsType(source, R.id.view_more_conditions, "field 'vsMoreConditions'", ViewStub.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
        target.rlSubmit = Utils.findRequiredViewAsType(source, R.id.rl_submit, "field 'rlSubmit'", RelativeLayout.class);
        target.tvCarNoPrice = Utils.findRequiredViewAsType(source, R.id.tv_car_no_price, "field 'tvCarNoPrice'", TextView.class);
        target.rbPrice = Utils.findRequiredViewAsType(source, R.id.rb_price, "field 'rbPrice'", RangeBar.class);
        target.ivSubmit = Utils.findRequiredViewAsType(source, R.id.iv_submit, "field 'ivSubmit'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vsMoreConditions = null;
        target.tvSubmit = null;
        target.pbLoading = null;
        target.rlSubmit = null;
        target.tvCarNoPrice = null;
        target.rbPrice = null;
        target.ivSubmit = null;

        // Clearing target releases the fragment and marks this binding as used up.
        this.target = null;
    }
}
