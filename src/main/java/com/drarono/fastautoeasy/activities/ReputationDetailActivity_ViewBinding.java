/*
 * Fills the five @BindView fields of ReputationDetailActivity from a root view and clears them
 * again. The constructor looks up each id in source, and the required lookups throw if a view is
 * missing or has the wrong type. unbind nulls the fields and the target.
 */
package com.drarono.fastautoeasy.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.view.TitleView;

public class ReputationDetailActivity_ViewBinding<T extends ReputationDetailActivity> implements Unbinder {
    protected T target;

    public ReputationDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mNoNetView = Utils.findRequiredView(source, R.id.root_no_net, "field 'mNoNetView'");
        target.mNoDataView = Utils.findRequiredView(source, R.id.root_no_data, "field 'mNoDataView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Because the target is cleared at the end of the first unbind, a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleView = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mNoNetView = null;
        target.mNoDataView = null;

        this.target = null;
    }
}
