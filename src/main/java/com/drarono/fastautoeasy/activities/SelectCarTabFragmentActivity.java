/*
 * Hosts the car ranking fragment below a title bar whose right text button shows the selected
 * month. MonthListPresenter requests the month list, and showList gives the map and current month
 * to the fragment, formats the title and posts the month on RxBus. Three RxBus subscriptions,
 * delivered on the main thread, re-request on NullHolder, retitle on StringHolder and record the
 * selector state from FlagHolder. onDestroy removes all three. Clicking the month text posts a
 * FlagHolder that asks to toggle the month selector.
 */
package com.drarono.fastautoeasy.activities;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.drarono.easy.bus.RxBus;
import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.base.BaseFragmentActivity;
import com.drarono.fastautoeasy.holder.Holders.FlagHolder;
import com.drarono.fastautoeasy.holder.Holders.NullHolder;
import com.drarono.fastautoeasy.holder.Holders.StringHolder;
import com.drarono.fastautoeasy.contract.MapListContract;
import com.drarono.fastautoeasy.events.FastEvent;
import com.drarono.fastautoeasy.fragment.CarPaiHangFragment;
import com.drarono.fastautoeasy.presenter.MonthListPresenter;
import com.drarono.fastautoeasy.util.UiUtils;
import com.drarono.fastautoeasy.view.TitleView;

import java.util.ArrayList;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 车型排行页面
 */
public class SelectCarTabFragmentActivity extends BaseFragmentActivity implements MapListContract.MapListView {
    private TitleView titleView6;
    private Fragment rankFragment;
    private MapListContract.MapListPresenter presenter;
    private Disposable refreshSubscription;
    private Disposable monthSubscription;
    private Disposable monthSelectorSubscription;
    /**
     * Mirrors the flag of the last FlagHolder received; false until the first one arrives.
     */
    private boolean isMonthSelectorShown = false;

    public static void openActivity(Context context) {
        context.startActivity(new Intent(context, SelectCarTabFragmentActivity.class));
    }

    @Override
    protected void initView() {
        // Subscriptions are registered before the first request, so the StringHolder that showList
        // posts is also seen here.
        subscribeEvents();
        disableWipe();
        initTitleBar();

        presenter = new MonthListPresenter(this);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        titleView6.setCenterTitieText(UiUtils.getStringRes(R.string.select_series_consider));
        titleView6.getCenterTextViewLayout().setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView6.setViewLine(false);
        rankFragment = CarPaiHangFragment.newInstance();
        // rankFragment is assigned just above, so showList can cast it when the month list
        // arrives.
        presenter.onRequest();
        transaction.add(R.id.fragment_container, rankFragment);
        transaction.commit();
    }

    private void subscribeEvents() {
        // 刷新
        refreshSubscription = RxBus.getInstance().subscribe(NullHolder.class, AndroidSchedulers.mainThread(), new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // A NullHolder carries no data; receiving one only repeats the presenter request.
                refreshPresenter((NullHolder) o);
            }

            public void refreshPresenter(NullHolder holder) throws Exception {
                if (holder != null) {
                    presenter.onRequest();
                }
            }
        });

        // 日期更新
        monthSubscription = RxBus.getInstance().subscribe(StringHolder.class, AndroidSchedulers.mainThread(), new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                updateDateTitle((StringHolder) o);
            }

            public void updateDateTitle(StringHolder stringHolder) throws Exception {
                if (stringHolder != null) {
                    // Every StringHolder, including the one this activity posts from showList,
                    // rewrites the right title text.
                    titleView6.setRightTxtBtnText(formatYearMonth(stringHolder.text));
                }
            }
        });

        monthSelectorSubscription = RxBus.getInstance().subscribe(FlagHolder.class, AndroidSchedulers.mainThread(), new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // This activity's own click post also arrives here, so the field follows whichever
                // FlagHolder was posted last.
                syncMonthSelectorShown((FlagHolder) o);
            }

            public void syncMonthSelectorShown(FlagHolder holder) throws Exception {
                if (holder != null) {
                    isMonthSelectorShown = holder.flag;
                }
            }
        });
    }

    private void initTitleBar() {
        titleView6 = (TitleView) findViewById(R.id.title_view);
        titleView6.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView6.setLeftImgBtnClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Any exception from reaching or filtering the right text button is only printed, so title
        // setup still finishes.
        try {
            // 限制长度10
            titleView6.getmRightTxtBtn().setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes all three bus subscriptions so events posted after destruction no longer reach
        // this activity.
        RxBus.getInstance().unsubscribe(refreshSubscription);
        RxBus.getInstance().unsubscribe(monthSubscription);
        RxBus.getInstance().unsubscribe(monthSelectorSubscription);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comm_activity_fragment;
    }

    /**
     * Only false changes anything, disabling the right image button and hiding the month text;
     * true leaves the bar as is, and a null Boolean throws NullPointerException on unboxing.
     */
    public void setTitle(Boolean isVisibility) {
        if (!isVisibility) {
            titleView6.setRightImgBtn1Clickable(false);
            titleView6.setRightTxtBtnVisable(false);
        }
    }

    @Override
    public void showList(Map<String, ArrayList<String>> map, String currentMonth) {
        ((CarPaiHangFragment) rankFragment).setMonthData(map);
        ((CarPaiHangFragment) rankFragment).setSelectedName(currentMonth);
        // Shares the current month with other bus subscribers; this activity's own subscription
        // sets the same title again.
        RxBus.getInstance().post(new StringHolder(currentMonth));

        titleView6.setRightTxtBtnText(formatYearMonth(currentMonth));
        TextView monthTitleView = titleView6.getmRightTxtBtn();
        // Month text is restyled on each showList call, after the text itself is set.
        monthTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        monthTitleView.setTextColor(getResources().getColor(R.color.skin_color_tx_1));

        titleView6.setRightTxtBtnClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FastEvent.Multiple.rankMonthClick();
                // Asks to toggle the month selector. isMonthSelectorShown changes only when a
                // FlagHolder is received.
                RxBus.getInstance().post(new FlagHolder(!isMonthSelectorShown));
            }
        });
    }

    /**
     * Takes characters 0–3 as the year and 5–6 as the month, ignoring the separator at index 4;
     * parseInt drops a leading zero, so a month of "07" shows as 7月.
     */
    private String formatYearMonth(String yearMonth) {
        try {
            String year = yearMonth.substring(0, 4);
            String month = yearMonth.substring(5, 7);

            return year + "年" + Integer.parseInt(month) + "月";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return yearMonth;
    }
}
