/*
 * Binds mTitleView of a NewSerialListActivity from the source view by id, and sets it back to null
 * on unbind. A second unbind throws IllegalStateException, because target is already cleared.
 */
package com.drarono.fastautoeasy.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.view.TitleView;

/**
 * NewSerialListActivity ViewBinding
 */
public class NewSerialListActivity_ViewBinding<T extends NewSerialListActivity> implements Unbinder {

    protected T target;

    public NewSerialListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleView = null;

        this.target = null;
    }
}
