/*
 * Shows a pull-to-refresh rank list for one car type and serves as the view side of a RankContract
 * presenter. newInstance stores the type in the arguments and attaches a CarRankPresenter. init
 * reads the type, then wires the refresh layout, adapter and click listener and asks the presenter
 * for cached data. A refresh resets the page to 1 and requests it, while load-more requests the
 * current page. The presenter answers through showRankList, appendRankList, finishLoading and
 * showLoadFailure. ensurePresenter creates a CarRankPresenter whenever the field is null, such as
 * when the fragment was built without newInstance.
 */
package com.drarono.fastautoeasy.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.activities.BrandActivity;
import com.drarono.fastautoeasy.adapter.CarRankAdapter;
import com.drarono.fastautoeasy.contract.RankContract;
import com.drarono.fastautoeasy.db.model.Serial;
import com.drarono.fastautoeasy.events.FastEvent;
import com.drarono.fastautoeasy.model.RankItem;
import com.drarono.fastautoeasy.presenter.CarRankPresenter;
import com.drarono.fastautoeasy.widget.SmartRefreshLayoutWrapper;

import java.util.List;

/**
 * Rank list for one car type. The type comes from the "cartype" argument and is handed back to the
 * presenter through getCarType.
 */
public class CarsRankListFragment extends BaseViewPagerFragment implements AdapterView.OnItemClickListener,
        com.scwang.smartrefresh.layout.listener.OnLoadmoreListener, OnRefreshListener, RankContract.RankView {

    /**
     * Zero until readArguments runs in init, and also zero when the argument is absent.
     */
    private int carType;
    private RankContract.RankPresenter presenter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.empty_view)
    LinearLayout mEmptyView;
    /**
     * Created in initViews, so showLoadFailure and the list callbacks need init to have run first.
     */
    private CarRankAdapter rankAdapter;

    public static Fragment newInstance(int cartype) {
        CarsRankListFragment fragment = new CarsRankListFragment();
        fragment.setPresenter(new CarRankPresenter(fragment));
        Bundle args = new Bundle();
        args.putInt("cartype", cartype);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Reading arguments first means carType is set before loadData makes the first presenter
        // call, which may read it through getCarType.
        readArguments();
        initViews();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_carrank_list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        SmartRefreshLayoutWrapper.addDefaultStyle(mRefreshLayout, this, this);
        rankAdapter = new CarRankAdapter(mActivity);
        mListView.setAdapter(rankAdapter);
        // Load-more starts off and is turned on only when the presenter calls setLoadMoreEnabled.
        mRefreshLayout.setEnableLoadmore(false);
        mListView.setOnItemClickListener(this);
        loadData();
    }

    public void loadData() {
        ensurePresenter();
        presenter.loadCached();
    }

    private void ensurePresenter() {
        if (null == presenter) setPresenter(new CarRankPresenter(this));
    }

    private void readArguments() {
        // Throws if the fragment has no arguments bundle, so it must come from newInstance or be
        // given one.
        carType = getArguments().getInt("cartype");
        Logger.d("dev", "onViewCreated " + carType);
    }

    public void refreshMonth(String month) {
        ensurePresenter();
        // The month is set before either branch, so both refresh paths use the new month.
        presenter.setMonth(month);
        // While a refresh is already running, the first page is requested directly. Otherwise
        // autoRefresh shows the header and leads to onRefresh, which does the same reset and
        // request.
        if (mRefreshLayout.isRefreshing()) {
            presenter.setPageNum(1);
            presenter.requestPage();
        } else {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item is tolerated because openSerialDetail skips it, but the click event below is
        // still recorded.
        RankItem item = (RankItem) parent.getItemAtPosition(position);
        openSerialDetail(item);
        FastEvent.Multiple.rankItemClick();
    }

    public void openSerialDetail(RankItem item) {
        if (item != null) {
            Serial serial = new Serial();
            // Serial only carries the id, converted to a String by concatenation, and the name
            // into BrandActivity.start.
            serial.setSerialID(item.getSerialId() + "");
            serial.setAliasName(item.SerialName);
            BrandActivity.start(mActivity, serial.getSerialID(), serial.getAliasName(), 0);
        }
    }

    @Override
    public int getCarType() {
        return carType;
    }

    @Override
    public void finishLoading() {
        // Both are finished so the indicator stops whichever of refresh or load-more triggered the
        // request.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        mRefreshLayout.setEnableLoadmore(enabled);
    }

    @Override
    public void setEmptyViewVisible(boolean visible) {
        mEmptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoadFailure() {
        // The empty view appears only when no items were ever shown, so a failed refresh keeps an
        // existing list on screen.
        if (rankAdapter.isEmpty()) {
            setEmptyViewVisible(true);
        } else {
            setEmptyViewVisible(false);
        }
        finishLoading();
    }

    @Override
    public boolean isNetworkConnected() {
        // mActivity is passed through; a null context ends in the caught exception of the static
        // helper and yields false.
        if (isNetworkConnected(mActivity)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void autoRefresh() {
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void showRankList(List<RankItem> rankItems) {
        // Hands the whole list to the adapter as its item set, unlike appendRankList below, which
        // goes through onItemsChanged.
        rankAdapter.setItems(rankItems);
    }

    @Override
    public void appendRankList(List<RankItem> rankItems) {
        rankAdapter.onItemsChanged(rankItems);
    }


    public void setPresenter(RankContract.RankPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        ensurePresenter();
        // Load-more keeps the current page. onRefresh below first resets it to 1.
        presenter.requestPage();
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        ensurePresenter();
        // Resetting to 1 before the request makes pull-to-refresh always reload from the first
        // page.
        presenter.setPageNum(1);
        presenter.requestPage();
    }

    /**
     * Only records the month for later requests; unlike refreshMonth it starts no reload.
     */
    public void setMonth(String month) {
        ensurePresenter();
        presenter.setMonth(month);
    }

    /**
     * Returns true only when an active network exists, reports connected and is in state
     * CONNECTED. Any exception, including one from a null context, is printed and gives false.
     */
    public static boolean isNetworkConnected(final Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
