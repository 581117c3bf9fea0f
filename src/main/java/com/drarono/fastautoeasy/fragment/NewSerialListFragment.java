/*
 * Shows new serials in a RecyclerView with pull-to-refresh, as the view side of a
 * SerialSelectContract presenter. init sets up the refresh layout, the hidden no-data panel and
 * the adapter, with item clicks opening BrandActivity, and then calls loadSerials. The presenter
 * answers through showSerials, showNoData and finishRefresh. Tapping the no-data panel hides it
 * and calls autoRefresh, which leads to onRefresh and another loadSerials. Load-more is switched
 * off, and onLoadmore does nothing.
 */
package com.drarono.fastautoeasy.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.activities.BrandActivity;
import com.drarono.fastautoeasy.adapter.NewSerialListAdapter;
import com.drarono.fastautoeasy.base.BaseFragment;
import com.drarono.fastautoeasy.base.adapter.OnItemClickListener;
import com.drarono.fastautoeasy.contract.SerialSelectContract;
import com.drarono.fastautoeasy.db.model.Serial;
import com.drarono.fastautoeasy.util.CollectionUtils;
import com.drarono.fastautoeasy.widget.SmartRefreshLayoutWrapper;

import java.util.List;

/**
 * setPresenter must be called before init, which calls presenter.loadSerials() with no null check.
 */
public class NewSerialListFragment extends BaseFragment implements com.scwang.smartrefresh.layout.listener.OnLoadmoreListener, OnRefreshListener,
        SerialSelectContract.SerialSelectView {


    @BindView(R.id.refresh_layout)
    SmartRefreshLayout  mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView        mRecyclerView;
    @BindView(R.id.root_no_data)
    View                mNoDataView;
    private NewSerialListAdapter adapter;
    /**
     * Never created here; the value set through setPresenter is used unchanged.
     */
    private SerialSelectContract.SerialSelectPresenter presenter;

    public static NewSerialListFragment newInstance() {
        return new NewSerialListFragment();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        SmartRefreshLayoutWrapper.addDefaultStyle(mRefreshLayout, this, this);
        mRefreshLayout.setEnableLoadmore(false);
        mNoDataView.setVisibility(View.GONE);
        // The no-data layout must contain a TextView with id msg; its text is replaced with the
        // no-new-serial message.
        TextView msg = (TextView) mNoDataView.findViewById(R.id.msg);
        msg.setText(R.string.no_new_serial);
        // Clicks on the panel go to onClick below, the only id that method handles.
        mNoDataView.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new NewSerialListAdapter(mActivity, R.layout.adapter_new_serial_list);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, int postion) {
                // The position comes from the adapter callback; a null item is skipped, so nothing
                // opens.
                Serial item = (Serial) adapter.getItem(postion);
                if (item != null) {
                    BrandActivity.start(mActivity, item.getSerialID(), item.getAliasName(), 4);
                }
            }
        });

        // The first load goes through loadSerials, the same call a pull-to-refresh makes.
        presenter.loadSerials();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_new_serial_list;
    }

    public void setPresenter(SerialSelectContract.SerialSelectPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Left empty because load-more is disabled in init.
     */
    @Override
    public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        presenter.loadSerials();
    }

    @Override
    public void showSerials(List<Serial> serials) {
        adapter.setItems(serials);
    }

    @Override
    public void finishRefresh() {
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void showNoData(boolean isEmpty) {
        // Shows the panel only when the presenter reports empty and the adapter holds no items, so
        // an empty refresh after earlier data keeps the list visible.
        mNoDataView.setVisibility(isEmpty && CollectionUtils.isEmpty(adapter.getItems()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root_no_data:
                mNoDataView.setVisibility(View.GONE);
                // autoRefresh leads to onRefresh, so a tap on the panel retries loadSerials with
                // the refresh header showing.
                mRefreshLayout.autoRefresh();
                break;
            default:
                break;
        }
    }
}
