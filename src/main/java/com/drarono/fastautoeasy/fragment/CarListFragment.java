/*
 * Shows the car models of one series as a list filtered to a given set of car ids, split by model
 * year, with a row of year tabs above it. The fragment arguments supply the series and the id
 * filter, and init asks the presenter for grouped data. The result arrives in showGroupedParams,
 * which filters each year with groupCarsByYear, shows the first year and rebuilds the tabs. A tab
 * click swaps currentCars and the adapter data, and onItemClick maps list positions back into
 * currentCars.
 */
package com.drarono.fastautoeasy.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.activities.CarDetailActivity;
import com.drarono.fastautoeasy.adapter.CarListAdapter;
import com.drarono.fastautoeasy.contract.SerialContract;
import com.drarono.fastautoeasy.base.BaseFragment;
import com.drarono.fastautoeasy.base.adapter.OnItemClickListener;
import com.drarono.fastautoeasy.db.model.CarGroup;
import com.drarono.fastautoeasy.db.model.CarSummary;
import com.drarono.fastautoeasy.db.model.RelatedCar;
import com.drarono.fastautoeasy.db.model.Serial;
import com.drarono.fastautoeasy.events.FastEvent;
import com.drarono.fastautoeasy.item.CarBrandTypeMapper;
import com.drarono.fastautoeasy.presenter.CarGroupPresenter;
import com.drarono.fastautoeasy.util.CollectionUtils;
import com.drarono.fastautoeasy.util.UiUtils;
import com.drarono.fastautoeasy.widget.SmartRefreshLayoutWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 车型列表页
 */
public class CarListFragment extends BaseFragment
        implements OnRefreshListener, SerialContract.SerialView, OnItemClickListener {
    private String serialName;
    private String serialImage;
    private String serialId;
    @BindView(R.id.msg)
    TextView mEmptyTextView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_summary)
    RecyclerView mRecyclerView;
    @BindView(R.id.data_error_car_list)
    View mEmptyView;
    private ViewGroup yearContainer;
    private CarListAdapter adapter;
    private String[] carIds; //用以筛选车型
    private String sourceType;
    /**
     * The list the adapter is showing. Every setData call here passes this field, and onItemClick
     * indexes into it, so the two must stay the same list.
     */
    private List<CarBrandTypeMapper.TypedItem> currentCars;
    private List<RadioButton> yearButtons;
    private HorizontalScrollView yearScrollView;
    /**
     * Only read in renderYearTabs. With its default of 0 the first tab starts checked, which
     * matches showGroupedParams showing the first year's list.
     */
    private int selectedYearIndex;
    private ArrayList<String> yearKeys;
    private CarGroupPresenter presenter;
    /**
     * Filtered lists keyed by year, in the order of the presenter's map. Rebuilt by each
     * showGroupedParams and read by the tab click handlers.
     */
    private Map<String, List<CarBrandTypeMapper.TypedItem>> carsByYear;

    /**
     * Packs the series id, name, image and the car-id filter into the arguments that readArguments
     * reads back. Only cars whose ids are in carIds are listed.
     */
    public static CarListFragment newInstance(String serialId, String serialName, String serialImage, String[] carIds) {
        CarListFragment carListFragment = new CarListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("serial_id", serialId);
        bundle.putString("serial_name", serialName);
        bundle.putString("serial_image", serialImage);
        bundle.putStringArray("car_ids", carIds);
        carListFragment.setArguments(bundle);
        return carListFragment;

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        presenter = new CarGroupPresenter(this);
        readArguments();
        setupViews();
        adapter.clearCompared();
        loadData();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_car_list;
    }

    private void readArguments() {
        // getArguments() is read without a null check, so the fragment must be created through
        // newInstance. sourceType is a fixed value sent with every load.
        serialId = getArguments().getString("serial_id");
        serialName = getArguments().getString("serial_name");
        serialImage = getArguments().getString("serial_image");
        carIds = getArguments().getStringArray("car_ids");
        sourceType = "201";
        yearButtons = new ArrayList<>();
    }

    public void setupViews() {
        View view = UiUtils.inflateView(mActivity,
                R.layout.view_car_years, null, false);
        yearScrollView = (HorizontalScrollView) view.findViewById(R.id.hs_year);
        yearContainer = (LinearLayout) view.findViewById(R.id.cartype_year);
        // Rebinds mEmptyTextView to the msg view inside the error view, so the loading and no-data
        // texts go there.
        mEmptyTextView = (TextView) mEmptyView.findViewById(R.id.msg);

        adapter = new CarListAdapter(mActivity, new CarBrandTypeMapper(true), true);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter.setOnItemClickListener(this);
        // The year tabs are the list's header row, which is why onItemClick skips position 0.
        adapter.addHeaderView(view); //添加头布局

        SmartRefreshLayoutWrapper.addDefaultStyle(mRefreshLayout, this, null);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadData();
    }

    @Override
    public void onItemClick(View view, int viewType, int position) {
        // Position 0 is the header, and the other positions are shifted by one into currentCars;
        // for example, position 3 opens currentCars.get(2). Only CarSummary rows open the detail
        // screen, and CarGroup rows do nothing.
        if (position >= 1) {
            CarBrandTypeMapper.TypedItem item = currentCars.get(position - 1);
            if (item instanceof CarSummary) {
                CarSummary carSummary = (CarSummary) item;
                if (carSummary != null) {
                    FastEvent.Select.summaryItemClick();
                    CarDetailActivity.open(mActivity,
                            String.valueOf(carSummary.getCarId()), carSummary.getName());
                }
            }
        }
    }

    @Override
    public void showGroupedParams(Map<String, List<CarBrandTypeMapper.TypedItem>> map) {
        // With at least one year left after filtering, the first key's list is shown. With none,
        // the error view shows the no-data text, and an empty list and an empty tab row replace
        // the old ones.
        mRefreshLayout.finishRefresh();
        mEmptyView.setVisibility(View.GONE);
        carsByYear = groupCarsByYear(map);
        Set<String> keySet = carsByYear.keySet();
        yearKeys = new ArrayList<>(keySet.size());
        if (!CollectionUtils.isEmpty(keySet)) {
            for (String key : keySet) {
                yearKeys.add(key);
            }
            currentCars = carsByYear.get(yearKeys.get(0));
            adapter.setData(currentCars);
            renderYearTabs(yearKeys);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyTextView.setText(R.string.no_data);
            currentCars = new ArrayList<>();
            adapter.setData(currentCars);
            renderYearTabs(yearKeys);
        }
    }
    /***
     * 按 carIds 过滤各年款下的车型, 保留车型所在的分组
     */
    private Map<String, List<CarBrandTypeMapper.TypedItem>> groupCarsByYear(Map<String, List<CarBrandTypeMapper.TypedItem>> map) {
        Set<Map.Entry<String, List<CarBrandTypeMapper.TypedItem>>> entries = map.entrySet();
        Map<String, List<CarBrandTypeMapper.TypedItem>> carsByYear = new LinkedHashMap<>();
        List<String> carIdList = Arrays.asList(carIds);

        // Each year is a sequence of CarGroup headers, each followed by its CarSummary rows. A
        // header is kept once, just before its first matching car, and a year enters the result
        // only if one of its cars matches. Example with carIds {"2","3"} and items [G1, car 1, car
        // 2, G2, car 3]: the result is [G1, car 2, G2, car 3]. With {"1"} the result is [G1, car
        // 1], and G2 is dropped.
        for (Map.Entry<String, List<CarBrandTypeMapper.TypedItem>> entry : entries) {
            String key = entry.getKey();
            List<CarBrandTypeMapper.TypedItem> value = entry.getValue();
            if (!CollectionUtils.isEmpty(value)) {
                List<CarBrandTypeMapper.TypedItem> valueList = new ArrayList<>(); //最终的value过滤后的列表
                boolean hasGroup = false;
                CarBrandTypeMapper.TypedItem lastGroup = null;

                for (CarBrandTypeMapper.TypedItem typedItem : value) {
                    if (typedItem instanceof CarGroup) {
                        hasGroup = true;
                        lastGroup = typedItem;
                    } else if (typedItem instanceof CarSummary) {
                        CarSummary carSummary = (CarSummary) typedItem;
                        // Ids are compared as strings, so the numeric car id is converted with
                        // String.valueOf before the lookup.
                        if (carIdList.contains(String.valueOf(carSummary.getCarId()))) {
                            if (hasGroup) {
                                valueList.add(lastGroup);
                                hasGroup = false;
                            }
                            valueList.add(carSummary);
                            // This put repeats for every match but always stores the same list.
                            // The year therefore keeps the position of its first match in the
                            // LinkedHashMap, and that position becomes its tab order.
                            carsByYear.put(key, valueList);
                        }
                    }
                }
            }
        }
        return carsByYear;
    }

    @Override
    public void showYear(String year) {
    }

    @Override
    public void showSerial(Serial serial) {
    }

    @Override
    public void showRelatedCars(List<RelatedCar> cars) {
    }

    @Override
    public void showError(Throwable throwable) {
        // On failure the list and tabs keep what they showed before; only the message and the
        // refresh state change.
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyTextView.setText(R.string.no_data);
        mRefreshLayout.finishRefresh();
    }

    /**
     * Checks and bolds only the tab at position and clears the others; the tab click handlers call
     * it.
     */
    private void selectYear(int position) {
        if (yearButtons != null) {
            for (int i = 0; i < yearButtons.size(); i++) {
                boolean isSelection = position == i;
                RadioButton button = yearButtons.get(i);
                button.setChecked(isSelection);
                button.getPaint().setFakeBoldText(isSelection);
            }
        }
    }

    private void loadData() {
        // The message view shows the loading text until a result or error callback sets it again.
        mEmptyTextView.setText(R.string.page_loading);
        presenter.loadCarGroups(serialId, serialName, serialImage, sourceType);
    }

    /**
     * Rebuilds the tab row from scratch, with one RadioButton per year in key order. The key "0"
     * is labelled 未知年款, and a key equal to the not_listed string shows that string. Any other key
     * K shows "K款".
     */
    private void renderYearTabs(final ArrayList<String> years) {
        int yearSize = years.size();
        yearButtons.clear();
        yearContainer.removeAllViews();
        for (int i = 0; i < yearSize; i++) {
            RadioButton button = (RadioButton) LayoutInflater.from(mActivity)
                    .inflate(R.layout.view_car_year, yearContainer, false);
            yearButtons.add(button);
            if (TextUtils.equals("0", years.get(i))) {
                button.setText("未知年款");
            } else if (TextUtils.equals(UiUtils.getStringRes(R.string.not_listed), years.get(i))) {
                button.setText(R.string.not_listed);
            } else {
                button.setText(years.get(i) + "款");
            }


            // Only the tab at selectedYearIndex starts checked and bold.
            if (i == selectedYearIndex) {
                button.setChecked(true);
                button.getPaint().setFakeBoldText(true);
                adapter.notifyDataChanged();
            } else {
                button.setChecked(false);
                button.getPaint().setFakeBoldText(false);
            }

            // The index is copied into a final local so each listener keeps its own tab. A click
            // checks that tab and shows that year's list from carsByYear.
            final int yearIndex = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectYear(yearIndex);
                    currentCars = carsByYear.get(years.get(yearIndex));
                    adapter.setData(currentCars);
                    adapter.notifyDataChanged();
                }
            });
            yearContainer.addView(button);
        }
    }

    /**
     * Switches to another series in place: the id, name and filter are replaced while serialImage
     * is kept. The reload's result is filtered with the new carIds in showGroupedParams.
     */
    public void updateSerial(String serialId, String serialName, String[] carIds) {
        this.serialId = serialId;
        this.serialName = serialName;
        this.carIds = carIds;
        loadData();
    }
}
