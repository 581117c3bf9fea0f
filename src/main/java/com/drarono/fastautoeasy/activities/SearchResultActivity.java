/*
 * Shows a paged list of car series for a keyword handed over in the "brandname" extra. A pull to
 * refresh, or the automatic one started at launch, calls the presenter's loadFirstPage, and
 * reaching the bottom calls loadNextPage. The presenter answers through setList, setMoreList and
 * setEnableLoadmore, which fill the adapter and close the refresh indicators. Tapping a series
 * opens BrandActivity and writes that series into SearchCarDao.
 */
package com.drarono.fastautoeasy.activities;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.adapter.SearchCarResultItemAdapter;
import com.drarono.fastautoeasy.contract.SearchSeriesContract;
import com.drarono.fastautoeasy.base.BaseActivity;
import com.drarono.fastautoeasy.base.adapter.OnItemClickListener;
import com.drarono.fastautoeasy.db.dao.SearchCarDao;
import com.drarono.fastautoeasy.model.SearchCarSeriesModel;
import com.drarono.fastautoeasy.presenter.SeriesListPresenter;
import com.drarono.fastautoeasy.view.TitleView;
import com.drarono.fastautoeasy.widget.SmartRefreshLayoutWrapper;

import java.util.List;

public class SearchResultActivity extends BaseActivity implements OnLoadmoreListener, OnRefreshListener, SearchSeriesContract.SearchSeriesView, OnItemClickListener {

    @BindView(R.id.title)
    TitleView mTitleView;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefreshView;
    @BindView(R.id.listview)
    RecyclerView mListView;

    private SearchCarResultItemAdapter adapter;
    private SeriesListPresenter presenter;
    /**
     * Defaults to empty, but initData overwrites it with the extra, which may be null; every page
     * request sends this same value.
     */
    private String brandName = "";

    public static void openActivity(Context context, String brandName) {
        Intent i = new Intent(context, SearchResultActivity.class);
        // The key must match the one initData reads back.
        i.putExtra("brandname", brandName);
        context.startActivity(i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_brand;
    }

    @Override
    protected void initView() {
        // The list and the refresh listeners are set up before initData, because initData may
        // start a refresh at once.
        initTitleBar();
        initRecyclerView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            brandName = intent.getStringExtra("brandname");
        }
        presenter = new SeriesListPresenter(this);
        // A null or empty keyword skips loading; autoRefresh goes through onRefresh, which uses
        // the presenter, so the presenter must exist before this call.
        if (!TextUtils.isEmpty(brandName)) {
            mSmartRefreshView.autoRefresh(); // 请求接口
        } else {
            showErrorView();
        }
    }

    private void initTitleBar() {
        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        mTitleView.setCenterTitieText("搜索结果");
        mTitleView.setLeftImgBtnClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void initRecyclerView() {
        adapter = new SearchCarResultItemAdapter(this, R.layout.adapter_search_car_result);
        mListView.setAdapter(adapter);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        // The activity is passed as both the refresh and the load-more listener.
        SmartRefreshLayoutWrapper.addDefaultStyle(mSmartRefreshView, this, this);
        adapter.setOnItemClickListener(this);// 条目点击事件

    }

    @Override
    public void getDataFail(int requestCode) {
    }

    @Override
    public void setList(List<SearchCarSeriesModel.Item> list) {
        // The first page replaces the list and stops the refresh indicator; setMoreList appends
        // and stops the load-more indicator instead.
        mSmartRefreshView.finishRefresh();
        adapter.onItemsChanged(list);
    }

    @Override
    public void setMoreList(List<SearchCarSeriesModel.Item> list) {
        adapter.addItems(list);
        mSmartRefreshView.finishLoadmore();
    }

    @Override
    public void setEnableLoadmore(boolean enableLoadmore) {
        mSmartRefreshView.setEnableLoadmore(enableLoadmore);
    }

    public void showErrorView() {
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadFirstPage(brandName);
    }


    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        presenter.loadNextPage(brandName);
    }

    @Override
    public void onItemClick(View view, int viewType, int position) {
        // 车系列表跳转
        SearchCarSeriesModel.Item item = (SearchCarSeriesModel.Item) adapter.getItem(position);
        // Rows without a title or series id are ignored; otherwise the id and title open the brand
        // page and the item is saved as a search history car.
        if (item != null && !TextUtils.isEmpty(item.Title) && !TextUtils.isEmpty(item.Csid)) {
            BrandActivity.start(SearchResultActivity.this, item.Csid, item.Title, 3);
            // 写入数据库，最多保留5条
            SearchCarDao.getInstance().insertOrUpdateLimit5(item.trans2SearchCar());
        }
    }

}
