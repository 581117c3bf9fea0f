/*
 * Binds the refresh layout, recycler view and no-data view of a NewSerialListFragment by id, and
 * nulls them on unbind. mNoDataView is looked up without a class, so any view type is accepted.
 * Missing views fail with the field name. Calling unbind twice throws IllegalStateException.
 */
package com.drarono.fastautoeasy.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.drarono.fastautoeasy.R;

public class NewSerialListFragment_ViewBinding<T extends NewSerialListFragment> implements Unbinder {
    protected T target;

    public NewSerialListFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mNoDataView = Utils.findRequiredView(source, R.id.root_no_data, "field 'mNoDataView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mNoDataView = null;

        // Clearing the reference makes a second unbind hit the guard above.
        this.target = null;
    }
}
