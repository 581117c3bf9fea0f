/*
 * Binds the TitleView and ViewPager of a BrindActivity to the views with the matching ids, and
 * clears both fields again on unbind.
 */
package com.drarono.fastautoeasy.example.brind;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.view.TitleView;

public class BrindActivity_ViewBinding<T extends BrindActivity> implements Unbinder {
    protected T target;

    public BrindActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The required lookups fail at bind time if a view is missing or has a different type, and
        // the text names the field in that error.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mViewPager = null;
    }
}
