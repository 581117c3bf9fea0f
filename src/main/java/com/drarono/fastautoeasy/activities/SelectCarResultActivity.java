/*
 * Shows car-selection results in three tabs that share one container: tab 0 (sales order) and tabs
 * 1 and 2 (price order in two directions). Each tab holds a fragment that is created on first use
 * and afterwards only hidden or shown. The search parameters arrive as the "arg_parameter_holder"
 * extra. bindViews reads them and then clicks the bestseller label in code to build the first tab.
 * onNewIntent passes replacement parameters to every fragment already created. The filter label
 * leaves the tabs alone and opens the condition screen.
 */
package com.drarono.fastautoeasy.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.base.BaseFragmentActivity;
import com.drarono.fastautoeasy.controller.SelectCarController;
import com.drarono.fastautoeasy.events.FastEvent;
import com.drarono.fastautoeasy.fragment.SelectCarResultFragment;
import com.drarono.fastautoeasy.util.UiUtils;
import com.drarono.fastautoeasy.view.TitleView;

import java.io.Serializable;

/**
 * 选车结果页面
 */
public class SelectCarResultActivity extends BaseFragmentActivity implements View.OnClickListener {

    @SuppressWarnings("unused")
    private static final String TAG = SelectCarResultActivity.class.getSimpleName();

    /**
     * Order codes indexed by tab number: currentTab 0 passes 4, 1 passes 2 and 2 passes 3 to
     * SelectCarResultFragment.newInstance.
     */
    private static final int[] ORDER_TYPES = {4, 2, 3};

    private TextView bestsellerLabel;
    private TextView priceLabel;
    private TextView filterLabel;

    private SelectCarController.ParameterHolder parameterHolder;
    /**
     * Indexed like ORDER_TYPES; a null slot means that tab has never been opened, and created
     * fragments are never removed.
     */
    private SelectCarResultFragment[] tabFragments = new SelectCarResultFragment[3];
    /**
     * -1 means no tab is chosen yet, so the first programmatic bestseller click passes the
     * currentTab != 0 check and builds fragment 0.
     */
    private int currentTab = -1;

    /**
     * A null holder returns without starting anything, so the activity is never opened without
     * parameters.
     */
    public static void openActivity(Context context, SelectCarController.ParameterHolder holder) {
        if (holder == null) return;

        Intent intent = new Intent(context, SelectCarResultActivity.class);
        intent.putExtra("arg_parameter_holder", holder);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        disableWipe();
        bindViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_car_result;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A missing or foreign extra leaves the old holder in place; tabs not yet created pick up
        // the new holder later, because newInstance reads the field.
        Serializable object = intent.getSerializableExtra("arg_parameter_holder");
        if (object instanceof SelectCarController.ParameterHolder) {
            this.parameterHolder = (SelectCarController.ParameterHolder) object;

            int length = tabFragments.length;
            for (int i = 0; i < length; i ++) {
                SelectCarResultFragment fragment = tabFragments[i];
                if (fragment != null) {
                    fragment.updateParameters(parameterHolder);
                }
            }
        }
    }

    private void bindViews() {
        // 设置标题
        titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        titleView.setCenterTitieText(R.string.select_car_result_title_label);
        titleView.setViewLine(false);

        bestsellerLabel = (TextView) findViewById(R.id.label_bestseller);
        bestsellerLabel.setOnClickListener(this);
        priceLabel = (TextView) findViewById(R.id.label_price);
        priceLabel.setOnClickListener(this);
        filterLabel = (TextView) findViewById(R.id.label_filter);
        filterLabel.setOnClickListener(this);

        // Must be read before performClick below, since that click creates fragment 0 from this
        // field.
        parameterHolder = (SelectCarController.ParameterHolder) getIntent().getSerializableExtra("arg_parameter_holder");
        // performClick runs onClick synchronously, so the first tab exists once bindViews returns.
        bestsellerLabel.performClick();
        SelectCarController.reportParams(parameterHolder);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.label_bestseller:
                // Clicking the tab that is already selected does nothing, so no transaction is
                // committed.
                if (currentTab != 0) {
                    currentTab = 0;
                    bestsellerLabel.setSelected(true);
                    bestsellerLabel.setTypeface(Typeface.DEFAULT_BOLD);
                    priceLabel.setSelected(false);
                    priceLabel.setTypeface(Typeface.DEFAULT);

                    // Leaving the price tabs resets the price arrow to the neutral up-down icon.
                    Drawable drawable = UiUtils.getDrawableRes(R.drawable.skin_drawable_order_up_down);
                    // setCompoundDrawables draws using the drawable's bounds, so without setBounds
                    // the icon would have zero size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    priceLabel.setCompoundDrawables(null, null, drawable, null);

                    SelectCarResultFragment fragment;
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    // Shows the current tab's fragment and hides every other created one, so only
                    // one result list is visible in the shared container.
                    for (int i = 0; i < 3; i ++) {
                        if (currentTab == i) {
                            fragment = tabFragments[currentTab];
                            if (fragment == null) {
                                // 由销量排序初始化第 0 个 fragment
                                fragment = SelectCarResultFragment.newInstance(parameterHolder, ORDER_TYPES[currentTab]);
                                tabFragments[currentTab] = fragment;
                                ft.add(R.id.container_results, fragment);
                            }
                            ft.show(fragment);
                        } else {
                            fragment = tabFragments[i];
                            if (fragment != null) {
                                ft.hide(fragment);
                            }
                        }
                    }
                    ft.commit();
                }
                break;
            case R.id.label_price:
                Drawable drawable;
                FastEvent.Select.resultPriceTabClick();
                // Price clicks cycle: from tab 1 go to 2 (down icon), from 2 go to 1 (up icon),
                // and from 0 or -1 go to 1 and move the bold selected style off the bestseller
                // label.
                if (currentTab == 1) {
                    currentTab = 2;
                    drawable = UiUtils.getDrawableRes(R.drawable.skin_drawable_order_down);
                } else if (currentTab == 2) {
                    currentTab = 1;
                    drawable = UiUtils.getDrawableRes(R.drawable.skin_drawable_order_up);
                } else {
                    currentTab = 1;
                    priceLabel.setSelected(true);
                    priceLabel.setTypeface(Typeface.DEFAULT_BOLD);
                    drawable = UiUtils.getDrawableRes(R.drawable.skin_drawable_order_up);
                    bestsellerLabel.setSelected(false);
                    bestsellerLabel.setTypeface(Typeface.DEFAULT);
                }

                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                priceLabel.setCompoundDrawables(null, null, drawable, null);

                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // Creates the target price fragment lazily, so tabs[currentTab] is non-null for
                // the show call in the loop below.
                if (tabFragments[currentTab] == null) {
                    tabFragments[currentTab] = SelectCarResultFragment.newInstance(parameterHolder, ORDER_TYPES[currentTab]);
                    ft.add(R.id.container_results, tabFragments[currentTab]);
                }
                for (int i = 0; i < 3; i ++) {
                    if (currentTab == i) {
                        ft.show(tabFragments[i]);
                    } else if (tabFragments[i] != null) {
                        ft.hide(tabFragments[i]);
                    }
                }
                ft.commit();
                break;
            case R.id.label_filter:
                FastEvent.Select.resultFilterTabClick();
                // The filter label does not change currentTab or any fragment; only the other
                // screen opens.
                SelectCarByConditionActivity.startFromDown(this);
                break;
            default:
                break;
        }
    }
}
