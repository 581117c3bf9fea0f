/*
 * Assigns the four view fields of a CarListFragment from its inflated layout by id, and clears
 * them again on unbind. unbind may be called only once; a second call throws
 * IllegalStateException.
 */
package com.drarono.fastautoeasy.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.drarono.fastautoeasy.R;

public class CarListFragment_ViewBinding<T extends CarListFragment> implements Unbinder {
    protected T target;

    public CarListFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Fields are assigned directly, so they must stay non-private in CarListFragment.
        // mEmptyTextView gets the msg view found from the root, which setupViews later replaces.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_summary, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredView(source, R.id.data_error_car_list, "field 'mEmptyView'");
        target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.msg, "field 'mEmptyTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mEmptyView = null;
        target.mEmptyTextView = null;

        this.target = null;
    }
}
