/*
 * Lists a car serial's models grouped by year, under a header that shows serial data and the year
 * list. It adds a related-cars footer and a compare button that plays a scale animation. In select
 * mode the compare button, the zoom header and the footer are left out, and tapping a model hands
 * it on according to launchFrom. init subscribes to the bus, reads the arguments, builds the views
 * and starts loading: the presenter fetches serial data, while a background task reads the stored
 * groups and either shows them with cached related cars or asks the presenter for related cars.
 * showGroupedParams, showYear and onItemClick share modelsByYear, yearList and selectedYearIndex.
 */
package com.drarono.fastautoeasy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarono.easy.base.BasePresenter;
import com.drarono.easy.bus.RxBus;
import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.activities.BrandActivity;
import com.drarono.fastautoeasy.activities.CalculatorActivity;
import com.drarono.fastautoeasy.activities.CarCompareActivity;
import com.drarono.fastautoeasy.activities.CarCompareResultActivity;
import com.drarono.fastautoeasy.activities.CarDetailActivity;
import com.drarono.fastautoeasy.adapter.BrandTypeAdapter;
import com.drarono.fastautoeasy.adapter.RelatedCarAdapter;
import com.drarono.fastautoeasy.base.adapter.ListViewAdapter;
import com.drarono.fastautoeasy.base.adapter.OnItemClickListener;
import com.drarono.fastautoeasy.contract.SerialContract;
import com.drarono.fastautoeasy.db.dao.CarInfoDao;
import com.drarono.fastautoeasy.db.dao.RelatedCarDao;
import com.drarono.fastautoeasy.db.model.CarGroup;
import com.drarono.fastautoeasy.db.model.CarSummary;
import com.drarono.fastautoeasy.db.model.RelatedCar;
import com.drarono.fastautoeasy.db.model.Serial;
import com.drarono.fastautoeasy.events.FastEvent;
import com.drarono.fastautoeasy.holder.Stub;
import com.drarono.fastautoeasy.item.CarBrandTypeMapper;
import com.drarono.fastautoeasy.item.CarBrandTypeMapper.TypedItem;
import com.drarono.fastautoeasy.presenter.CarGroupPresenter;
import com.drarono.fastautoeasy.util.CollectionUtils;
import com.drarono.fastautoeasy.util.DateUtil;
import com.drarono.fastautoeasy.util.ScheduledTaskRunner;
import com.drarono.fastautoeasy.util.UiUtils;
import com.drarono.fastautoeasy.view.BrandTypeNewHeaderView;
import com.drarono.fastautoeasy.widget.NoScrollGridView;
import com.drarono.fastautoeasy.widget.PullZoomRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 车系页---车款Tab
 *
 */

public class BrandTypeNewFragment extends BaseViewPagerFragment implements SerialContract.SerialView, OnItemClickListener {

    @BindView(R.id.pull_zoom_recycler_view)
    PullZoomRecyclerView mRecyclerView;

    private BrandTypeAdapter adapter;
    private BrandTypeNewHeaderView headerView;

    @BindView(R.id.brandtype_compare_layout)
    FrameLayout flCompare;
    @BindView(R.id.brandtype_compare_img)
    ImageView mIvFlagCompare;

    @BindView(R.id.brandtype_compare_float_img)
    View mComoareFloatImg;

    /**
     * Both animations are rebuilt by initAnimations on every startCompareAnimation call.
     */
    private ScaleAnimation expandAnimation;
    private ScaleAnimation shrinkAnimation;
    private int offsetX;
    private int offsetY;
    private int pivotX;
    private int pivotY;
    /**
     * Set to 55dp in pixels in initData. The floating image is treated as square, so the height
     * copies the width.
     */
    private double floatWidth;
    private double floatHeight;

    @BindView(R.id.no_data)
    View mNoDataView;
    @BindView(R.id.msg)
    TextView tvEmptyTips;

    private boolean selectModel;

    private CarGroupPresenter presenter;

    private String serial;
    private String serialName;

    /**
     * yearList keeps the key order of modelsByYear. selectedYearIndex points into yearList, is not
     * reset when new groups arrive, and is handed to the header as the current choice.
     */
    private List<String> yearList;
    private Map<String, List<TypedItem>> modelsByYear;
    private int selectedYearIndex;
    private Serial serialInfo;

    /**
     * Set to -1 when the argument is absent; onItemClick acts only on the values 1, 2 and 5.
     */
    private int launchFrom;

    private View footerView;
    private FooterHolder footerHolder;
    private RelatedCarAdapter relatedCarAdapter;

    public static BrandTypeNewFragment newInstance(String serial, String serialName, int launchFrom) {
        return newInstance(serial, serialName, launchFrom, false);
    }

    public static BrandTypeNewFragment newInstance(String serial, String serialName, int launchFrom, boolean selectModel) {
        BrandTypeNewFragment fragment = new BrandTypeNewFragment();
        Bundle args = new Bundle();
        args.putString("serial", serial);
        args.putString("serial_name", serialName);
        args.putInt("launch_from", launchFrom);
        args.putBoolean("select_model", selectModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // busSubscription is created by its field initializer, before init runs; this line
        // registers it with the base class's disposables.
        addDisponsable(busSubscription);
        readArguments();
        initViews();
        initData();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_serial_summary;
    }


    private void readArguments() {
        serial = (String) getArguments().get("serial");
        serialName = (String) getArguments().get("serial_name");

        // The cast unboxes a Boolean; both newInstance overloads always store this key.
        selectModel = (boolean) getArguments().get("select_model");
        launchFrom = getArguments().getInt("launch_from", -1);
    }

    private void initData() {
        // floatWidth must be set before initAnimations reads it, so the compare animation depends
        // on init having run.
        floatWidth = UiUtils.dpToPx(55.0F);
        floatHeight = floatWidth;
        if (presenter == null) {
            presenter = new CarGroupPresenter(this);
        }

        // Select mode never loads the serial, so the header gets no serial data and getSerial
        // stays null.
        if (!selectModel) {
            presenter.loadSerial(serial);
        }

        // The stored-group read and the database query run off the main thread; the UI updates are
        // posted back with runOnUiThread.
        ScheduledTaskRunner.schedule(new Runnable() {
            @Override
            public void run() {
                CarGroup carGroup = null;
                final Map<String, List<TypedItem>> groups = presenter.loadLocalGroups(serial);
                // The loop stops at the first empty year list. carGroup ends up as the first item
                // of the last visited list that starts with a CarGroup. For entries A=[group g1,
                // …] and B=[summary …], it ends as g1.
                for (Map.Entry<String, List<TypedItem>> entry : groups.entrySet()) {
                    List<TypedItem> list = entry.getValue();
                    if (CollectionUtils.isEmpty(list)) {
                        break;
                    }
                    TypedItem typedItem = list.get(0);
                    if (typedItem instanceof CarGroup) {
                        carGroup = (CarGroup) typedItem;
                    }
                }

                // When the group is stale, the presenter is asked for related cars, and this
                // branch shows neither the cached cars nor the groups itself.
                if (DateUtil.isStale(carGroup)) {
                    presenter.loadOtherCars(serial, serialName, "201");
                } else {
                    final List<RelatedCar> cars = RelatedCarDao.getInstance().findBySerialId(String.valueOf(serial));

                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showRelatedCars(cars);
                            showGroupedParams(groups);
                        }
                    });

                }
            }
        });
    }

    private void initViews() {
        mNoDataView.setVisibility(View.GONE);
        tvEmptyTips.setText(R.string.no_car_info);

        adapter = new BrandTypeAdapter(getContext(), new CarBrandTypeMapper(selectModel), selectModel);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        headerView = new BrandTypeNewHeaderView(mActivity, this, selectModel);
        // The header takes adapter position 0, which is why onItemClick subtracts one from the
        // child position.
        adapter.addHeaderView2(headerView);

        flCompare.setVisibility(selectModel ? View.GONE : View.VISIBLE);

        // Pull-to-zoom on the header image is set up only in browse mode.
        if (!selectModel) {
            mRecyclerView.setHeaderContainer(headerView);
            mRecyclerView.setZoomView(headerView.getTopImgView());
        }
        flCompare.setOnClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    private void initFooter() {
        // Called from showRelatedCars whenever it gets a non-empty list in browse mode. Each call
        // inflates a footer, adds it to the adapter and creates a new grid adapter.
        footerView = UiUtils.inflateView(mActivity, R.layout.footer_other_see, mRecyclerView, false);
        ((ListViewAdapter) adapter).addFooterView2(footerView);

        footerHolder = new FooterHolder(footerView);
        relatedCarAdapter = new RelatedCarAdapter(mActivity);
        footerHolder.mOtherSee.setAdapter(relatedCarAdapter);
        footerHolder.mOtherSee.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid has no header, so position indexes the related-car list directly.
                RelatedCar car = (RelatedCar) relatedCarAdapter.getItems().get(position);
                BrandActivity.start(mActivity, car.getCsId(), car.getShowName(), 4);
            }
        });
    }

    class FooterHolder {

        @BindView(R.id.gv_other_see)
        NoScrollGridView mOtherSee;

        public FooterHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    @Override
    public void onClick(View view) {
        // Only the compare layout is handled here. Its result comes back to the host activity
        // under BrandActivity's request code.
        if (view == flCompare) {
            Intent intent = new Intent(mActivity, CarCompareActivity.class);
            mActivity.startActivityForResult(intent, BrandActivity.REQUEST_CODE_COMPARE);

            FastEvent.Multiple.compareClick();
        }
    }

    @Override
    public void showGroupedParams(Map<String, List<TypedItem>> groupedParams) {
        modelsByYear = groupedParams;
        Set<String> years = groupedParams.keySet();
        if (selectModel) {
            // The no-data view is toggled only in select mode; in browse mode it stays hidden from
            // initViews.
            mNoDataView.setVisibility(CollectionUtils.isEmpty(years) ? View.VISIBLE : View.GONE);
        }

        // Copies the keys in the map's iteration order, which becomes the order of years handed to
        // the header.
        yearList = new ArrayList<>(years.size());
        for (String text : years) {
            yearList.add(text);
        }
        headerView.setYearListToView(yearList, selectedYearIndex);
    }

    @Override
    public void showYear(String year) {
        // When no entry matches, selectedYearIndex keeps its old value, but the list still
        // switches to modelsByYear.get(year).
        for (int i = 0; i < yearList.size(); i++) {
            if (year == yearList.get(i)) {
                selectedYearIndex = i;
                break;
            }
        }
        // Compare ids are refreshed before the new rows are set, so the adapter already holds the
        // current ids when the year's rows arrive.
        refreshCompareState();

        adapter.setData(modelsByYear.get(year));
    }

    private void refreshCompareState() {
        // Reads the stored compare ids; the flag icon is visible only when at least one exists.
        List<String> list = CarInfoDao.getInstance().queryAllCompareIds(false);
        mIvFlagCompare.setVisibility(CollectionUtils.isEmpty(list) ? View.INVISIBLE : View.VISIBLE);
        adapter.setComparedIds(list);
    }

    @Override
    public void showSerial(Serial serial) {
        this.serialInfo = serial;
        headerView.setData(serialInfo);
    }

    @Override
    public void showRelatedCars(List<RelatedCar> cars) {
        // In select mode, or when the list is empty, the footer is left out entirely.
        if (!CollectionUtils.isEmpty(cars) && !selectModel) {
            initFooter();
            footerView.setVisibility(View.VISIBLE);
            relatedCarAdapter.setItems(cars);
        }
    }

    @Override
    public void showError(Throwable errorObj) {

    }

    /**
     * Null until showSerial runs; in select mode it is never loaded here.
     */
    public Serial getSerial() {
        return serialInfo;
    }

    @Override
    public BasePresenter getDisponsablePresenter() {
        return presenter;
    }

    @Override
    public void onItemClick(View childView, int groupPosition, int childPosition) {
        // childPosition counts the header, so childPosition 3 reads index 2 of the selected year's
        // items. Items of type 0 are ignored; any other type is cast to CarSummary.
        TypedItem item = modelsByYear.get(yearList.get(selectedYearIndex)).get(childPosition - 1);
        if (item.getType() != 0) {
            CarSummary carSummary = (CarSummary) item;
            // Posted on the bus for every handled click, in both modes.
            RxBus.getInstance().post(carSummary);

            if (selectModel) {
                // launchFrom 1 stores the model for comparison and opens the compare screen, 2
                // opens the calculator with it, and 5 stores it and opens the compare result. Any
                // other value does nothing more.
                switch (launchFrom) {
                    case 1:
                        CarInfoDao.getInstance().insertOrUpdateComPare(carSummary.trans2CarInfo());
                        CarCompareActivity.start(getContext());
                        break;
                    case 2:
                        CalculatorActivity.start(getContext(), carSummary.trans2CarInfo());
                        break;
                    case 5:
                        CarInfoDao.getInstance().insertOrUpdateComPare(carSummary.trans2CarInfo());
                        CarCompareResultActivity.openActivity(getActivity());
                        break;
                    default:
                        break;
                }
            } else {
                String carId = String.valueOf(carSummary.getCarId());
                FastEvent.Multiple.summaryItemClick(carId);
                CarDetailActivity.open(mActivity, carId, carSummary.getName());
            }

        }
    }

    /**
     * Subscribed as soon as the fragment object is built, with delivery on the main thread. Any
     * Stub event re-reads the compare ids and updates the flag and the adapter.
     */
    private Disposable busSubscription = RxBus.getInstance().subscribe(Stub.class, AndroidSchedulers.mainThread(), new
            Consumer<Stub>() {
                @Override
                public void accept(Stub event) throws Exception {
                    refreshCompareState();
                }
            });

    private void computeAnimationPivots() {
        // With floatWidth w, pivotX is about 0.146w and pivotY about 0.854w. That is the point at
        // 45 degrees toward the lower left on the circle of diameter w. For w = 110 px, pivotX =
        // 16 and pivotY = 93.
        pivotX = (int) (floatWidth * 0.5 * (1 - Math.sin(Math.toRadians(45.0))));
        pivotY = (int) (floatHeight * 0.5 * (Math.cos(Math.toRadians(45.0)) + 1));
        try {
            mIvFlagCompare.requestLayout();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void initAnimations() {
        computeAnimationPivots();
        // Expand grows from nothing to full size, and shrink scales down to one fifth. Each lasts
        // 200 ms, and shrink speeds up as it goes.
        expandAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.ABSOLUTE, pivotX, Animation.ABSOLUTE, pivotY);
        shrinkAnimation = new ScaleAnimation(1, 0.2f, 1, 0.2f, Animation.ABSOLUTE, pivotY + offsetX, Animation.ABSOLUTE, pivotX - offsetY);
        expandAnimation.setDuration(200);
        shrinkAnimation.setDuration(200);
        shrinkAnimation.setInterpolator(new AccelerateInterpolator());

        if (mComoareFloatImg != null) {
            mComoareFloatImg.setAnimation(expandAnimation);
        }
    }

    /**
     * Plays expand, then shrink. When expand starts, it hides the flag and shows the floating
     * image at full layout size. When expand ends, it swaps in shrink and starts it. When shrink
     * ends, it hides the floating image and shows the flag again. This needs init to have run,
     * since it reads floatWidth and the bound views.
     */
    public void startCompareAnimation() {
        initAnimations();
        expandAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mIvFlagCompare.setVisibility(View.GONE);
                mComoareFloatImg.setVisibility(View.VISIBLE);
                mComoareFloatImg.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup
                        .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mComoareFloatImg.setAnimation(shrinkAnimation);
                shrinkAnimation.startNow();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        shrinkAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mComoareFloatImg.setVisibility(View.GONE);
                mIvFlagCompare.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        expandAnimation.startNow();
    }
}
