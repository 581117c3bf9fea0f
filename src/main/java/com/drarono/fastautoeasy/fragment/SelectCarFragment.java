/*
 * Runs the car-picking screen, which has two lists. The first is a brand RecyclerView with an
 * IndexBar, a SuspensionDecoration and a header row of shortcuts, hot picks and recently browsed
 * series. The second is a right-hand sliding drawer that lists the series of the tapped brand or
 * the saved favorites. init wires everything in a fixed order, then loadBrands fills the brands
 * from MasterBrandDao, or from BrandSerialPresenter when the table is empty; the presenter answers
 * through showBrands, showSerials and finishRefresh. currentMasterId is shared by the drawer, its
 * header tag and pull-to-refresh. isSelectModel, read once from the arguments, turns off analytics
 * and sends series taps to BrandTypeActivity instead of BrandActivity.
 */
package com.drarono.fastautoeasy.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.drarono.easy.base.BasePresenter;
import com.drarono.easy.log.Logger;
import com.drarono.easy.bus.RxBus;
import com.drarono.easy.util.SchedulerUtils;
import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.activities.BrandActivity;
import com.drarono.fastautoeasy.activities.BrandTypeActivity;
import com.drarono.fastautoeasy.activities.CarStoryActivity;
import com.drarono.fastautoeasy.activities.NewSerialListActivity;
import com.drarono.fastautoeasy.activities.SelectCarByConditionActivity;
import com.drarono.fastautoeasy.activities.SelectCarTabFragmentActivity;
import com.drarono.fastautoeasy.adapter.LatestBrowseAdapter;
import com.drarono.fastautoeasy.contract.MasterBrandContract;
import com.drarono.fastautoeasy.base.BaseFragment;
import com.drarono.fastautoeasy.base.adapter.OnItemClickListener;
import com.drarono.fastautoeasy.db.dao.MasterBrandDao;
import com.drarono.fastautoeasy.db.dao.SerialDao;
import com.drarono.fastautoeasy.db.dao.SeriesCollectDao;
import com.drarono.fastautoeasy.db.model.Serial;
import com.drarono.fastautoeasy.db.model.SeriesCollectModel;
import com.drarono.fastautoeasy.events.FastEvent;
import com.drarono.fastautoeasy.example.adapter.BranderAdapter;
import com.drarono.fastautoeasy.example.adapter.SubCarModelAdapter;
import com.drarono.fastautoeasy.example.model.MasterBrand;
import com.drarono.fastautoeasy.rx.SimpleObserver;
import com.drarono.fastautoeasy.holder.SerialHolder;
import com.drarono.fastautoeasy.presenter.BrandSerialPresenter;
import com.drarono.fastautoeasy.suspension.SuspensionDecoration;
import com.drarono.fastautoeasy.util.CollectionUtils;
import com.drarono.fastautoeasy.util.DateUtil;
import com.drarono.fastautoeasy.util.ImageLoader;
import com.drarono.fastautoeasy.util.UiUtils;
import com.drarono.fastautoeasy.widget.HorizontalListView;
import com.drarono.fastautoeasy.widget.IndexBar;
import com.drarono.fastautoeasy.widget.SelectCarHotRecommendViewWrapper;
import com.drarono.fastautoeasy.widget.SlidingLayer;
import com.drarono.fastautoeasy.widget.SmartRefreshLayoutWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class SelectCarFragment extends BaseFragment implements OnRefreshListener, MasterBrandContract.MasterBrandView {
    private static final String TAG = SelectCarFragment.class.getSimpleName();

    @BindView(R.id.rv_brand)
    RecyclerView mRvBrand;
    @BindView(R.id.index_bar)
    IndexBar mIndexBar;
    @BindView(R.id.tv_side_bar_hint)
    TextView mTvSideBarHint;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.sub_cartype_drawer)
    SlidingLayer mRightSlidingLayer;
    @BindView(R.id.net_error)
    RelativeLayout mNet_error;
    @BindView(R.id.empty_txt)
    TextView mEmptyTxt;
    @BindView(R.id.sub_refresh_view)
    SmartRefreshLayout mSubRefreshLayout;
    @BindView(R.id.sub_rv_brind)
    RecyclerView mSubRecycler;
    /**
     * Null until showBrands runs. setupBrandIndex hands this null value to the decoration, which
     * gets real data later through setData.
     */
    private List<MasterBrand> brands;
    private BranderAdapter brandAdapter;
    private LinearLayoutManager brandLayoutManager;
    private SubCarModelAdapter seriesAdapter;
    private RecyclerView.LayoutManager seriesLayoutManager;
    private SelectCarHotRecommendViewWrapper hotRecommendWrapper;
    private LatestBrowseAdapter latestBrowseAdapter;
    private View subHeaderView;
    private SuspensionDecoration suspensionDecoration;
    /**
     * Passed unchanged to each presenter.loadSerials call, together with useCache.
     */
    private boolean forceRefresh = false;
    private boolean useCache = true;
    private LinearLayout headerView;
    private HeaderViewHolder headerViewHolder;
    private SubHeaderViewHolder subHeaderViewHolder;
    /**
     * Created lazily in loadBrands, the last step of init, so the refresh handlers and the
     * stale-series path in openSeries rely on init having finished.
     */
    private BrandSerialPresenter presenter;
    //当前选中的主品牌厂商Id
    private String currentMasterId;
    /**
     * Set by openSeries; it decides which analytics event a tap on a drawer item sends.
     */
    private boolean isFavoriteMode;
    private String selectedBrandName;
    /**
     * Read from the arguments and passed on to every series page that this fragment opens.
     */
    private int launchedFrom;
    //是否来自选车器选车
    private boolean isSelectModel;
    //历史浏览点击事件
    private AdapterView.OnItemClickListener latestBrowseClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A tap on a null item, or on one with an empty serialId, is ignored. The analytics
            // event is sent only outside select mode.
            Serial serial = (Serial) parent.getItemAtPosition(position);
            if (null != serial && !TextUtils.isEmpty(serial.serialId)) {
                if (!isSelectModel) {
                    FastEvent.Home.latestBrowseItemClick(serial.serialName);
                }
                openSerialPage(serial);
            }
        }
    };

    /**
     * Select mode opens BrandTypeActivity with getSerialID(). Otherwise BrandActivity opens with
     * the serialId field. Both receive launchedFrom.
     */
    private void openSerialPage(Serial serial) {
        if (isSelectModel) {
            BrandTypeActivity.start(mActivity, serial.getSerialID(), serial.serialName, launchedFrom);
        } else {
            BrandActivity.start(mActivity, serial.serialId, serial.serialName, launchedFrom);
        }
    }

    /**
     * Built in init once the header views exist. Every SerialHolder posted on the bus
     * reloads the history row. It is passed to addDisponsable in init.
     */
    private Disposable selectionSubscription;

    /**
     * The launch value is stored under "key_launched_from", the same key that readArguments reads
     * back in init.
     */
    public static SelectCarFragment newInstance(int launchFrom) {
        SelectCarFragment fragment = new SelectCarFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_launched_from", launchFrom);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The order matters. readArguments sets isSelectModel before the header views read it.
        // initBrandList creates brandAdapter and brandLayoutManager before setupBrandIndex
        // attaches them. initSeriesList creates seriesAdapter before initHeaderViews adds its
        // header. The header holders exist before the bus subscription or loadLatestBrowse touch
        // them.
        readArguments();
        initBrandList();
        setupBrandIndex();
        initSeriesList();
        initHeaderViews();
        // Any SerialHolder event triggers a reload, and its contents are not read. Delivery moves
        // to the main thread before loadLatestBrowse runs.
        selectionSubscription = RxBus.getDefault()
                .toObservable(SerialHolder.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SerialHolder>() {
                    @Override
                    public void accept(SerialHolder holder) throws Exception {
                        loadLatestBrowse();
                    }
                });
        addDisponsable(selectionSubscription);
        // Runs last because it creates the presenter that the refresh handlers call.
        loadBrands();

    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (null != arguments) {
            // Without arguments, launchedFrom stays 0 and isSelectModel stays false. Only the
            // values 1, 2 and 5 turn select mode on; 3, for example, leaves it off.
            launchedFrom = arguments.getInt("key_launched_from");
            isSelectModel = launchedFrom == 1
                    || launchedFrom == 2
                    || launchedFrom == 5;
        }
    }

    private void initSeriesList() {
        // The drawer starts closed. Its width is 78% of the screen width, truncated to an int: a
        // 1080 px screen gives 842 px.
        mRightSlidingLayer.closeLayer(true);
        ViewGroup.LayoutParams layoutParams = mRightSlidingLayer.getLayoutParams();
        layoutParams.width = (int) (UiUtils.getDisplayMetrics2().widthPixels * 0.78f);
        mRightSlidingLayer.setLayoutParams(layoutParams);
        mRightSlidingLayer.setStickTo(-1);
        mRightSlidingLayer.setOffsetWidth(0);
        //设置阴影宽度
        mRightSlidingLayer.setShadowWidth(UiUtils.dpToPx(30));
        //设置阴影的资源
        mRightSlidingLayer.setShadowDrawable(getResources().getDrawable(R.drawable.bg_fuceng_touying));

        seriesLayoutManager = new LinearLayoutManager(mActivity);
        mSubRecycler.setLayoutManager(seriesLayoutManager);
        seriesAdapter = new SubCarModelAdapter(mActivity, R.layout.adapter_series_list);
        mSubRecycler.setAdapter(seriesAdapter);
        seriesAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int viewType, int position) {
                // The drawer list has subHeaderView as its first row, so the tapped position is
                // shifted down by one: position 1 maps to item 0.
                if (seriesAdapter.hasHeaderView()) {
                    position = position - 1;
                }
                Serial item = seriesAdapter.getItem(position);
                if (!isSelectModel) {
                    if (isFavoriteMode) {
                        FastEvent.Home.favItemClick();
                    } else {
                        FastEvent.Home.seriesItemClick(selectedBrandName, item.serialName);
                    }
                }
                openSerialPage(item);
            }
        });
        // Passes this fragment, an OnRefreshListener, to the drawer's refresh layout; pulls on it
        // end up in onRefresh(RefreshLayout).
        SmartRefreshLayoutWrapper.addDefaultStyle(mSubRefreshLayout, this, null);
    }

    public boolean isSlidingLayerOpened() {
        // Null-checked because unbinding clears mRightSlidingLayer; after that this reports false.
        return mRightSlidingLayer != null ? mRightSlidingLayer.isOpened() : false;
    }

    /**
     * 显示某个品牌下的所有车系
     *
     * @param isFavoriteMode 是否是收藏模式
     * @param masterId       车系主品牌厂商id
     */
    public void openSeries(boolean isFavoriteMode, final String masterId) {
        // The drawer is opened only if it is closed, so calling this while it is open just swaps
        // its contents.
        this.isFavoriteMode = isFavoriteMode;
        if (!mRightSlidingLayer.isOpened()) {
            mRightSlidingLayer.openLayer(true);
        }
        subHeaderViewHolder.rlBrand.setVisibility(isFavoriteMode ? View.GONE : View.VISIBLE);
        // Clearing first keeps the previous brand's series from showing while the new list loads.
        seriesAdapter.setData(null);
        if (this.isFavoriteMode) {
            // An empty id marks favorite mode for onRefresh and for the drawer header click.
            currentMasterId = "";
            loadFavoriteSeries();
        } else {
            subHeaderViewHolder.noFavLayout.setVisibility(View.GONE);
            this.currentMasterId = masterId;
            ImageLoader.loadImageWithDefault(getContext(), UiUtils.buildImageUrl(currentMasterId), subHeaderViewHolder.ivCarPic);
            // The local table is tried first. A list that DateUtil.isListStale judges fresh is
            // shown directly; otherwise the presenter loads it and answers through showSerials.
            SerialDao.getInstance().findByMasterID(masterId)
                    .compose(SchedulerUtils.getScheduler())
                    .subscribe(new SimpleObserver<List<Serial>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            addDisponsable(d);
                        }

                        @Override
                        public void onNext(List<Serial> serials) {
                            if (!DateUtil.isListStale(serials)) {
                                showSerials(serials);
                            } else {
                                presenter.loadSerials(masterId, forceRefresh, useCache);
                            }
                        }
                    });
        }
        // The tag is set at once, before the query answers. The header click reads it to open the
        // brand story and skips an empty tag.
        subHeaderView.setTag(currentMasterId);
    }

    private void loadFavoriteSeries() {
        // Asks the collect DAO with a count of 20. An empty result shows noFavLayout instead of
        // rows.
        List<Serial> favSerials = toFavoriteSerials(SeriesCollectDao.getInstance().findByCount(20));
        subHeaderViewHolder.noFavLayout.setVisibility(CollectionUtils.isEmpty(favSerials) ? View.VISIBLE : View.GONE);
        seriesAdapter.setData(favSerials);

    }


    private List<Serial> toFavoriteSerials(List<SeriesCollectModel> source) {
        // Returns a new list, empty when source is empty. Each converted series gets the fixed
        // collection label as its BrandName.
        List<Serial> result = new ArrayList<>();
        if (!CollectionUtils.isEmpty(source)) {
            for (SeriesCollectModel model : source) {
                Serial series = model.toSeries();
                series.BrandName = "车型收藏";
                result.add(series);
            }
        }
        return result;
    }

    private void loadBrands() {
        if (presenter == null) {
            presenter = new BrandSerialPresenter(this);
        }
        // Brands cached in MasterBrandDao are shown at once; only an empty table falls back to a
        // presenter request.
        List<MasterBrand> brands = MasterBrandDao.getInstance().findAll();
        if (!CollectionUtils.isEmpty(brands)) {
            showBrands(brands);
        } else {
            presenter.loadBrands();
        }
    }

    private void setupBrandIndex() {
        // A header count of 1 matches the single header view that the brand adapter gets in
        // initHeaderViews.
        suspensionDecoration = new SuspensionDecoration(mActivity, brands).setHeaderViewCount(1);
        mRvBrand.addItemDecoration(suspensionDecoration);
        mRvBrand.setAdapter(brandAdapter);

        //indexBar的初始化
        mIndexBar
                .setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(brandLayoutManager);//设置RecyclerView的LayoutManager
    }

    private void initBrandList() {
        brandAdapter = new BranderAdapter(getContext(), R.layout.item_master_brinds);
        brandAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int viewType, int position) {
                // position includes the header row, so position 1 is brand 0.
                MasterBrand brand = brandAdapter.getItem(position - 1);
                selectedBrandName = brand.getName();
                // The numeric master id becomes the drawer's currentMasterId as a string.
                openSeries(false, String.valueOf(brand.getMasterId()));
                if (!isSelectModel) {
                    FastEvent.Home.brandItemClick(selectedBrandName);
                }
            }
        });

        brandLayoutManager = new LinearLayoutManager(mActivity);
        mRvBrand.setLayoutManager(brandLayoutManager);
        mRvBrand.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The index bar is hidden while the first attached child sits flush at top 0, and
                // shown for any other offset.
                View topChildView = mRvBrand.getChildAt(0);
                if (topChildView != null) {
                    mIndexBar.setVisibility(topChildView.getTop() == 0 ? View.INVISIBLE : View.VISIBLE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //品牌列表滚动时关闭右侧车系抽屉
                if (newState != RecyclerView.SCROLL_STATE_IDLE && mRightSlidingLayer.isOpened()) {
                    mRightSlidingLayer.closeLayer(true);
                }
            }
        });

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared again by showBrands or finishRefresh. Refresh also reloads
                // the history row.
                mRefreshLayout.setRefreshing(true);
                presenter.loadBrands();
                loadLatestBrowse();
            }
        });
    }

    private void initHeaderViews() {
        // subHeaderView heads the drawer list and holds the brand picture, the brand row and the
        // no-favorites panel.
        subHeaderView = UiUtils.inflateView(mActivity, R.layout.sub_series_header, null);
        seriesAdapter.addHeaderView(subHeaderView);
        subHeaderViewHolder = new SubHeaderViewHolder(subHeaderView);
        subHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the master id set in openSeries. A tag that is empty or not a String,
                // as in favorite mode, does nothing.
                if (null != v && v.getTag() instanceof String && !TextUtils.isEmpty((String) v.getTag())) {
                    FastEvent.Home.brandIntrodutionClick();
                     CarStoryActivity.openActivity(mActivity, (String) v.getTag());
                }
            }
        });

        // headerView is the first row of the brand list. The hot picks and the
        // history-and-shortcut block are appended to it before binding.
        headerView = (LinearLayout) UiUtils.inflateView(mActivity, R.layout.select_car_header, null);
        brandAdapter.addHeaderView(headerView);
        initHotRecommend();
        initLatestBrowse();
    }

    private void initHotRecommend() {
        hotRecommendWrapper = SelectCarHotRecommendViewWrapper.newInstance(this, headerView);
        hotRecommendWrapper.initView();
        headerView.addView(hotRecommendWrapper.getRootView());

        View faverite = UiUtils.inflateView(getContext(), R.layout.select_car_header_latest_browse_compare, null);
        headerView.addView(faverite);
        // Bound after both inflated blocks are added, so that ids from either block can be found.
        headerViewHolder = new HeaderViewHolder(headerView);
        // Select mode hides the rlJellyBean block and the hot picks.
        headerViewHolder.rlJellyBean.setVisibility(isSelectModel ? View.GONE : View.VISIBLE);
        hotRecommendWrapper.getRootView().setVisibility(isSelectModel ? View.GONE : View.VISIBLE);
        // All four shortcuts use this fragment as their listener, and onClick tells them apart by
        // identity.
        headerViewHolder.llCollection.setOnClickListener(this);
        headerViewHolder.llRank.setOnClickListener(this);
        headerViewHolder.llIpo.setOnClickListener(this);
        headerViewHolder.llQuickSelect.setOnClickListener(this);
    }

    private void initLatestBrowse() {
        Logger.forTag("is").debug("mIsSelectModel = " + isSelectModel);
        Drawable drawable = UiUtils.getDrawableRes(R.drawable.drawable_history);
        // setCompoundDrawables uses the drawable's existing bounds, so they are set to its minimum
        // size first; with empty bounds it would draw nothing. Select mode shows no icon.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        headerViewHolder.tvLatest.setCompoundDrawables(isSelectModel ? null : drawable, null, null, null);
        latestBrowseAdapter = new LatestBrowseAdapter(getContext(), R.layout.adapter_series, 2);
        headerViewHolder.hlvLatestBrowse.setAdapter(latestBrowseAdapter);
        headerViewHolder.hlvLatestBrowse.setOnItemClickListener(latestBrowseClickListener);

        // Fills the history row once at startup. Bus events and the brand refresh reload it later.
        loadLatestBrowse();
    }


    @Override
    public void onClick(View v) {
        if (v == headerViewHolder.llCollection) {
            FastEvent.Home.collectionClick();
            // Favorite mode ignores the master id passed here and clears currentMasterId.
            openSeries(true, currentMasterId);
        } else if (v == headerViewHolder.llRank) {
            FastEvent.Home.rankClick();
            SelectCarTabFragmentActivity.openActivity(mActivity);
        } else if (v == headerViewHolder.llIpo) {
            FastEvent.Home.ipoClick();
            NewSerialListActivity.openActivity(mActivity);
        } else if (v == headerViewHolder.llQuickSelect) {
            FastEvent.Home.quickSelectClick();
            SelectCarByConditionActivity.start(mActivity,false);
        }
    }

    private void loadLatestBrowse() {

        // Each reload starts a new DAO query whose subscription joins the fragment's disposables.
        // Errors are only logged, and the row keeps its old contents.
        SerialDao.getInstance().findHistories()
                .compose(SchedulerUtils.getScheduler())
                .subscribe(new SimpleObserver<List<Serial>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisponsable(d);
                    }

                    @Override
                    public void onNext(List<Serial> serials) {
                        onHistoriesLoaded(serials);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(e.getMessage());
                    }
                });

    }

    private void onHistoriesLoaded(List<Serial> serials) {
        // An empty history hides the whole row rather than showing an empty strip.
        headerViewHolder.llLatest.setVisibility(CollectionUtils.isEmpty(serials) ? View.GONE : View.VISIBLE);
        latestBrowseAdapter.setData(serials);
    }


    @Override
    public BasePresenter getDisponsablePresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_select_car;
    }

    @Override
    public void showBrands(List<MasterBrand> brands) {
        // Stops the brand spinner, then hands one list to the decoration, the index bar and the
        // adapter so that sections, index letters and rows agree. The index bar's header count of
        // 1 matches the brand header row.
        mRefreshLayout.setRefreshing(false);
        this.brands = brands;
        suspensionDecoration.setData(this.brands);
        mIndexBar.setmSourceDatas(this.brands).setHeaderViewCount(1)//设置索引的HearderView数量
                .invalidate();
        brandAdapter.setData(this.brands);
    }

    @Override
    public void showSerials(List<Serial> serials) {
        // Ends the drawer's pull-to-refresh before the new rows replace the old ones.
        mSubRefreshLayout.finishRefresh();
        seriesAdapter.setData(serials);
    }

    @Override
    public void finishRefresh() {
        // Both layouts are null-checked because unbinding clears them, so a call after that does
        // nothing.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
        if (mSubRefreshLayout != null) {
            mSubRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // No master id, as in favorite mode or before any brand is tapped, means there is nothing
        // to reload, so the spinner stops at once.
        if (TextUtils.isEmpty(currentMasterId)) {
            mSubRefreshLayout.finishRefresh();
        } else {
            presenter.loadSerials(currentMasterId, forceRefresh, useCache);
        }
    }

    public void closeSlidingLayer() {
        // Null-checked for the same reason as isSlidingLayerOpened; a closed drawer is left alone.
        if (mRightSlidingLayer != null && mRightSlidingLayer.isOpened()) {
            mRightSlidingLayer.closeLayer(true);
        }
    }

    /**
     * Views of the brand list header, bound against headerView by ButterKnife.bind.
     */
    class HeaderViewHolder {
        @BindView(R.id.hlv_latest_browse)
        HorizontalListView hlvLatestBrowse;
        @BindView(R.id.ll_latest)
        LinearLayout llLatest;
        @BindView(R.id.latest_txt_v)
        TextView tvLatest;
        @BindView(R.id.ll_collection)
        LinearLayout llCollection;
        @BindView(R.id.ll_rank)
        LinearLayout llRank;
        @BindView(R.id.ll_ipo)
        LinearLayout llIpo;
        @BindView(R.id.ll_quick_select)
        LinearLayout llQuickSelect;

        @BindView(R.id.rl_jelly)
        RelativeLayout rlJellyBean;

        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Views of the drawer header subHeaderView; rlBrand is hidden in favorite mode and noFavLayout
     * is shown only when there are no favorites.
     */
    class SubHeaderViewHolder {
        @BindView(R.id.iv_car_pic)
        ImageView ivCarPic;
        @BindView(R.id.rl_brand)
        RelativeLayout rlBrand;
        @BindView(R.id.no_fav_layout)
        View noFavLayout;


        public SubHeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
