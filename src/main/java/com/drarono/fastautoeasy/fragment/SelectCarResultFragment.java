/*
 * Shows a paged grid of cars that match a set of filter parameters, and opens a side drawer
 * listing the cars of one series. Page requests go through the presenter, and results come back in
 * showSelectCar, which passes the list to handleCarList. handleCarList fills or extends the
 * adapter and advances pageIndex. Scrolling to the bottom asks for the next page only while
 * hasMore is set and the loading view is hidden. That visibility serves as the in-flight flag, so
 * loadPage shows it and handleCarList hides it. updateParameters restarts at page 1 so that the
 * next result replaces the grid.
 */
package com.drarono.fastautoeasy.fragment;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.activities.BrandActivity;
import com.drarono.fastautoeasy.adapter.SelectCarResultAdapter;
import com.drarono.fastautoeasy.base.BaseFragment;
import com.drarono.fastautoeasy.contract.SelectCarContract;
import com.drarono.fastautoeasy.controller.SelectCarController;
import com.drarono.fastautoeasy.events.FastEvent;
import com.drarono.fastautoeasy.model.SelectCarModel;
import com.drarono.fastautoeasy.presenter.SelectCarPresenter;
import com.drarono.fastautoeasy.util.CollectionUtils;
import com.drarono.fastautoeasy.util.UiUtils;
import com.drarono.fastautoeasy.widget.SlidingLayer;

import java.util.ArrayList;
import java.util.List;

public class SelectCarResultFragment extends BaseFragment implements  AbsListView.OnScrollListener, AdapterView.OnItemClickListener, SelectCarContract.SelectCarView {

    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.drawer_cars)
    SlidingLayer slidingLayer;
    @BindView(R.id.loading)
    View loading;
    @BindView(R.id.first_loading)
    View fistLoading;
    /**
     * Made visible by the first showSelectCar call; the first_loading spinner covers the screen
     * until then.
     */
    @BindView(R.id.view_data)
    View viewData;
    @BindView(R.id.iv_first_loading)
    ImageView ivLoading;
    @BindView(R.id.msg)
    TextView emptyTxt;
    @BindView(R.id.no_data)
    View noData;
    /**
     * Filter criteria sent with every page request; replaced wholesale by updateParameters.
     */
    private SelectCarController.ParameterHolder parameterHolder;
    private SelectCarResultAdapter adapter;
    private CarListFragment carListFragment;
    /**
     * Next page to request, counting from 1. It advances only after a non-empty page arrives, so a
     * value of 1 means the grid is being filled from scratch.
     */
    private int pageIndex = 1;
    /**
     * Read by onScroll to decide whether reaching the bottom should fetch another page.
     */
    private boolean hasMore;
    private AnimationDrawable loadingAnimation;

    private SelectCarPresenter presenter;

    /**
     * Puts both values in the fragment arguments, so they survive recreation; the order value is
     * read again on every load by getParameterOrder.
     */
    public static SelectCarResultFragment newInstance(SelectCarController.ParameterHolder parameterHolder, int order) {
        SelectCarResultFragment selectCarResultFragment = new SelectCarResultFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("arg_parameter_holder", parameterHolder);
        arguments.putInt("arg_parameter_order", order);
        selectCarResultFragment.setArguments(arguments);
        return selectCarResultFragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The views must be set up first, because the load started by initData shows the loading
        // view, and its results go into the adapter created here.
        initView();
        initData();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_select_car_result;
    }

    private void initView() {
        gridView.setOnItemClickListener(this);
        gridView.setOnScrollListener(this);
        // The cast requires the image's drawable to be an AnimationDrawable; it is started here
        // and stopped when the first result arrives.
        loadingAnimation = (AnimationDrawable) ivLoading.getDrawable();
        loadingAnimation.start();
        noData.setBackgroundColor(Color.TRANSPARENT);
        emptyTxt.setText(UiUtils.getStringRes(R.string.zan_wu_shu_ju));
        emptyTxt.setBackgroundColor(Color.TRANSPARENT);
        adapter = new SelectCarResultAdapter(this);
        gridView.setAdapter(adapter);
        final ViewGroup.LayoutParams layoutParams = slidingLayer.getLayoutParams();
        // The drawer gets 78% of the screen width, truncated to whole pixels: 1080 px gives 842.4,
        // which becomes 842.
        layoutParams.width = (int) (UiUtils.getDisplayMetrics2().widthPixels * .78f);
        slidingLayer.setLayoutParams(layoutParams);
        slidingLayer.setStickTo(-1);
        slidingLayer.setOffsetWidth(0);
        int shadowWidth = 0;
        slidingLayer.setShadowWidth(shadowWidth);
        slidingLayer.setShadowDrawable(null);
    }

    private void initData() {
        parameterHolder = getParameterHolder();

        presenter = new SelectCarPresenter(this);

        loadPage(pageIndex);
    }

    private SelectCarController.ParameterHolder getParameterHolder() {
        // Requires arguments to be set, as newInstance does. A missing holder becomes an empty
        // ParameterHolder, so a request is still sent.
        SelectCarController.ParameterHolder parameterHolder = (SelectCarController.ParameterHolder) getArguments().getSerializable("arg_parameter_holder");
        return parameterHolder == null ? new SelectCarController.ParameterHolder() : parameterHolder;
    }

    private int getParameterOrder() {
        // Falls back to 0 when no order was stored.
        return getArguments().getInt("arg_parameter_order", 0);
    }

    private void loadPage(int pageIndex) {
        // A visible loading view marks a request in flight; onScroll skips new requests until
        // handleCarList hides it again.
        loading.setVisibility(View.VISIBLE);
        presenter.loadSelectCar(parameterHolder, pageIndex, getParameterOrder());
    }

    /**
     * Example: page 1 returns 20 cars, so setItems runs, pageIndex becomes 2 and hasMore is true.
     * Page 2 then returns 7 cars, which go to onItemsChanged; pageIndex becomes 3 and hasMore is
     * false.
     */
    private void handleCarList(List<SelectCarModel.Car> data) {
        // a full page of 20 means more pages may follow
        hasMore = CollectionUtils.hasSize(data, 20);
        if (!CollectionUtils.isEmpty(data)) {
            if (pageIndex == 1) {
                adapter.setItems(data);
            } else {
                adapter.onItemsChanged(data);
            }
            pageIndex++;
        } else {
            // An empty first page clears the grid, including old results after updateParameters.
            // An empty later page only stops further paging.
            if (pageIndex == 1) {
                List<SelectCarModel.Car> items = new ArrayList<>();
                adapter.setItems(items);
            } else {
                hasMore = false;
            }
        }
        loading.setVisibility(View.GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a finger-driven scroll closes an open drawer; flings and idle states leave it as it
        // is.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL && slidingLayer.isOpened()) {
            slidingLayer.closeLayer(true);
        }
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True when the last item is on screen: with 10 items visible from index 10 of 20, 10 + 10
        // == 20.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            // onScroll fires many times while the bottom is showing, so the loading check keeps
            // the same page from being requested twice.
            if (hasMore && loading.getVisibility() != View.VISIBLE) {
                loadPage(pageIndex);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only a non-null item fires the click event and opens the brand screen, using the series
        // id as a string.
        SelectCarModel.Car car = (SelectCarModel.Car) parent.getItemAtPosition(position);
        if (car != null) {
            FastEvent.Select.seriesItemClick();
            BrandActivity.start(mActivity, String.valueOf(car.serialID), car.name, 3);
        }
    }

    /**
     * hasMore is not reset here; it is worked out again when the new first page arrives, and that
     * page replaces the grid through setItems.
     */
    public void updateParameters(SelectCarController.ParameterHolder parameterHolder) {
        this.parameterHolder = parameterHolder;
        this.pageIndex = 1;
        loadPage(pageIndex);
    }

    /**
     * Does nothing when the car has no id list. Otherwise it opens the drawer and splits the ids
     * on commas, so "101,102" becomes two ids.
     */
    public void showCarSeries(SelectCarModel.Car car) {
        if (!TextUtils.isEmpty(car.carIdList)) {
            if (!slidingLayer.isOpened()) {
                slidingLayer.openLayer(true);
            }
            String[] carIdList = car.carIdList.split(",");
            // A child fragment that is already added is updated in place; otherwise a new one is
            // created and replaces whatever is in fragment_container.
            if (carListFragment != null && carListFragment.isAdded()) {
                carListFragment.updateSerial("" + car.serialID, car.name, carIdList);
            } else {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                carListFragment = CarListFragment.newInstance("" + car.serialID, car.name, car.picture, carIdList);
                transaction.replace(R.id.fragment_container, carListFragment);
                transaction.commit();
            }
        }
    }

    @Override
    public void showSelectCar(SelectCarModel data) {
        viewData.setVisibility(View.VISIBLE);
        if (fistLoading.getVisibility() == View.VISIBLE) {
            fistLoading.setVisibility(View.GONE);
            loadingAnimation.stop();
        }
        if (data != null) {
            handleCarList(data.list);
        }
    }
}
