/*
 * Lets the user pick one car of a series, grouped by model year, and returns the choice to the
 * caller. The caller passes the filter car list, the series name and the series id. onCreate
 * starts the presenter load, initView sets up the list with a header holding an all-cars row and a
 * strip of year buttons, and processAllCarList receives the loaded groups. handleCarList flattens
 * them into allCars and builds carsByYear from the filter-list years that also occur in allCars.
 * It keeps only cars whose id is in the filter list, drops empty years, and shows the first year.
 * Picking a row returns carid and carname with RESULT_OK; the all-cars row returns an empty carid.
 */
package com.drarono.fastautoeasy.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.adapter.CarFilterListAdapter;
import com.drarono.fastautoeasy.contract.PhotoSelectContract;
import com.drarono.fastautoeasy.base.BaseFragmentActivity;
import com.drarono.fastautoeasy.events.FastEvent;
import com.drarono.fastautoeasy.presenter.PhotoSelectCarPresenter;
import com.drarono.fastautoeasy.util.ActivityTransition;
import com.drarono.fastautoeasy.util.CollectionUtils;
import com.drarono.fastautoeasy.util.UiUtils;
import com.drarono.fastautoeasy.model.PhotoCarParseModel;
import com.drarono.fastautoeasy.model.PhotoSelectCarModel;
import com.drarono.fastautoeasy.view.TitleView;
import com.drarono.fastautoeasy.widget.MRadioButton;
import com.drarono.fastautoeasy.widget.PinnedHeaderListView2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片详情选择车款号
 */
public class PhotoCarIdFilterActivity extends BaseFragmentActivity implements PhotoSelectContract.PhotoSelectView {

    /**
     * photoCars must be a Serializable List, such as an ArrayList, or the cast throws
     * ClassCastException. The slide-up transition is applied right after starting; finish applies
     * the matching slide-down.
     */
    public static void openActivityForResult(final Activity activity, List<PhotoCarParseModel.PhotoFilterCar> photoCars, String serialName, String serialId, int requestCode) {
        Intent intent = new Intent(activity, PhotoCarIdFilterActivity.class);
        intent.putExtra("filter_car_list", (Serializable) photoCars);
        intent.putExtra("serial_name", serialName);
        intent.putExtra("serial_id", serialId);
        activity.startActivityForResult(intent, requestCode);
        ActivityTransition.enterSlideUp(activity);

    }

    public static final int REQUEST_CODE_CARID = 100;
    private TitleView titleView;
    private String serialName;
    private PinnedHeaderListView2 carListView;
    /**
     * All cars from every loaded group, each tagged with its group name. It is rebuilt on every
     * handleCarList call.
     */
    private ArrayList<PhotoSelectCarModel.CarGroupBean.CarListBean> allCars;
    private List<PhotoCarParseModel.PhotoFilterCar> filterCars;
    private LinearLayout yearButtonContainer;
    /**
     * Key order follows the first appearance of each year in the filter list. That order sets the
     * button order and decides which year is shown first.
     */
    private LinkedHashMap<String, ArrayList<PhotoSelectCarModel.CarGroupBean.CarListBean>> carsByYear;
    private CarFilterListAdapter carAdapter;
    /**
     * Color 0 is fully transparent. This one drawable is shared as background and button drawable
     * by every year button.
     */
    private ColorDrawable transparentDrawable = new ColorDrawable(0);
    private LinearLayout loadingView;
    private LinearLayout emptyView;
    private String serialId;
    private PhotoSelectCarPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before the load, and onDestroy uses it as well.
        presenter = new PhotoSelectCarPresenter(this);
        serialId = getIntent().getStringExtra("serial_id");
        presenter.loadPhotoCarList(serialId);
    }

    @Override
    protected void initView() {
        serialName = getIntent().getStringExtra("serial_name");
        loadingView = (LinearLayout) findViewById(R.id.ll_loading);
        emptyView = (LinearLayout) findViewById(R.id.empty_ll);
        titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        titleView.setCenterTitieText(serialName);
        carListView = (PinnedHeaderListView2) findViewById(R.id.pinnedlistview);

        carListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Only a non-null car item produces a result; rows that carry no car item are
                // ignored.
                PhotoSelectCarModel.CarGroupBean.CarListBean car = (PhotoSelectCarModel.CarGroupBean.CarListBean) parent
                        .getItemAtPosition(position);
                if (car != null) {
                    intent.putExtra("carid", car.CarId);
                    intent.putExtra("carname", car.Name);
                    // The result is set before finish, so the caller's onActivityResult receives
                    // carid and carname.
                    setResult(RESULT_OK, intent);
                    finish();
                    FastEvent.Img.summaryItemClick();
                }
            }
        });

        addCarListHeader();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        presenter.retry();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_carid_filter;
    }

    private void handleCarList(List<PhotoSelectCarModel> models) {
        // The filter list is re-read from the intent on each call, so grouping always starts from
        // the caller's list.
        filterCars = (List<PhotoCarParseModel.PhotoFilterCar>) getIntent().getSerializableExtra(
                "filter_car_list");
        allCars = new ArrayList<>();
        if (!CollectionUtils.isEmpty(models)) {
            for (PhotoSelectCarModel model : models) {
                if (model != null && model.CarGroup != null
                        && !CollectionUtils.isEmpty(model.CarGroup.CarList)) {
                    for (PhotoSelectCarModel.CarGroupBean.CarListBean carListModel : model.CarGroup.CarList) {
                        // Every car is tagged with the name of the group it came from before the
                        // groups are merged.
                        carListModel.setGroupName(model.CarGroup.Name);
                    }
                    allCars.addAll(model.CarGroup.CarList);
                }
            }
        }
        initGroups();
        removeEmptyGroups();
        // The first key is the first filter-list year that has cars after filtering. If no key
        // remains, no list is shown.
        Object[] keys = carsByYear.keySet().toArray();
        if (keys.length > 0) {
            selectYear((String) keys[0]);
        }
        // Buttons are built after the adapter is chosen. changeButtonBg(0) then styles the first
        // button to match the year already shown, and does nothing when no buttons exist.
        buildYearButtons();
        changeButtonBg(0);
    }

    @Override
    public void finish() {
        super.finish();
        ActivityTransition.exitSlideDown(this);
    }

    /**
     * Drops years where cars existed but none matched a filter car id. iterator.remove avoids a
     * ConcurrentModificationException during iteration.
     */
    private void removeEmptyGroups() {
        Iterator<Map.Entry<String, ArrayList<PhotoSelectCarModel.CarGroupBean.CarListBean>>> iterator = carsByYear
                .entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ArrayList<PhotoSelectCarModel.CarGroupBean.CarListBean>> next = iterator.next();
            if (CollectionUtils.isEmpty(next.getValue())) {
                iterator.remove();
            }
        }
    }

    private void initGroups() {
        carsByYear = new LinkedHashMap<>();
        prepareData();
    }

    private void prepareData() {
        groupCarsByYear();
        fillCarsIntoGroups();
    }

    /**
     * Example: filter years "2020","2020","2019" with allCars years 2020 and 2018. i=0 finds a
     * 2020 car, so key "2020" is added. i=1 repeats the previous year and is skipped. i=2 finds no
     * 2019 car, so no key is added. The result is ["2020"].
     */
    private void groupCarsByYear() {
        if (allCars == null) {
            allCars = new ArrayList<>();
        }

        if (filterCars == null) {
            filterCars = new ArrayList<>();
        }

        int ilen = filterCars.size();
        String prevCarYear = "";
        for (int i = 0; i < ilen; ++i) {
            String carYear = filterCars.get(i).carYear;
            // Only runs of the same year that sit next to each other in filterCars are skipped. A
            // year that reappears later is scanned again.
            if (!TextUtils.equals(prevCarYear, carYear)) {
                prevCarYear = carYear;
                int jlen = allCars.size();
                for (int j = 0; j < jlen; ++j) {
                    if (TextUtils.equals(String.valueOf(prevCarYear), allCars.get(j).Year)) {
                        ArrayList<PhotoSelectCarModel.CarGroupBean.CarListBean> cars = new ArrayList<>();
                        // A repeated year replaces its list with a new empty one. LinkedHashMap
                        // keeps the key's original position, and the list is filled only
                        // afterwards.
                        carsByYear.put(carYear + "", cars);
                        break;
                    }
                }
            }
        }
    }

    /**
     * For each year, adds the cars of that year whose CarId matches any filter carId, in allCars
     * order. The work grows as years × allCars × filterCars.
     */
    private void fillCarsIntoGroups() {
        for (String year : carsByYear.keySet()) {
            ArrayList<PhotoSelectCarModel.CarGroupBean.CarListBean> cars = carsByYear.get(year);
            int ilen = allCars.size();
            for (int k = 0; k < ilen; ++k) {
                PhotoSelectCarModel.CarGroupBean.CarListBean carListModel = allCars.get(k);
                if (TextUtils.equals(year, carListModel.Year)) {
                    int jlen = filterCars.size();
                    for (int i = 0; i < jlen; ++i) {
                        PhotoCarParseModel.PhotoFilterCar filterCar = filterCars.get(i);
                        if (TextUtils.equals(carListModel.CarId, filterCar.carId)) {
                            cars.add(carListModel);
                            // break stops at the first match, so duplicate filter ids cannot add
                            // the same car twice.
                            break;
                        }
                    }
                }
            }
        }
    }

    private void selectYear(String year) {
        // A new adapter is built on each year switch; the list for the year is not copied.
        carAdapter = new CarFilterListAdapter(context, carsByYear.get(year));
        carListView.setAdapter(carAdapter);
    }

    private void buildYearButtons() {
        // Cleared first, so rebuilding does not duplicate buttons.
        yearButtonContainer.removeAllViews();
        int i = 0;
        for (final String year : carsByYear.keySet()) {
            final MRadioButton yearButton = new MRadioButton(context);
            yearButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            yearButton.setBackgroundDrawable(transparentDrawable);
            yearButton.setButtonDrawable(transparentDrawable);
            // Each button is 75 × 45 dp, converted to pixels for this screen's density.
            int width = UiUtils.dpToPx(context, 75.0F);
            int height = UiUtils.dpToPx(context, 45.0F);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            yearButton.setLayoutParams(layoutParams);
            yearButton.setPadding(0, 0, 0, 0);
            // The first button starts bold and checked. Text colors are set only by
            // changeButtonBg.
            if (i == 0) {
                yearButton.getPaint().setFakeBoldText(true);
                yearButton.setChecked(true);
            }

            // The "not listed" label is shown as is; every other year gets the 款 suffix.
            if (TextUtils.equals(year, UiUtils.getStringRes(R.string.not_listed))) {
                yearButton.setText(year);
            } else {
                yearButton.setText(year + "款");
            }
            // The tag equals the child index in the container, which changeButtonBg uses to find
            // the selected button.
            yearButton.setTag(i);
            yearButtonContainer.addView(yearButton);

            yearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (Integer) yearButton.getTag();
                    changeButtonBg(position);
                    selectYear(year);
                }
            });
            ++i;
        }
    }

    /**
     * Styles the button at the given index as selected and all the others as unselected. Every
     * child of the container must be an MRadioButton, or the cast throws.
     */
    public void changeButtonBg(int position) {
        int count = yearButtonContainer.getChildCount();
        MRadioButton radioButton;
        for (int i = 0; i < count; ++i) {
            radioButton = (MRadioButton) yearButtonContainer.getChildAt(i);
            if (i == position) {
                radioButton.getPaint().setFakeBoldText(true);
                radioButton.setChecked(true);
                radioButton.setTextColor(UiUtils.getColorRes(R.color.blue_2467d5));
            } else {
                radioButton.getPaint().setFakeBoldText(false);
                radioButton.setChecked(false);
                radioButton.setTextColor(UiUtils.getColorRes(R.color.grey_919191));
            }
        }
    }

    /**
     * Must run before any buttons are built, because it assigns yearButtonContainer, which
     * buildYearButtons and changeButtonBg use.
     */
    private void addCarListHeader() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View headview = inflater.inflate(R.layout.headview_photo_carid_filter, null);
        TextView txtAllCar = (TextView) headview.findViewById(R.id.txt_all_car);
        yearButtonContainer = (LinearLayout) headview.findViewById(R.id.cartype_year);
        txtAllCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // An empty carid stands for all cars; no carname is sent with it.
                intent.putExtra("carid", "");
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        carListView.addHeaderView(headview);
    }

    @Override
    public void processAllCarList(List<PhotoSelectCarModel> carGroups) {
        loadingView.setVisibility(View.GONE);

        // A null or empty group list goes straight to the error view, and the year strip is left
        // empty.
        if (!CollectionUtils.isEmpty(carGroups)){
            handleCarList(carGroups);
        }else {
            showErrorView();
        }
    }

    @Override
    public void showErrorView() {
        // Hides the loading view and shows the empty layout.
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }
}
