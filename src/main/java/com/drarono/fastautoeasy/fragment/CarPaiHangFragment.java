/*
 * Hosts a sales-rank screen with seven tabs, each backed by a CarsRankListFragment page in a
 * ScrollViewPager, plus a month selector overlay. The selected tab index is restored from
 * preferences under "cartype_rank" and saved there again. Tab clicks switch the pager, and
 * onPageSelected keeps the tabs, preferences, page data and analytics in step. Two RxBus
 * subscriptions, made in onCreate and disposed in onDestroy, drive it from outside: a StringHolder
 * sets the month on the pages, and a FlagHolder shows or hides the SelectMonthFragment behind the
 * emptyView backdrop.
 */
package com.drarono.fastautoeasy.fragment;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drarono.analytics.Analytics;
import com.drarono.easy.bus.RxBus;
import com.drarono.fastautoeasy.FastAutoEasyApplication;
import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.base.BaseFragment;
import com.drarono.fastautoeasy.example.brind.adapter.TabFragmentPagerAdapter;
import com.drarono.fastautoeasy.holder.Holders.FlagHolder;
import com.drarono.fastautoeasy.holder.Holders.StringHolder;
import com.drarono.fastautoeasy.util.PrefsUtil;
import com.drarono.fastautoeasy.widget.ScrollViewPager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CarPaiHangFragment extends BaseFragment
        implements View.OnClickListener, ScrollViewPager.OnPageChangeListener {
    /**
     * Set by onClick only when a different tab is picked, and reset by updateTabState. It decides
     * whether onClick switches pages.
     */
    private boolean tabChanged = false;
    private int selectedIndex;
    private ArrayList<Fragment> rankFragments;
    private ScrollViewPager pager;
    private HorizontalScrollView tabScrollView;
    /**
     * Fixed at seven to match btn00–btn06 and the seven pages built in setupPager. Index i here
     * and in rankFragments is the same tab.
     */
    private RadioButton[] tabButtons = new RadioButton[7];
    private TextView emptyView;
    /**
     * Month choices passed to SelectMonthFragment each time it opens. They are set from outside
     * through setMonthData.
     */
    private Map<String, ArrayList<String>> monthData;
    private String selectedName;
    private Disposable carSelectSubscription;
    private Disposable monthSelectSubscription;

    public CarPaiHangFragment() {
    }

    public static Fragment newInstance() {
        return new CarPaiHangFragment();
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        // The subscriptions start here, before init builds rankFragments. Any exception in the
        // StringHolder handler is caught and printed.
        super.onCreate(savedInstanceState);
        subscribeEvents();
    }

    @Override
    protected void init( Bundle savedInstanceState) {
        // Views must be bound before setupPager uses pager and tabButtons. The stored index must
        // lie in 0–6; onPageSelected stores only pager positions.
        bindViews();
        selectedIndex = PrefsUtil.getInt("cartype_rank", 0);
        setupPager();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_paihang;
    }

    /**
     * Looks up a view in this fragment's root. When there is no root yet, it returns a new
     * unattached View instead of null.
     */
    protected View findViewSafely(int id) {
        View view = getView();
        if (view != null)
            return getView().findViewById(id);
        return new View(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes both bus subscriptions made in onCreate.
        RxBus.getInstance().unsubscribe(carSelectSubscription);
        RxBus.getInstance().unsubscribe(monthSelectSubscription);
    }

    private void bindViews() {
        pager = (ScrollViewPager) findViewSafely(R.id.viewpager);
        tabScrollView = (HorizontalScrollView) findViewSafely(R.id.horizontal_scrollview);
        emptyView = (TextView) findViewSafely(R.id.empty);
        emptyView.setOnClickListener(this);

        tabButtons[0] = (RadioButton) findViewSafely(R.id.btn00);
        tabButtons[0].setOnClickListener(this);
        tabButtons[1] = (RadioButton) findViewSafely(R.id.btn01);
        tabButtons[1].setOnClickListener(this);
        tabButtons[2] = (RadioButton) findViewSafely(R.id.btn02);
        tabButtons[2].setOnClickListener(this);
        tabButtons[3] = (RadioButton) findViewSafely(R.id.btn03);
        tabButtons[3].setOnClickListener(this);
        tabButtons[4] = (RadioButton) findViewSafely(R.id.btn04);
        tabButtons[4].setOnClickListener(this);
        tabButtons[5] = (RadioButton) findViewSafely(R.id.btn05);
        tabButtons[5].setOnClickListener(this);
        tabButtons[6] = (RadioButton) findViewSafely(R.id.btn06);
        tabButtons[6].setOnClickListener(this);
    }

    private void subscribeEvents() {
        // Both subscribers run on the main thread, so their handlers can change views and child
        // fragments directly.
        carSelectSubscription = RxBus.getInstance().subscribe(StringHolder.class, AndroidSchedulers.mainThread(), new Consumer<StringHolder>() {
            @Override
            public void accept( StringHolder holder) throws Exception {
                handleStringHolder(holder);
            }

            public void handleStringHolder(StringHolder holder) {
                if (holder != null) {
                    try {
                        String text = holder.text;
                        setSelectedName(text);
                        // Sets the month on every page, then refreshes only the current
                        // page.
                        CarsRankListFragment fragment = (CarsRankListFragment) rankFragments.get(selectedIndex);
                        fragment.refreshMonth(text);
                    } catch ( Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        monthSelectSubscription = RxBus.getInstance().subscribe(FlagHolder.class, AndroidSchedulers.mainThread(), new Consumer<FlagHolder>() {
            @Override
            public void accept( FlagHolder holder) throws Exception {
                handleFlagHolder(holder);
            }

            public void handleFlagHolder(FlagHolder holder) {
                if (holder != null) {
                    if (holder.flag) {
                        showMonthSelector();
                    } else {
                        hideMonthSelector();
                    }
                }
            }
        });
    }

    private void showMonthSelector() {
        // The backdrop covers the screen behind the selector. Tapping it reaches onClick, which
        // closes the selector.
        emptyView.setVisibility(View.VISIBLE);
        SelectMonthFragment selectMonthFragment = (SelectMonthFragment) getChildFragmentManager()
                .findFragmentByTag("select_moth");
        // A new SelectMonthFragment is created only when none is found under the tag; a found one
        // that is not visible is reused. It takes the current monthData and selectedName at that moment.
        if (selectMonthFragment == null || !selectMonthFragment.isVisible()) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            if (selectMonthFragment == null) {
                selectMonthFragment = new SelectMonthFragment();
            }
            selectMonthFragment.setData(monthData, selectedName);

            // A selector never added goes into fragment_container under the tag, and an added but
            // detached one is attached again. In any other state an empty transaction is
            // committed.
            if (!selectMonthFragment.isAdded()) {
                ft.add(R.id.fragment_container, selectMonthFragment, "select_moth");
            } else {
                if (selectMonthFragment.isDetached()) {
                    ft.attach(selectMonthFragment);
                }
            }
            ft.commit();
        }
    }

    private void hideMonthSelector() {
        // The selector is removed rather than detached, so the next show finds nothing under the
        // tag and creates a new one.
        emptyView.setVisibility(View.GONE);
        SelectMonthFragment selectMonthFragment = (SelectMonthFragment) getChildFragmentManager()
                .findFragmentByTag("select_moth");
        if (selectMonthFragment != null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(selectMonthFragment);
            ft.commit();
        }
    }

    private void setupPager() {
        // Tab i shows the page built with the i-th number here, so this order must stay aligned
        // with btn00–btn06.
        rankFragments = new ArrayList<>();
        rankFragments.add(CarsRankListFragment.newInstance(3));
        rankFragments.add(CarsRankListFragment.newInstance(7));
        rankFragments.add(CarsRankListFragment.newInstance(2));
        rankFragments.add(CarsRankListFragment.newInstance(1));
        rankFragments.add(CarsRankListFragment.newInstance(4));
        rankFragments.add(CarsRankListFragment.newInstance(5));
        rankFragments.add(CarsRankListFragment.newInstance(8));
        pager.setAdapter(new TabFragmentPagerAdapter(getChildFragmentManager(), rankFragments));
        // The restored tab is tracked and drawn by hand, and the listener is registered last, so
        // this first setCurrentItem never calls onPageSelected.
        pager.setCurrentItem(selectedIndex);
        trackNavClick(tabButtons[selectedIndex].getText().toString());
        updateTabState(selectedIndex);
        pager.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tab click only updates selectedIndex and switches pages without animation; saving,
        // reloading and tracking happen in onPageSelected. Clicking the tab already selected
        // leaves tabChanged false and does nothing. Tapping the backdrop posts FlagHolder(false)
        // to the bus and hides the selector directly.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.empty:
                RxBus.getInstance().post(new FlagHolder(false));
                hideMonthSelector();
                break;
            case R.id.btn00:
                if (selectedIndex != 0) {
                    tabChanged = true;
                    selectedIndex = 0;
                }
                break;
            case R.id.btn01:
                if (selectedIndex != 1) {
                    tabChanged = true;
                    selectedIndex = 1;
                }
                break;
            case R.id.btn02:
                if (selectedIndex != 2) {
                    tabChanged = true;
                    selectedIndex = 2;
                }
                break;
            case R.id.btn03:
                if (selectedIndex != 3) {
                    tabChanged = true;
                    selectedIndex = 3;
                }
                break;
            case R.id.btn04:
                if (selectedIndex != 4) {
                    tabChanged = true;
                    selectedIndex = 4;
                }
                break;
            case R.id.btn05:
                if (selectedIndex != 5) {
                    tabChanged = true;
                    selectedIndex = 5;
                }
                break;
            case R.id.btn06:
                if (selectedIndex != 6) {
                    tabChanged = true;
                    selectedIndex = 6;
                }
        }
        if (tabChanged) {
            setPagerItem(selectedIndex);
            updateTabState(selectedIndex);
        }
    }

    private void setPagerItem(int index) {
        pager.setCurrentItem(index, false);
    }

    private void updateTabState(final int index) {

        // Checks and bolds only the tab at index. After layout, through post, it scrolls the strip
        // so that the tab and half of each neighbour are in view. The screen width stands for the
        // strip's visible width, and getX() for the tab's offset in the scrolled content.
        tabChanged = false;
        for (int i = 0; i < 7; i++) {
            tabButtons[i].setChecked(i == index);

            tabButtons[i].setTypeface(i == index ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        tabScrollView.post(new Runnable() {
            @Override
            public void run() {
                int screenWidth = FastAutoEasyApplication.getDisplayParams().widthPixels;
                Rect rect = new Rect();
                Point globalOffset = new Point();
                // The visible rect is the on-screen part of the tab. Its edges tell whether the
                // tab is cut off at the right, cut off at the left, near an edge, or fully off
                // screen.
                boolean isVisible = tabButtons[index].getGlobalVisibleRect(rect, globalOffset);
                if (isVisible) {
                    int tabRight = rect.right;
                    if (tabRight == screenWidth && rect.left + tabButtons[index].getWidth() > screenWidth) {
                        // Cut off at the right: the tab's right edge is aligned with the screen
                        // edge plus half the next tab. For example, with a screen of 1080, the tab
                        // at x 1000 with width 200, and a next tab 160 wide: 1000 + 200 - 1080 +
                        // 80 = 200.
                        tabScrollView.smoothScrollTo(
                                (int) (tabButtons[index].getX() + tabButtons[index].getWidth() - screenWidth) + (index < 6 ? tabButtons[index + 1].getWidth() / 2 : 0), 0);
                    } else if (rect.left == 0 && tabRight < tabButtons[index].getWidth()) {
                        // Cut off at the left: the tab starts half the previous tab's width from
                        // the left edge. The first tab has no neighbour term, and at the right
                        // edge neither does the last.
                        tabScrollView.smoothScrollTo(
                                (int) tabButtons[index].getX() - (index > 0 ? tabButtons[index - 1].getWidth() / 2 : 0), 0);
                    } else {
                        // Fully visible but closer to an edge than half a neighbour's width: the
                        // same targets are used, so that neighbour becomes half visible.
                        if (index > 0 && rect.left < tabButtons[index - 1].getWidth() / 2) {
                            tabScrollView.smoothScrollTo(
                                    (int) tabButtons[index].getX()
                                            - tabButtons[index - 1].getWidth() / 2,
                                    0);
                        } else if (index < 6 && tabRight > screenWidth - tabButtons[index + 1].getWidth() / 2) {
                            tabScrollView.smoothScrollTo((int) (tabButtons[index].getX() + tabButtons[index].getWidth() - screenWidth)
                                    + tabButtons[index + 1].getWidth() / 2, 0);
                        }
                    }
                } else {
                    // Off screen: if the scroll position is past the tab's right end, the tab lies
                    // to the left and is aligned from the left. Otherwise it lies to the right and
                    // is aligned at the right edge.
                    if (tabScrollView.getScrollX() >= tabButtons[index].getX() + tabButtons[index].getWidth()) {
                        tabScrollView.smoothScrollTo((int) tabButtons[index].getX() - (index > 0 ? tabButtons[index - 1].getWidth() / 2 : 0), 0);
                    } else {
                        tabScrollView.smoothScrollTo(
                                (int) (tabButtons[index].getX() + tabButtons[index].getWidth() - screenWidth) + (index < 6 ? tabButtons[index + 1].getWidth() / 2 : 0), 0);
                    }
                }
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Runs on each page change: it syncs the tab row, reloads the new page, stores the
        // position for the next init and tracks the tab label.
        selectedIndex = position;
        updateTabState(selectedIndex);
        refreshRankList(position);
        PrefsUtil.putInt2("cartype_rank", position);
        PrefsUtil.commit2();
        trackNavClick(tabButtons[position].getText().toString());
    }

    private void refreshRankList(int position) {
        // Only the newly selected page is reloaded here.
        CarsRankListFragment fragment = (CarsRankListFragment) rankFragments.get(position);
        fragment.loadData();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void setMonthData(Map<String, ArrayList<String>> monthData) {
        // Only stored here; it reaches the selector the next time showMonthSelector runs.
        this.monthData = monthData;
    }

    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
        // Pushes the month to every page, so init must already have built rankFragments. Only the
        // current page is reloaded, by the StringHolder handler.
        int count = rankFragments.size();
        for (int i = 0; i < count; i++) {
            CarsRankListFragment carsRankListFragment = (CarsRankListFragment) rankFragments.get(i);
            carsRankListFragment.setMonth(selectedName);
        }
    }

    private void trackNavClick(String tabName) {
        // Sends the car_salesrank_nav event with the tab label under "name". It runs for the
        // restored tab in setupPager and on each page change.
        Map<String, Object> map = new HashMap<>();
        map.put("name", tabName);
        Analytics.track("car_salesrank_nav", map);
    }
}
