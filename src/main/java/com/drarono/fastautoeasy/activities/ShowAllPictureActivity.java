/*
 * Shows a car series' pictures as tabbed pages, one page per picture group, with two filters: a
 * car model picked in a separate activity, or a body colour picked from a per-year grid. On
 * create, the presenter is asked for the year and colour data and for the picture groups. Its
 * callbacks build the year tabs and the title, and rebuild the group tabs and pager pages. Picking
 * a colour clears the car id, and picking a car clears the colour. Each pick then re-requests the
 * groups, and the existing fragments are reused with refreshed arguments. A long rightward fling
 * on the first page closes the screen.
 */
package com.drarono.fastautoeasy.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.drarono.fastautoeasy.FastAutoEasyApplication;
import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.adapter.CarColorAdapter;
import com.drarono.fastautoeasy.contract.PhotoColorContract;
import com.drarono.fastautoeasy.base.BaseFragment;
import com.drarono.fastautoeasy.base.BaseFragmentActivity;
import com.drarono.fastautoeasy.events.FastEvent;
import com.drarono.fastautoeasy.fragment.ShowAllPictureListFragment;
import com.drarono.fastautoeasy.fragment.VrListFragment;
import com.drarono.fastautoeasy.presenter.PhotoCarPresenter;
import com.drarono.fastautoeasy.util.AppStartupHelper;
import com.drarono.fastautoeasy.util.CollectionUtils;
import com.drarono.fastautoeasy.util.UiUtils;
import com.drarono.fastautoeasy.model.ColorCar;
import com.drarono.fastautoeasy.model.PhotoCarGroup;
import com.drarono.fastautoeasy.model.PhotoCarParseModel;
import com.drarono.fastautoeasy.model.PhotoSelectCarModel;
import com.drarono.fastautoeasy.widget.ImageRadioButton;
import com.drarono.fastautoeasy.widget.MRadioButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowAllPictureActivity extends BaseFragmentActivity implements PhotoColorContract.PhotoColorView {
    /**
     * The car id and car name keys are also read back from the result of the car picker. The
     * year-colour key carries a serializable ColorCar used as the initial colour filter.
     */
    public static final String CAR_NAME = "carname";
    public static final String KEY_SERIAL_NAME = "key_serial_name";
    public static final String SERIAL_ID = "serialid";
    public static final String CAR_ID = "carid";
    public static final String CAR_YEAR_COLOR = "caryearcolor";
    public static final String NEWSID_CARPICS = "newsid_carpics";
    public static final String PHOTO_CAR_GROUP = "photocargroup";
    public static final String FROM_SERIAL_SUMMARY = "from_serial_summary";

    /**
     * These six names are compared exactly against each group's GroupName in initTabAndFragment. A
     * group whose name matches none of them gets no tab.
     */
    public static final String CAR_FACADE = "外观";//外观
    public static final String CAR_FRONT = "前排";//内饰
    public static final String CAR_BACK = "后排";//空间
    public static final String CAR_VR = "全景";//全景
    public static final String CAR_ICONOGRAPHY = "图解";//图解
    public static final String CAR_OFFICIAL = "官方";//官方

    /**
     * A deep link with ACTION_VIEW can supply the series id and name instead; readIntentExtras
     * lets the URI query values replace these extras.
     */
    public static void openActivity(Context context, String serialId, String serialName, String from) {
        Intent intent = new Intent(context, ShowAllPictureActivity.class);
        intent.putExtra(SERIAL_ID, serialId);
        intent.putExtra(KEY_SERIAL_NAME, serialName);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /***
     * 车身颜色列表
     */
    @BindView(R.id.color_ll)
    ViewGroup mColorView;
    /***
     *======标题栏=======
     */
    @BindView(R.id.title_tv)
    TextView mTitleTv;//标题
    @BindView(R.id.title_arrow_iv)
    ImageView mTitleArrowIv;//标题箭头
    @BindView(R.id.title_right_tv)
    TextView mTitleRightTv;//标题右边 颜色选择尾图标

    /***
     * 年份筛选
     */
    @BindView(R.id.lin_year)
    LinearLayout mColorYearView;
    /***
     * 颜色筛选
     */
    @BindView(R.id.grid_color)
    GridView mColorGridView;

    @BindView(R.id.car_facade_rb)
    ImageRadioButton mCarFacadeRb;//外观
    @BindView(R.id.car_inside_rb)
    ImageRadioButton mCarFrontRb;//前排
    @BindView(R.id.car_space_rb)
    ImageRadioButton mCarBackRb;//后排
    @BindView(R.id.car_iconography_rb)
    ImageRadioButton mCarIconographyRb;//图解
    @BindView(R.id.car_official_rb)
    ImageRadioButton mCarOfficialRb;//官方
    @BindView(R.id.car_vr_rb)
    ImageRadioButton mCarVrRb;//全景库

    @BindView(R.id.container_vp)
    ViewPager mViewPager;

    @BindView(R.id.no_data_ll)
    LinearLayout mNoDataLl;

    @BindView(R.id.car_container_rg)
    RadioGroup mRadioGroup;

    @BindView(R.id.ll_loading)
    LinearLayout mLoadingLl;

    /**
     * Pager pages, kept in the same order as radioButtons, so page i always belongs to tab i. The
     * adapter holds this same list object, so clearing it here also empties the adapter's list.
     */
    private List<BaseFragment> fragments;

    private List<PhotoSelectCarModel> carModels;
    private String serialId;
    /**
     * Stays null until a car is picked. It is set to an empty string when a colour is chosen, and
     * it is passed as-is to the presenter and to new fragments.
     */
    private String carId;//变化
    private String serialName;
    private List<PhotoCarParseModel.PhotoFilterCar> filterCars;
    /**
     * Checked both by ColorId and by CarYear, because the same colour id can appear under several
     * model years.
     */
    private ColorCar selectedColor;//用于存储被之前选中的颜色
    private String action;
    /**
     * Fling thresholds in pixels, computed once from the display size in initGestureAndDisplay.
     */
    private int flingMinDistance;
    private int flingMaxOffset;
    /**
     * Index of the page shown last. Swipe-to-close only acts when it is 0.
     */
    private int currentPage;
    private GestureDetector gestureDetector3;
    private List<PhotoCarParseModel.ColorCarYear> mYears;//用于存储解析的年份颜色数据
    /**
     * Index into mYears of the year whose colours the grid is showing. The year buttons change it.
     */
    private int mCurYearPos;
    private PictureFragmentPagerAdapter pagerAdapter;
    private CarColorAdapter colorAdapter;
    /**
     * Element 0 is the mYears index the selection was made in, and element 1 is the colour's grid
     * position. Both are -1 when no colour is selected.
     */
    private int[] selectedPosition = new int[]{-1, -1};//第一位表示年份 第二位表示颜色
    private PhotoColorContract.PhotoColorPresenter presenter;
    /**
     * 是否展示颜色选择布局
     */
    private boolean isCarClickShow = false;
    /**
     * Caches one fragment per group name across reloads, so changing a filter refreshes the
     * existing pages instead of stacking new fragment instances.
     */
    private Map<String, BaseFragment> fragmentMap = new HashMap<>();
    private List<RadioButton> radioButtons = new ArrayList<RadioButton>();

    @Override
    protected void initView() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's pending requests, so no callback arrives after the activity has
        // been destroyed.
        presenter.cancelRequests();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableWipe();
        initGestureAndDisplay();
        // The presenter must exist before readIntentExtras, because that method already sends the
        // colour request. The group request sent by getImagesInGroups then uses the serial id and
        // colour read from the intent.
        presenter = new PhotoCarPresenter(this);
        readIntentExtras();
        initListeners();
        getImagesInGroups();
        AppStartupHelper.start(FastAutoEasyApplication.getContext());
    }

    /**
     * Minimum horizontal fling is a third of the screen width, and the allowed vertical drift is a
     * tenth of the height. For example, 1080x1920 gives 360 px and 192 px. The title starts
     * unclickable until colour or car data makes the model picker meaningful.
     */
    private void initGestureAndDisplay() {
        gestureDetector3 = new GestureDetector(this, new SwipeFinishListener());
        flingMinDistance = FastAutoEasyApplication.getDisplayParams().widthPixels / 3;
        flingMaxOffset = FastAutoEasyApplication.getDisplayParams().heightPixels / 10;
        mTitleTv.setClickable(false);
    }

    private void initListeners() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each tab fires its analytics event, then moves the pager to that tab's index in
                // radioButtons. This listener also runs when a tab is checked from code, as in
                // onPageSelected or initTabAndFragment.
                switch (checkedId) {
                    case R.id.car_facade_rb:
                        FastEvent.Img.surfaceTabClick();// 图库表层频道Tab点击
                        scrollToTab((RadioButton) mCarFacadeRb);
                        break;
                    case R.id.car_inside_rb:
                        FastEvent.Img.frontTabClick();
                        scrollToTab((RadioButton) mCarFrontRb);
                        break;
                    case R.id.car_space_rb:
                        FastEvent.Img.backTabClick();// 图集表层后排Tab点击
                        scrollToTab((RadioButton) mCarBackRb);
                        break;
                    case R.id.car_vr_rb:
                        FastEvent.Img.panoramaTabClick();// 图集VR全景Tab点击
                        scrollToTab((RadioButton) mCarVrRb);
                        break;
                    case R.id.car_iconography_rb:
                        FastEvent.Img.graphicTabClick(); // 图集图解Tab点击
                        scrollToTab((RadioButton) mCarIconographyRb);
                        break;
                    case R.id.car_official_rb:
                        FastEvent.Img.officialTabClick();  //图集官方Tab点击
                        scrollToTab((RadioButton) mCarOfficialRb);
                        break;
                }
            }
        });

        mColorGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ColorCar item = (ColorCar) parent.getAdapter().getItem(position);
                if (item != null) {
                    // Tapping the colour that is already selected (same id and same year) clears
                    // the filter, and tapping any other colour selects it. Recording mCurYearPos
                    // lets the highlight appear only when that year's grid is shown again.
                    if (selectedColor != null && item.ColorId == selectedColor.ColorId && TextUtils.equals(item.CarYear, selectedColor.CarYear)) {
                        clearColorSelection();
                    } else {
                        selectedColor = item;
                        mTitleRightTv.setSelected(true);//标题展示被选中颜色圆
                        selectedPosition[0] = mCurYearPos;
                        selectedPosition[1] = position;
                    }
                    // Element 1 is -1 after clearing, so the grid then shows no highlight.
                    colorAdapter.setSelectedIndex(selectedPosition[1]);
                    colorAdapter.notifyDataSetChanged();
                    // 在gridview 中，只允许有一个点中的

                    clearCarId();//清除之前的车型
                    toggleColorPanel();//颜色选择布局消失
                    getImagesInGroups();//由于隐藏了再重新展示，立即更新请求进行刷新
                }
            }
        });
    }

    /**
     * Pager pages are indexed like radioButtons, so a tab's list index is its page index. A tab
     * not currently shown (index -1) leaves the pager unchanged.
     */
    private void scrollToTab(RadioButton radioButton) {
        if (!CollectionUtils.isEmpty(radioButtons) && radioButton != null) {
            int index = radioButtons.indexOf(radioButton);
            if (index != -1) {
                mViewPager.setCurrentItem(index);
            }
        }
    }


    private void readIntentExtras() {
        Intent intent = getIntent();
        serialId = intent.getStringExtra(ShowAllPictureActivity.SERIAL_ID);
        serialName = intent.getStringExtra(ShowAllPictureActivity.KEY_SERIAL_NAME);
        selectedColor = (ColorCar) intent.getSerializableExtra(ShowAllPictureActivity.CAR_YEAR_COLOR);
        action = intent.getAction();
        // For a VIEW intent, the "id" and "seriesname" query parameters replace the extras. A
        // failure while reading them is only printed, and the extras' values stay.
        if (Intent.ACTION_VIEW.equals(action) && intent.getData() != null) {
            try {
                Uri uri = intent.getData();
                serialId = uri.getQueryParameter("id");
                serialName = uri.getQueryParameter("seriesname");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // The series id, possibly from the deep link, is sent to the presenter; its answer arrives
        // in showPhotoColorParamSuccess.
        presenter.requestPhotoColor(serialId);
    }

    @Override
    public boolean isActive() {
        // Reports the view as active until the activity is finishing.
        return !this.isFinishing();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_showallpicture;
    }

    @Override
    public void showPhotoColorParamSuccess(PhotoCarParseModel.PhotoColorList data) {
        //数据源为年份颜色列表
        if (data != null && !CollectionUtils.isEmpty(data.list)) {
            mYears = data.list;//图片按年份分组
            // Both lists are reversed in place, so the year tabs and the car picker show the
            // server's entries in reverse order. The year buttons are built after the reversal, so
            // their indexes match mYears.
            Collections.reverse(mYears);//按年份倒过顺序
            //获取被收录车型
            filterCars = data.carlist;//被收录车型数据
            //根据年份列表构造title
            buildColorYearTabs();

            //有车图显示切换车款按钮
            if (!CollectionUtils.isEmpty(filterCars)) {
                // Car entries exist, so the title becomes clickable and reads "<series name> <all
                // models>". The series name and its trailing space are left out when the name is
                // empty.
                Collections.reverse(filterCars);
                mTitleTv.setClickable(true);
                String selectSerialName = TextUtils.isEmpty(serialName) ? "" : serialName + " ";
                mTitleTv.setText(selectSerialName + UiUtils.getStringRes(R.string.all_car_model));
                mTitleArrowIv.setVisibility(View.VISIBLE);
            }
        } else {
            // Without year and colour data the colour circle in the title bar is hidden, so the
            // colour panel can't be opened from there.
            mTitleRightTv.setVisibility(View.GONE);//隐藏车款颜色圆按钮
        }
    }

    public void showCarList(List<PhotoSelectCarModel> carList) {
        // The stored list and the title behave like the car branch of showPhotoColorParamSuccess;
        // an empty or null list changes nothing.
        if (!CollectionUtils.isEmpty(carList)) {
            carModels = carList;
            mTitleTv.setClickable(true);
            String selectSerialName = TextUtils.isEmpty(serialName) ? "" : serialName + " ";
            mTitleTv.setText(selectSerialName + UiUtils.getStringRes(R.string.all_car_model));
            mTitleArrowIv.setVisibility(View.VISIBLE);

            ArrayList<String> carIds = new ArrayList<String>();
            for (PhotoSelectCarModel photoSelectCarModel : carList) {
                if (photoSelectCarModel != null) {
                    PhotoSelectCarModel.CarGroupBean carGroup = photoSelectCarModel.CarGroup;//车组
                    if (carGroup != null) {
                        List<PhotoSelectCarModel.CarGroupBean.CarListBean> carListItem = carGroup.CarList;//一个车组的车型列表
                        if (!CollectionUtils.isEmpty(carListItem)) {
                            for (PhotoSelectCarModel.CarGroupBean.CarListBean carListBean : carListItem) {
                                if (carListBean != null) {
                                    String id = String.valueOf(carListBean.CarId);
                                    carIds.add(id);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void showImagesInGroupsError() {//图片数据为空时回调
        // Swaps the pager for the empty view and stops the loading indicator.
        mViewPager.setVisibility(View.GONE);
        mNoDataLl.setVisibility(View.VISIBLE);
        mLoadingLl.setVisibility(View.GONE);
    }

    @Override
    public void initTabAndFragment(PhotoCarParseModel.ImagesInGroupsList imagesInGroupsList) {
        mLoadingLl.setVisibility(View.GONE);
        mNoDataLl.setVisibility(View.GONE);
        // Each response rebuilds the tab row and page list from nothing. Fragments themselves are
        // reused through fragmentMap inside addGroupTab.
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }

        if (radioButtons == null) {
            radioButtons = new ArrayList<RadioButton>();
        } else {
            radioButtons.clear();
        }
        mRadioGroup.removeAllViews();
        // An empty group list shows the empty view and leaves the pager without tabs.
        if (CollectionUtils.isEmpty(imagesInGroupsList.list)) {
            showImagesInGroupsError();
            return;
        } else {
            mViewPager.setVisibility(View.VISIBLE);
        }

        // Tabs are added in the order the server lists the groups. Names outside the six constants
        // are ignored.
        for (PhotoCarParseModel.ImagesInGroups groups : imagesInGroupsList.list) {
            switch (groups.GroupName) {
                case CAR_FACADE://外观
                    addGroupTab(mCarFacadeRb, groups);
                    break;
                case CAR_FRONT://前排
                    addGroupTab(mCarFrontRb, groups);
                    break;
                case CAR_BACK://后排
                    addGroupTab(mCarBackRb, groups);
                    break;
                case CAR_VR://全景
                    addGroupTab(mCarVrRb, groups);
                    break;
                case CAR_ICONOGRAPHY://图解
                    addGroupTab(mCarIconographyRb, groups);
                    break;
                case CAR_OFFICIAL://官方
                    addGroupTab(mCarOfficialRb, groups);
                    break;
            }
        }

        // If no group produced a tab, for example when all counts are zero, the pager is not set
        // up again.
        if (!CollectionUtils.isEmpty(radioButtons)) {
            int childCount = mRadioGroup.getChildCount();
            // The row is padded with invisible weighted buttons up to five children, so a few tabs
            // keep a fifth of the width each instead of stretching. For example, two tabs get
            // three placeholders; five or more tabs get none.
            if (childCount < 5) {
                for (int i = 0; i < (5 - childCount); i++) {
                    MRadioButton radioButton = new MRadioButton(this);
                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F);
                    radioButton.setVisibility(View.INVISIBLE);
                    mRadioGroup.addView(radioButton, params);
                }
            }
            // After the pager has the new pages, the first tab is checked and shown. Checking it
            // may also run the checked-change listener, which logs that tab's event.
            setupViewPager();
            RadioButton firstBtn = radioButtons.get(0);
            if (firstBtn != null) {
                firstBtn.setChecked(true);
                scrollToTab(firstBtn);
            }
        }
    }

    /**
     * A group with Count 0 is hidden and gets neither a tab nor a page. Otherwise the button and
     * the fragment are appended together, which keeps radioButtons and fragments index-aligned.
     */
    private void addGroupTab(ImageRadioButton radioButton, PhotoCarParseModel.ImagesInGroups groups) {
        if (groups.Count != 0) {
            radioButton.setVisibility(View.VISIBLE);
            radioButton.setText(groups.GroupName);
            mRadioGroup.addView(radioButton);
            radioButtons.add(radioButton);
            PhotoCarGroup photoCarGroup = new PhotoCarGroup();
            photoCarGroup.setGroupid(groups.GroupId);
            photoCarGroup.setGroupName(groups.GroupName);
            BaseFragment preFragment = fragmentMap.get(groups.GroupName);
            if (preFragment == null) {
                // The panorama group gets a VR list without the colour filter. Every other group
                // gets a picture list that also carries the group and the selected colour.
                if (radioButton == mCarVrRb) {
                    VrListFragment vrListFragment = VrListFragment.newInstance(serialId, carId);
                    fragmentMap.put(groups.GroupName, vrListFragment);
                    fragments.add(vrListFragment);
                } else {
                    ShowAllPictureListFragment listFragment = ShowAllPictureListFragment.newInstance(serialId, carId, photoCarGroup, selectedColor);
                    fragmentMap.put(groups.GroupName, listFragment);
                    fragments.add(listFragment);
                }
            } else {
                // A cached fragment is reused and handed the current serial id, car id and colour
                // (the colour only for picture lists), so a filter change updates existing pages.
                if (preFragment instanceof ShowAllPictureListFragment) {
                    ((ShowAllPictureListFragment) preFragment).refreshArguments(serialId, carId, photoCarGroup, selectedColor);
                } else if (preFragment instanceof VrListFragment) {
                    ((VrListFragment) preFragment).updateCarParams(serialId, carId);
                }
                fragments.add(preFragment);
            }
        } else {
            radioButton.setVisibility(View.GONE);
        }
    }

    private void setupViewPager() {
        if (pagerAdapter == null) {
            // The adapter is created and attached once; later reloads only swap its page list.
            pagerAdapter = new PictureFragmentPagerAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(pagerAdapter);
        }
        pagerAdapter.setFragments(fragments);
        // The offscreen limit equals the page count, so the pager keeps every page alive instead
        // of destroying pages out of reach.
        mViewPager.setOffscreenPageLimit(fragments.size());
        //页面切换点击
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Records the page for the swipe-to-close check, then checks the matching tab.
                // That runs the tab listener, whose scroll targets the page already shown.
                currentPage = position;
                RadioButton radioButton = radioButtons.get(position);
                radioButton.setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Pages are shown and hidden through the FragmentManager instead of being detached, so each
     * fragment keeps its views and state while the user swipes. Because getItemPosition returns
     * POSITION_NONE, every page is rebuilt when the list is replaced.
     */
    private class PictureFragmentPagerAdapter extends FragmentPagerAdapter {

        private List<BaseFragment> fragments = new ArrayList<>();

        private FragmentManager fragmentManager;

        public PictureFragmentPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
            this.fragmentManager = supportFragmentManager;
        }

        public void setFragments(List<BaseFragment> fragments) {
            // Keeps a reference to the list it is given, not a copy, and refreshes the pager.
            this.fragments = fragments;
            notifyDataSetChanged();
        }

        //在左右滑动切换过程中防止重复实例化
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment;
            // If the page's fragment is already in the FragmentManager, its index in the manager's
            // list is passed to the base implementation, and the fragment is made visible again. A
            // show that fails to commit is printed instead of crashing the pager.
            if (fragments.size() > position) {
                BaseFragment baseFragment = fragments.get(position);
                List<Fragment> fragmentList = fragmentManager.getFragments();
                if (!CollectionUtils.isEmpty(fragmentList)) {
                    int index = fragmentList.indexOf(baseFragment);
                    Logger.i("ShowAllPictureActivity", "MyPagerAdapter.instantiateItem---->" + index + "---" + baseFragment.getTag());
                    if (index != -1) {
                        fragment = (Fragment) super.instantiateItem(container, index);
                        try {
                            fragmentManager.beginTransaction().show(fragment).commit();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                        return fragment;
                    }
                }
            }
            fragment = (Fragment) super.instantiateItem(container, position);

            try {
                fragmentManager.beginTransaction().show(fragment).commit();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Does not call the base implementation, so the fragment is only hidden and stays
            // attached, ready to be shown again by instantiateItem.
            try {
                if (fragments.size() > position) {
                    Fragment fragment = fragments.get(position);
                    fragmentManager.beginTransaction().hide(fragment).commit();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        @Override
        public Fragment getItem(int position) {

            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes the pager treat every page as changed on notifyDataSetChanged, so a swapped
            // fragment list is fully redrawn.
            return POSITION_NONE;
        }
    }

    public void getImagesInGroups() {
        // With a colour, the request flag is true and the colour id, turned into text, and its
        // year are sent. Without one, the flag is false and both values are empty strings. The
        // current carId goes out either way.
        if (selectedColor != null) {
            presenter.requestImagesInGroups(true, serialId, carId, selectedColor.ColorId + "", selectedColor.CarYear);
        } else {
            presenter.requestImagesInGroups(false, serialId, carId, "", "");
        }
    }

    @OnClick({R.id.title_back_iv, R.id.title_tv, R.id.title_right_tv, R.id.masking_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                onBackPressed();
                break;
            case R.id.title_tv:
                FastEvent.Img.titleSeriesClick();// 图集切换车型点击
                // Opens the car picker with request code 100, whose result is handled in
                // onActivityResult. An open colour panel is closed at the same time.
                PhotoCarIdFilterActivity.openActivityForResult(this, filterCars, serialName, serialId, 100);
                if (isCarClickShow) {
                    toggleColorPanel();
                }
                break;
            case R.id.title_right_tv://颜色面板当前颜色点击
                FastEvent.Img.titleRightColorClick();// 图集切换车型颜色筛选
                // Toggling first and refilling second means the grid is refreshed for the current
                // year whether the panel opens or closes.
                toggleColorPanel();//切换颜色选择面板展示和隐藏
                updateColorGrid();//获取年份颜色数据源
                break;
            case R.id.masking_view:
                // The masking view closes the open panel through the shared toggle, keeping
                // isCarClickShow in step.
                toggleColorPanel();
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch passes through the fling detector first. When a fling finishes the activity,
        // the event is turned into a cancel so child views drop the gesture.
        if (gestureDetector3 != null && gestureDetector3.onTouchEvent(ev)) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }

    private class SwipeFinishListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;
            // Closes only on the first page, and only for a left-to-right fling. For example, on
            // 1080x1920, moving from x=100 to x=500 (400 ≥ 360) with 50 px of vertical drift (<
            // 192) finishes; moving to x=400 (300) does not.
            if (currentPage == 0 && e1 != null && e2 != null && (e2.getX() - e1.getX()) >= flingMinDistance && Math.abs(e1.getY() - e2.getY()) < flingMaxOffset) {
                result = true;
                finish();
            }
            return result;
        }
    }

    /**
     * 更新颜色列表数据源
     */
    private void updateColorGrid() {
        // Uses the year selected by the year buttons. Each colour is stamped with its year, so the
        // item-click comparison can tell the same colour id apart across years.
        PhotoCarParseModel.ColorCarYear years = mYears.get(mCurYearPos);//获取当前展示的年份下的颜色列表
        if (!CollectionUtils.isEmpty(years.colors)) {
            for (ColorCar color : years.colors) {
                color.CarYear = years.CarYear;//给每个颜色添加所属年份
            }
            // The saved colour position is highlighted only when the grid shows the year it was
            // picked in. For example, a selection of {1, 3} highlights position 3 in year 1 and
            // nothing in year 0.
            if (selectedPosition[0] == mCurYearPos) {
                colorAdapter = new CarColorAdapter(years.colors, selectedPosition[1]);
            } else {//除去当前选中颜色年份之外的年份颜色
                colorAdapter = new CarColorAdapter(years.colors, -1);//设置当前选择的颜色位置
            }

            mColorGridView.setAdapter(colorAdapter);
        }
    }


    private void clearCarId() {
        carId = "";
    }

    private void clearColorSelection() {
        selectedColor = null;
        mTitleRightTv.setSelected(false);
        selectedPosition[0] = -1;
        selectedPosition[1] = -1;
    }

    private void toggleColorPanel() {
        // The flag and the panel visibility change together, so the flag always tells whether the
        // next toggle opens or closes.
        isCarClickShow = !isCarClickShow;
        mColorView.setVisibility(isCarClickShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 构造年份Tab
     */
    private void buildColorYearTabs() {
        // One button per year, each in an 80x45 dp wrapper, labelled with the year plus the
        // model-year suffix. A click highlights that year, stores its index in mCurYearPos and
        // refills the colour grid.
        if (!CollectionUtils.isEmpty(mYears)) {
            mColorYearView.removeAllViews();
            final int count = mYears.size();
            for (int i = 0; i < count; i++) {
                int maxWidth = UiUtils.dpToPx(this.context, 80);
                int height = UiUtils.dpToPx(this.context, 45);

                final int position = i;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(maxWidth, height);
                LinearLayout linearLayout = new LinearLayout(this.context);
                linearLayout.setLayoutParams(params);
                mColorYearView.addView(linearLayout);
                Button button = new Button(context);
                button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                button.setPadding(0, 0, 0, 0);
                button.setBackgroundColor(UiUtils.getColorRes(R.color.skin_color_bg_3));
                button.setText(mYears.get(i).CarYear + "款");
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeButtonBg(position);
                        mCurYearPos = position;
                        updateColorGrid();
                    }
                });
                linearLayout.addView(button);
            }
            // The first year button is highlighted after building. The colour circle is shown
            // because colour data now exists.
            changeButtonBg(0);
            mTitleRightTv.setVisibility(View.VISIBLE);//确保有颜色数据时展示该颜色按钮
        }
    }

    public void changeButtonBg(int index) {

        int childCount = mColorYearView.getChildCount();

        // Every button gets the same selector drawable. Its selected state, text colour and fake
        // bold mark the one at index; wrappers without a button are skipped.
        for (int i = 0; i < childCount; i++) {
            View child = mColorYearView.getChildAt(i);
            if (child instanceof LinearLayout) {
                LinearLayout linearChild = (LinearLayout) mColorYearView.getChildAt(i);
                Button childAt = null;

                if (linearChild.getChildCount() > 0) {
                    childAt = (Button) linearChild.getChildAt(0);

                    if (i == index) {//position only one
                        childAt.setBackgroundResource(R.drawable.tab_btn_selector);
                        childAt.setSelected(true);
                        childAt.setTextColor(UiUtils.getColorRes(R.color.skin_color_tx_6));
                        childAt.getPaint().setFakeBoldText(true);
                    } else {
                        childAt.setBackgroundResource(R.drawable.tab_btn_selector);
                        childAt.setSelected(false);
                        childAt.setTextColor(UiUtils.getColorRes(R.color.skin_color_tx_3));
                        childAt.getPaint().setFakeBoldText(false);
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A picked car replaces any colour filter. An empty car name falls back to "<series
            // name> all models" as the title. The groups are then requested with the new car id.
            case 100:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    clearColorSelection();
                    carId = data.getStringExtra(ShowAllPictureActivity.CAR_ID);
                    String carNameTitle = data.getStringExtra(ShowAllPictureActivity.CAR_NAME);
                    if (TextUtils.isEmpty(carNameTitle)) {
                        String selectSerialName = TextUtils.isEmpty(serialName) ? "" : serialName + " ";
                        mTitleTv.setText(selectSerialName + "全部车型");
                    } else {
                        mTitleTv.setText(carNameTitle);
                    }
                    getImagesInGroups();
                }
                break;
        }
    }
}
