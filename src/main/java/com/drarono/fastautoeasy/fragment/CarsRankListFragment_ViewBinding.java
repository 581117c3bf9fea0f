/*
 * Binds the refresh layout, list view and empty view of a CarsRankListFragment by id, and nulls
 * them on unbind. Each lookup fails, naming the field, if the view is missing or of another class.
 * A second unbind throws IllegalStateException because the target reference is already gone.
 */
package com.drarono.fastautoeasy.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.drarono.fastautoeasy.R;

public class CarsRankListFragment_ViewBinding<T extends CarsRankListFragment> implements Unbinder {
    protected T target;

    public CarsRankListFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRefreshLayout = null;
        target.mListView = null;
        target.mEmptyView = null;

        // Clearing the reference makes any later unbind hit the guard above.
        this.target = null;
    }
}
