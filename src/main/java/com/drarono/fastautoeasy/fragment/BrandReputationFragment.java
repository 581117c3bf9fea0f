/*
 * Shows a serial's reputation entries under a score header, with pull-to-refresh and load-more
 * paging. init builds the list and header first, then creates the presenter and asks it for the
 * score and the first page. The presenter answers through showScore, showReputation and
 * finishLoading. Refresh restarts from cursor 0, load-more pages from the last entry's topic id,
 * and the size of each page decides whether more can be loaded.
 */
package com.drarono.fastautoeasy.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.drarono.easy.log.Logger;
import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.activities.ReputationDetailActivity;
import com.drarono.fastautoeasy.adapter.ReputationAdapter;
import com.drarono.fastautoeasy.base.adapter.OnItemClickListener;
import com.drarono.fastautoeasy.contract.ReputationContract;
import com.drarono.fastautoeasy.events.FastEvent;
import com.drarono.fastautoeasy.model.ReputationModel;
import com.drarono.fastautoeasy.model.ReputationScore;
import com.drarono.fastautoeasy.presenter.ReputationPresenter;
import com.drarono.fastautoeasy.util.CollectionUtils;
import com.drarono.fastautoeasy.view.BrandReputationHeaderView;
import com.drarono.fastautoeasy.widget.SmartRefreshLayoutWrapper;

/**
 * 口碑（评价）
 *
 */
public class BrandReputationFragment extends BaseViewPagerFragment implements com.scwang.smartrefresh.layout.listener.OnLoadmoreListener,
        OnRefreshListener, ReputationContract.ReputationView {
    /**
     * Both views are assigned by the matching view binding on bind and set to null again on
     * unbind.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_reputation)
    RecyclerView mRecyclerView;
    private ReputationPresenter presenter;

    private ReputationAdapter adapter;
    private BrandReputationHeaderView headerView;
    /**
     * Read from the arguments in requestData and passed to every presenter request; it stays null
     * when the fragment has no arguments.
     */
    private String serial;

    public static BrandReputationFragment newInstance(String serial, String serialName) {
        BrandReputationFragment fragment = new BrandReputationFragment();
        Bundle args = new Bundle();
        args.putString("serial", serial);
        args.putString("serial_name", serialName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * initViews runs first because the presenter callbacks fill adapter and headerView, which
     * initViews creates.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        requestData();
    }

    private void requestData() {
        if (getArguments() != null){
            serial = getArgument("serial");
        }

        presenter = new ReputationPresenter(this);
        presenter.loadReputationScore(serial);
        // Cursor 0 with refresh true asks for the first page, and that page replaces any rows
        // already in the list.
        presenter.loadReputationModel(serial, 0, true);
    }

    private void initViews() {
        headerView = new BrandReputationHeaderView(mActivity);
        adapter = new ReputationAdapter(getContext(), R.layout.item_koubei);
        // The header takes adapter position 0, which is why item clicks subtract one from the
        // child position.
        adapter.addHeaderView2(headerView);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(itemClickListener);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        SmartRefreshLayoutWrapper.addDefaultStyle(mRefreshLayout, this, this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_brand_reputation;
    }

    /**
     * 显示评论
     */
    @Override
    public void showReputation(ReputationModel result, boolean refresh) {
        //当请求条数小于20时，不再加载
        if (CollectionUtils.isEmpty(result.result) || result.result.size() < 20) {
            // A page of fewer than 20 rows is taken as the last one. With 12 rows load-more is
            // turned off; with 20 rows it stays on, and if the next page then comes back empty it
            // is turned off.
            mRefreshLayout.setEnableLoadmore(false);
        } else {
            mRefreshLayout.setEnableLoadmore(true);
        }
        // Only a refresh replaces the rows and updates the header's total count; load-more appends
        // rows and leaves the count as it was.
        if (refresh){
            adapter.setData(result.result);
            headerView.setReputationCount(result.recordCount);
        }else {
            adapter.addData(result.result);
        }
    }

    /**
     * 更新空视图
     */
    private void updateEmptyView(boolean success) {
        // A missing adapter counts as empty. Only in that case does the header's empty view
        // receive the success flag.
        if (adapter == null || adapter.getCount() == 0) {//显示空视图
            if (headerView != null){
                headerView.showEmptyView(success, mRecyclerView);
            }
        } else {
            if (headerView != null) {
                headerView.hideEmptyView();
            }
        }

    }

    @Override
    public void showScore(ReputationScore score) {
        Logger.log("获取到评分数据");
        headerView.setData(score);
    }

    @Override
    public void finishLoading(boolean success) {
        // Both indicators are stopped because this one callback ends either a refresh or a
        // load-more request.
        mRefreshLayout.finishLoadmore();
        mRefreshLayout.finishRefresh();

        // success goes to the header's empty view, which is shown only when the list has no
        // rows.
        updateEmptyView(success);
    }

    //列表点击事件
    OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View childView, int groupPosition, int childPosition) {
            FastEvent.Multiple.koubeiItemClick();
            // With a header present, child position 1 is the first entry, so pos becomes 0.
            int pos = childPosition;
            if (adapter.getHeaderView() != null){
                pos = childPosition - 1;
            }
            ReputationModel.KouBeiDetail detail = (ReputationModel.KouBeiDetail) adapter.getItem(pos);

            // Entries without topic info do not open the detail screen.
            if(detail != null && detail.topicInfo != null){
                ReputationDetailActivity.openActivity(mActivity, String.valueOf(detail.topicInfo.id));
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before init has built the header.
        if (headerView != null){
            headerView.recycle();
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The paging cursor is the last item's topicInfo.id. With an empty list, or when the last
        // item has no topicInfo, no request is made.
        ReputationModel.KouBeiDetail lastDetail = adapter.getLastItem();
        if (lastDetail != null && lastDetail.topicInfo != null){
            presenter.loadReputationModel(serial, lastDetail.topicInfo.id, false);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh restarts from cursor 0 with refresh true, so showReputation replaces the list.
        presenter.loadReputationModel(serial, 0, true);
    }

}
