/*
 * Hosts three tab pages for one car series: BrandTypeNewFragment, CarTypeParamFragment and
 * BrandReputationFragment, in that pager order. A page is chosen either from a radio group or by
 * swiping, and each control moves the other. Series id, name, starting tab and launch source come
 * from intent extras read in readIntentExtras, which has to run before the title, listeners and
 * fragments are set up because all three read those fields. Time spent on tab 0 is measured
 * through pageStartTime and reported via FastEvent, and the title's right button toggles the
 * series in SeriesCollectDao.
 */
package com.drarono.fastautoeasy.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.base.BaseFragmentActivity;
import com.drarono.fastautoeasy.db.dao.SeriesCollectDao;
import com.drarono.fastautoeasy.db.model.Serial;
import com.drarono.fastautoeasy.db.model.SeriesCollectModel;
import com.drarono.fastautoeasy.events.FastEvent;
import com.drarono.fastautoeasy.example.brind.adapter.TabFragmentPagerAdapter;
import com.drarono.fastautoeasy.fragment.BrandReputationFragment;
import com.drarono.fastautoeasy.fragment.BrandTypeNewFragment;
import com.drarono.fastautoeasy.fragment.CarTypeParamFragment;
import com.drarono.fastautoeasy.presenter.CarParamsPresenter;
import com.drarono.fastautoeasy.util.ToastUtil;
import com.drarono.fastautoeasy.view.CustomViewpager;
import com.drarono.fastautoeasy.view.TitleView;
import com.drarono.fastautoeasy.widget.ScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class BrandActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Extra key for the starting tab; JUMP_MULTIPLE, JUMP_PARAMS and JUMP_REPUTATION match pager
     * positions 0, 1 and 2.
     */
    public static final String JUMP_TAB = "jump_tab";
    public static final int JUMP_MULTIPLE = 0;
    public static final int JUMP_PARAMS = 1;
    public static final int JUMP_REPUTATION = 2;
    public static final int JUMP_SEARCH = 3;
    public static final String SERIAL_ID = "serial";
    public static final String SERIAL_NAME = "serial_name";
    public static final int REQUEST_CODE_COMPARE = 4098;
    @BindView(R.id.title_view)
    TitleView mTitleView;
    @BindView(R.id.btn_zongshu)
    RadioButton mBtnZongshu;
    @BindView(R.id.btn_canshu)
    RadioButton mBtnCanshu;
    @BindView(R.id.btn_koubei)
    RadioButton mBtnKoubei;
    @BindView(R.id.radio_group)
    RadioGroup mRgClassify;
    @BindView(R.id.viewpager)
    CustomViewpager mViewPager;
    @BindView(R.id.comm_line)
    View mDivider;

    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Current page index, shared by the radio listener, the pager listener and the timing code in
     * onResume and onPause.
     */
    private int tabIndex;
    /**
     * Mirrors whether serialId is stored in SeriesCollectDao. It is set in initTitleView and
     * flipped by toggleCollection after an add or remove completes.
     */
    private boolean collected;
    private BrandTypeNewFragment brandTypeFragment;
    private SeriesCollectDao seriesCollectDao;
    private String serialId;
    private String serialName;
    /**
     * Id of the radio button last recorded by either listener; it stays 0 until one of them runs.
     */
    private int checkedId;
    private int launchFrom;
    /**
     * Zero means no tab 0 stretch is being timed, and the radio listener relies on that to report
     * each stretch only once.
     */
    private long pageStartTime;//页面开始停留时间

    @Override
    protected void initView() {
        // The DAO has to exist before initTitleView, which asks it for the collected state.
        seriesCollectDao = SeriesCollectDao.getInstance();
        readIntentExtras();
        initTitleView();
        initListeners();
        initFragments();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only tab 0 is timed. On any other tab the clock stays at 0, so nothing is counted until
        // the user comes back to tab 0.
        pageStartTime = tabIndex == 0 ? System.currentTimeMillis() : 0;
    }

    @Override
    public void onPause() {

        // Example: resumed on tab 0 at 10,000 ms and paused at 25,000 ms, the event receives
        // 15,000 ms.
        if (tabIndex == 0) {
            FastEvent.Multiple.multiplePageTime(serialName, System.currentTimeMillis() - pageStartTime);
        }
        super.onPause();
    }

    private void initFragments() {
        brandTypeFragment = BrandTypeNewFragment.newInstance(serialId, serialName, launchFrom);
        fragments.add(brandTypeFragment);
        CarTypeParamFragment carTypeParamFragment = CarTypeParamFragment.newInstance();
        // The parameters page gets its presenter, built with the series id and name, before the
        // page is handed to the adapter.
        carTypeParamFragment.setPresenter(new CarParamsPresenter(carTypeParamFragment, serialId, serialName, "201"));
        fragments.add(carTypeParamFragment);
        BrandReputationFragment brandReputationFragment = BrandReputationFragment.newInstance(serialId, serialName);
        fragments.add(brandReputationFragment);
        // With three pages, a limit of 3 keeps every page attached whichever one is shown.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // The radio group was checked before its listener existed, so the pager follows once its
        // pages exist: a page made visible before its views are bound would load into no views.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(tabIndex, false);
            }
        });
    }

    private void initListeners() {
        disableWipe();
        // The button is checked before the listener is attached, so this first selection fires no
        // tab event and leaves the timing alone. It picks the child at tabIndex, so the radio
        // children must be ordered like the pages.
        mRgClassify.check(mRgClassify.getChildAt(tabIndex).getId());
        mRgClassify.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Skips a check of the button already recorded in checkedId.
                if (checkedId == BrandActivity.this.checkedId) {
                    return;
                }
                BrandActivity.this.checkedId = checkedId;
                //统计
                if (checkedId == mBtnZongshu.getId()) {
                    tabIndex = 0;
                } else if (checkedId == mBtnCanshu.getId()) {
                    tabIndex = 1;
                    FastEvent.Multiple.paramsTabClick();
                } else if (checkedId == mBtnKoubei.getId()) {
                    tabIndex = 2;
                    FastEvent.Multiple.koubeiTabClick();
                }

                // A move from tab 0 to tab 1 or 2 reports the time since pageStartTime. A move back
                // to tab 0 restarts the clock.
                if (tabIndex != 0) {
                    if (pageStartTime != 0) {
                        FastEvent.Multiple.multiplePageTime(serialName, System.currentTimeMillis() - pageStartTime);
                        pageStartTime = 0;
                    }
                } else {
                    pageStartTime = System.currentTimeMillis();
                }
                // Moves the pager with animation; when the page actually changes, onPageSelected
                // below runs and syncs the state again.
                mViewPager.setCurrentItem(tabIndex, true);
            }
        });
        mViewPager.setOnPageChangeListener(new ScrollViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe updates tabIndex and checks the matching radio button by position. The
                // collect button stays visible only on page 0. Checking a new id can run the radio
                // listener above, which sets tabIndex and the timing state again.
                tabIndex = position;
                mTitleView.setRightImgBtn1Visable(tabIndex == 0);
                int id = mRgClassify.getChildAt(tabIndex).getId();
                mRgClassify.check(id);
                checkedId = id;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTitleView() {
        mTitleView = (TitleView) findViewById(R.id.title_view);
        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE1);
        //初始化时，判断当前车是否已收藏
        collected = seriesCollectDao.contains(serialId);
        if (collected) { //已收藏
            mTitleView.setRightImgBtn1Background(R.drawable.skin_drawable_ic_text_shoucang_press);
        } else {
            mTitleView.setRightImgBtn1Background(R.drawable.skin_drawable_ic_text_shoucang);
        }
        // Taps on the right button arrive in onClick, which toggles the collection.
        mTitleView.setRightImgBtn1ClickEvent(this);
        mTitleView.setCenterTitieText(serialName);//标题
        mTitleView.setViewLine(false);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        intent.getAction();
        // Without a bundle, serialId and serialName stay null and tabIndex and launchFrom stay 0.
        // A bundle with a key missing gives null or 0 for that key in the same way.
        if (bundle != null) {
            serialId = bundle.getString(SERIAL_ID);
            serialName = bundle.getString(SERIAL_NAME);
            tabIndex = bundle.getInt(JUMP_TAB);
            launchFrom = bundle.getInt("launch_from");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_brand_message;
    }

    public static void start(Context context, String serialId, String serialName, int from) {
        // Opens on tab 0.
        start(context, serialId, serialName, from, 0);
    }

    /**
     * The keys written here are the ones readIntentExtras reads back, including the literal
     * "launch_from".
     */
    public static void start(Context context, String serialId, String serialName, int from, int tab) {
        Intent intent = new Intent(context, BrandActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(SERIAL_ID, serialId);
        bundle.putString(SERIAL_NAME, serialName);
        bundle.putInt(JUMP_TAB, tab);
        bundle.putInt("launch_from", from);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_img_btn1:
                toggleCollection(serialId);
                break;
            default:
                break;
        }
    }

    /**
     * Forwards to the first page's fragment, and does nothing while initFragments has not created
     * it.
     */
    public void startAnimation() {
        if (brandTypeFragment!=null){
            brandTypeFragment.startCompareAnimation();
        }
    }
    private void toggleCollection(String serialId) {
        // Any exception is printed and swallowed. collected is flipped last, so an exception or
        // the early return leaves it unchanged.
        try {
            if (collected) { //取消收藏
                // Removal needs only the id, so it works even before the first page has loaded its
                // Serial.
                seriesCollectDao.deleteById(serialId);
                ToastUtil.showToast(this, getString(R.string.cancel_collect));
                mTitleView.setRightImgBtn1Background(R.drawable.skin_drawable_ic_text_shoucang);
                FastEvent.Multiple.removeCollectionClick();
            } else { //收藏
                // Adding builds the record from the Serial loaded by the first tab. While that is
                // null, the tap does nothing.
                Serial serial = brandTypeFragment.getSerial();
                if (serial == null) {
                    return;
                }
                SeriesCollectModel seriesCollectModel = serial.toSeriesCollectModel();
                seriesCollectDao.insertOrUpdate(seriesCollectModel);
                ToastUtil.showToast(this, getString(R.string.collected));
                mTitleView.setRightImgBtn1Background(R.drawable.skin_drawable_ic_text_shoucang_press);
                FastEvent.Multiple.addCollectionClick();
            }
            collected = !collected;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
