/*
 * Opens a screen for one car serial, with a title bar and a three-page pager. The launcher methods
 * put the flag, serial id and title into the intent. initView then reads them back, keeps the bus
 * subscription with the host, creates the presenter holder once and builds the pager. The intent
 * is read before the pager is built because the summary page's arguments are made from the serial
 * id and title.
 */
package com.drarono.fastautoeasy.example.brind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.drarono.easy.bus.RxBus;
import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.base.BaseFragmentActivity;
import com.drarono.fastautoeasy.example.brind.adapter.TabFragmentPagerAdapter;
import com.drarono.fastautoeasy.example.brind.fragment.BrandReputation1Fragment;
import com.drarono.fastautoeasy.example.brind.fragment.SummaryFragment;
import com.drarono.fastautoeasy.example.model.MasterBrand;
import com.drarono.fastautoeasy.fragment.CarTypeParamFragment;
import com.drarono.fastautoeasy.view.TitleView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型概要
 */

public class BrindActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, BrindContract.BrindView {

    /**
     * These three fields are filled only by readIntent and stay false or null when no intent is
     * present.
     */
    private boolean fromNewCar;
    private String carSerialId;
    private String title;

    private List<Fragment> fragments;
    private SummaryFragment summaryFragment;
    private BrindPresenterHolder presenter;

    /**
     * These are assigned by the generated BrindActivity_ViewBinding from the views with these ids.
     */
    @BindView(R.id.title_view) TitleView mTitleView;
    @BindView(R.id.view_pager) ViewPager mViewPager;


    /**
     * The extra keys used here must match the ones readIntent reads.
     */
    public static void start(Context context, boolean fromNewCar, String carSerialId, String title) {
        Intent intent = new Intent(context, BrindActivity.class);
        intent.putExtra("from_new_car", fromNewCar);
        intent.putExtra("csid", carSerialId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }


    /**
     * Uses the same extras as start, and the result comes back to the caller under requestCode.
     */
    public static void startForResult(Activity activity,
                                      boolean fromNewCar,
                                      String carSerialId, String title, int requestCode) {
        Intent intent = new Intent(activity, BrindActivity.class);
        intent.putExtra("from_new_car", fromNewCar);
        intent.putExtra("csid", carSerialId);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The subscription is made when the field is initialised, which is before initView runs;
     * initView then passes it to addDisponsable.
     */
    private Disposable subscription = RxBus.getInstance()
            .toObservable(MasterBrand.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<MasterBrand>() {
                @Override
                public void accept(MasterBrand masterBrand) throws Exception {
                }
            });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_summary;
    }

    @Override
    protected void initView() {

        readIntent();
        addDisponsable(subscription);

        // The null check means the holder is created only once, even if initView runs more than
        // once.
        if (presenter == null) {
            presenter = new BrindPresenterHolder(this, new BrindPresenter());
        }

        initViewPager();

    }


    private void initViewPager() {

        // Page order is summary, parameters, reputation, which is also the tab index order used by
        // the pager adapter.
        fragments = new ArrayList<>();
        //车型概要
        summaryFragment = new SummaryFragment();
        // Only the summary page gets arguments, and the keys here are the ones SummaryFragment
        // reads in init.
        Bundle args = new Bundle();
        args.putString("serial_id", carSerialId);
        args.putString("car_name", title);
        summaryFragment.setArguments(args);
        //车型参数
        CarTypeParamFragment carTypeParamFragment = new CarTypeParamFragment();


        BrandReputation1Fragment brandReputation1Fragment = new BrandReputation1Fragment();


        fragments.add(summaryFragment);
        fragments.add(carTypeParamFragment);
        fragments.add(brandReputation1Fragment);

        // With three pages and a limit of three, every page stays within the kept range, so none
        // is torn down while swiping.
        mViewPager.setOffscreenPageLimit(3);

        mViewPager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments));

        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Missing extras become false for the flag and null for both strings.
     */
    private void readIntent() {
        Intent intent = this.getIntent();
        if (intent != null) {
            fromNewCar = intent.getBooleanExtra("from_new_car", false);
            carSerialId = intent.getStringExtra("csid");
            title = intent.getStringExtra("title");
        }
    }
}
