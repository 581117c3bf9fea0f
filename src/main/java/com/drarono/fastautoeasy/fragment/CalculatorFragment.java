/*
 * Shows a car price calculator with a full-payment mode and a loan mode. A header view and an
 * expandable list of cost groups are filled from a CalculatorData built from the CarInfo in the
 * arguments. init hands over four RxBus subscriptions, reads a Gson config from preferences, then
 * reads the arguments, builds the list and the title tabs, and asks the presenter for allowance
 * data, which comes back through showAllowance. Dialog choices, header price or loan events and
 * new CarInfo events all end in refreshPriceViews, which picks its branch from fullPayMode; the
 * title tabs set that flag.
 */
package com.drarono.fastautoeasy.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.drarono.easy.base.BasePresenter;
import com.drarono.easy.log.Logger;
import com.drarono.easy.bus.RxBus;
import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.adapter.ExpandableCalculatorAdapter;
import com.drarono.fastautoeasy.contract.CarAllowanceContract;
import com.drarono.fastautoeasy.base.BaseFragment;
import com.drarono.fastautoeasy.db.model.CarInfo;
import com.drarono.fastautoeasy.model.CalculatorData;
import com.drarono.fastautoeasy.model.CarAllowance;
import com.drarono.fastautoeasy.presenter.CarAllowancePresenter;
import com.drarono.fastautoeasy.util.PrefsUtil;
import com.drarono.fastautoeasy.util.PriceCalculator;
import com.drarono.fastautoeasy.util.UiUtils;
import com.drarono.fastautoeasy.view.TitleView;
import com.drarono.fastautoeasy.widget.CarCalculatorHeadView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalculatorFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, CarAllowanceContract.CarAllowanceView {

    @BindView(R.id.expand_list)
    ExpandableListView mExpandList;
    @BindView(R.id.fl_price_header)
    View flPriceHeader;
    @BindView(R.id.rl_full_pay_car_price)
    View rlFullPay;
    @BindView(R.id.rl_loan_car_price)
    View rlLoanPay;
    @BindView(R.id.title_view)
    TitleView mTitleView;
    @BindView(R.id.tv_full_pay_car_price)
    TextView tvFullPay;
    @BindView(R.id.tv_down_pay_per)
    TextView tvDownPayPer;
    @BindView(R.id.tv_for_month_term)
    TextView tvForMonthTerm;
    @BindView(R.id.tv_down_pay_yuan)
    TextView tvDownPayYuan;
    @BindView(R.id.iv_for_month_yuan)
    TextView tvForMonthYuan;
    @BindView(R.id.tv_interest_yuan)
    TextView tvInterestYuan;
    @BindView(R.id.tv_loan_price)
    TextView tvLoanPay;
    /**
     * Selects which branch refreshPriceViews runs; it starts true and only the title tabs change
     * it.
     */
    private boolean fullPayMode = true;
    private CarInfo carInfo;
    private CalculatorData calculatorData;
    private CarCalculatorHeadView headView;
    private ExpandableCalculatorAdapter adapter;
    private CalculatorData.CarCalculatorAppConfig appConfig;
    /**
     * Index tapped in the open choice dialog, or -1 if nothing has been tapped since the dialog
     * was shown; the confirm button does nothing at -1.
     */
    private int selectedChildIndex;
    /**
     * Built on the first showChildChoiceDialog call and reused afterwards; only its adapter
     * contents and checked row change between showings.
     */
    private AlertDialog childChoiceDialog;
    private ArrayAdapter<String> choiceAdapter = new ArrayAdapter<>(getContext(), R.layout.item_car_calculator_dialog, R.id.text1);
    /**
     * The dialog listeners are created once, so they read the current row and its options from
     * these two fields, which are reset on every showing, rather than from the arguments captured
     * when the dialog was built.
     */
    private CalculatorData.ChildData pendingChild;
    private List<CalculatorData.ChildData> pendingChildren;
    private CarAllowancePresenter presenter;

    /**
     * Stores the CarInfo as a Serializable under "car_info", the same key loadArguments reads
     * back.
     */
    public static CalculatorFragment newInstance(CarInfo info) {
        CalculatorFragment fragment = new CalculatorFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("car_info", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * refreshData later reads carInfo.carId, so it relies on this having set carInfo from the
     * arguments.
     */
    private void loadArguments() {
        if (getArguments() != null) {
            carInfo = (CarInfo) getArguments().getSerializable("car_info");
            calculatorData = PriceCalculator.buildCalculatorData(carInfo);
        }
    }

    /**
     * Unlike the other callers, this one keeps the object returned by fillCalculatorData as the
     * new calculatorData.
     */
    public void setCarInfo(CarInfo carInfo) {
        this.carInfo = carInfo;
        calculatorData = PriceCalculator.fillCalculatorData(calculatorData, carInfo);
        refreshData();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The four subscriptions already exist as field initializers and are only handed to the
        // base class here. The calls below must stay in this order: the list and head view must
        // exist before refreshData uses adapter and headView.
        addDisponsable(calculatorDataSubscription, daikuanChangedSubscription, priceChangedSubscription, carInfoSubscription);
        loadAppConfig();
        loadArguments();
        initExpandList();
        initTitleTabs();
        refreshData();
    }

    /**
     * If the preference is missing or not valid JSON, appConfig stays null and the loan branch of
     * refreshPriceViews keeps the calculator's own rates.
     */
    private void loadAppConfig() {
        String s = PrefsUtil.getString("gou_che_ji_suanqi_config");
        try {
            appConfig = new Gson().fromJson(s, CalculatorData.CarCalculatorAppConfig.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The presenter is created once, on the first call. Allowance results arrive later through
     * showAllowance; until then the adapter and header show the data as it stands.
     */
    private void refreshData() {
        if (presenter == null) {
            presenter = new CarAllowancePresenter(this);
        }
        presenter.loadAllowance(carInfo.carId);
        adapter.setData(calculatorData);
        headView.setData(calculatorData);
    }


    private void initExpandList() {
        initHeadView();

        View view = UiUtils.inflateView(mActivity, R.layout.calculator_footer, null);
        mExpandList.addFooterView(view);


        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter tags each group view with a Map holding its position under
                // "group_position"; the value is unboxed to pick the group to toggle.
                int index = (int) ((Map) v.getTag()).get("group_position");
                if (mExpandList.isGroupExpanded(index)) {
                    mExpandList.collapseGroup(index);
                } else {
                    mExpandList.expandGroup(index);
                }
            }
        };
        // The adapter gets the toggle listener so each group view expands and collapses itself,
        // which is why group clicks are swallowed below.
        adapter = new ExpandableCalculatorAdapter(mActivity, onClickListener);
        mExpandList.setAdapter(adapter);
        //拦截组点击,展开收缩由组视图的点击事件处理
        mExpandList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return true;
            }
        });
        mExpandList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //头部可见性变化,上部浮动显示与否
                int[] locations = new int[2];
                // Once the car-name row in the header reaches or passes the top of the window (y ≤
                // 0), the floating price header is shown.
                headView.getLlCarName().getLocationInWindow(locations);
                if (locations[1] <= 0) {
                    flPriceHeader.setVisibility(View.VISIBLE);
                } else {
                    flPriceHeader.setVisibility(View.GONE);
                }
            }
        });


        mExpandList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                CalculatorData.ChildData childData = adapter.getChildData(groupPosition, childPosition);
                // Only rows that have options and are marked selectable open the dialog; returning
                // true consumes every child click.
                if (childData.hasChild() && childData.selectable) {
                    showChildChoiceDialog(childData, childData.children);
                }
                return true;
            }
        });
    }

    private void initTitleTabs() {
        mTitleView.setLayoutFlag(117507073);
        // The fragment is the tab listener, so tab changes arrive in onCheckedChanged.
        mTitleView.setTabsText(R.string.carcalculator_full_payment, R.string.carcalculator_loan)
                .setOnTabChangeListener(this);

        RadioButton fullTab = mTitleView.getLeftTab();
        RadioButton daiTab = mTitleView.getRightTab();
        fullTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        daiTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        mTitleView.checkLeftTab();
    }


    private void initHeadView() {
        headView = new CarCalculatorHeadView(mActivity);
        // initExpandList calls this first, so the header and footer are added before setAdapter.
        mExpandList.addHeaderView(headView);
    }

    private void showChildChoiceDialog(CalculatorData.ChildData childData, List<CalculatorData.ChildData> list) {
        // Resetting to -1 means that confirming without tapping an option leaves the row
        // unchanged.
        selectedChildIndex = -1;
        pendingChild = childData;
        pendingChildren = list;

        if (childChoiceDialog == null) {
            childChoiceDialog = new AlertDialog.Builder(getContext())
                    .setSingleChoiceItems(choiceAdapter, childData.childSelected, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            selectedChildIndex = which;
                            Logger.debug("nextSelected", String.valueOf(selectedChildIndex) + " selectsSize = " + pendingChildren.size());
                        }
                    })
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                if (selectedChildIndex != -1) {
                                    // The tapped option's index and price are copied into the
                                    // parent row; for example, tapping option 2 sets childSelected
                                    // to 2 and price to children[2].price.
                                    pendingChild.childSelected = selectedChildIndex;
                                    pendingChild.price = pendingChildren.get(selectedChildIndex).price;
                                    // CarInfo must receive the new levels before
                                    // fillCalculatorData, because the recalculation reads them
                                    // from carInfo.
                                    applyChildSelections();
                                    PriceCalculator.fillCalculatorData(calculatorData, carInfo);
                                    adapter.notifyDataSetChanged();

                                    refreshPriceViews();
                                }
                            } catch (Exception ex) {
                                // Any failure, such as an index outside the option list, is only
                                // printed, and the adapter and price views are not refreshed.
                                ex.printStackTrace();
                            }
                        }

                        private void applyChildSelections() {
                            // These fixed positions (group 0 children 1 and 2; group 1 children 0,
                            // 4, 7, 8 and 9) must match the layout that PriceCalculator builds, or
                            // the wrong level is written.
                            carInfo.ccLevel = calculatorData.groups.get(0).children.get(2).childSelected;
                            carInfo.passengerLevel = calculatorData.groups.get(0).children.get(1).childSelected;
                            carInfo.diSanZheBaoELevel = calculatorData.groups.get(1).children.get(0).childSelected;
                            carInfo.glassType = calculatorData.groups.get(1).children.get(4).childSelected;
                            carInfo.cheShenHuaHenBaoELevel = calculatorData.groups.get(1).children.get(7).childSelected;
                            carInfo.sijiZeRenBaoELevel = calculatorData.groups.get(1).children.get(8).childSelected;
                            carInfo.passengerZeRenBaoELevel = calculatorData.groups.get(1).children.get(9).childSelected;
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .create();
        }

        // The adapter is refilled with the current row's option names. The initially checked item
        // was fixed when the dialog was built, so the current selection is checked again by hand.
        choiceAdapter.clear();
        choiceAdapter.addAll(toChildNames(list));
        childChoiceDialog.getListView().setItemChecked(childData.childSelected, true);
        UiUtils.showDialog(mActivity, childChoiceDialog);
    }

    private List<String> toChildNames(List<CalculatorData.ChildData> list) {
        // Names keep the list's order, so the index the dialog reports is also the index into
        // pendingChildren.
        List<String> list1 = new ArrayList<>(list.size());
        for (CalculatorData.ChildData data : list) {
            list1.add(data.name);
        }
        return list1;
    }

    /**
     * The bus subscriptions are created when the fragment object is constructed, and their
     * handlers run on the main thread.
     */
    private Disposable calculatorDataSubscription = RxBus.getDefault().toObservable(CalculatorData.class)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CalculatorData>() {
                @Override
                public void accept(CalculatorData o) throws Exception {
                    refreshPriceViews();
                }
            });

    private Disposable daikuanChangedSubscription = RxBus.getDefault().toObservable(CarCalculatorHeadView.DaikuanChangedEvent.class)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CarCalculatorHeadView.DaikuanChangedEvent>() {
                @Override
                public void accept(CarCalculatorHeadView.DaikuanChangedEvent o) throws Exception {
                    refreshPriceViews();
                }
            });

    public Disposable carInfoSubscription = RxBus.getDefault().toObservable(CarInfo.class)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CarInfo>() {
                @Override
                public void accept(CarInfo o) throws Exception {
                    // The new CarInfo replaces the old one; calculatorData is refilled in place,
                    // and refreshData reloads the allowance for the new carId.
                    carInfo = o;
                    PriceCalculator.fillCalculatorData(calculatorData, o);
                    refreshData();
                    refreshPriceViews();
                }
            });

    private Disposable priceChangedSubscription = RxBus.getDefault().toObservable(CarCalculatorHeadView.PriceChangedEvent.class)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CarCalculatorHeadView.PriceChangedEvent>() {
                @Override
                public void accept(CarCalculatorHeadView.PriceChangedEvent o) throws Exception {
                    carInfo.setPrice(o.carPrice);
                    PriceCalculator.fillCalculatorData(calculatorData, carInfo);
                    // A zero price collapses every open group and clears its openState flag, so
                    // the adapter's flags match the list.
                    if (calculatorData.price == 0) {
                        for (int i = 0; i < calculatorData.groups.size(); ++i) {
                            CalculatorData.GroupData groupData = calculatorData.groups.get(i);
                            if (groupData.openState) {
                                groupData.openState = !groupData.openState;
                                mExpandList.collapseGroup(i);
                            }
                        }
                    }

                    adapter.notifyDataSetChanged();
                    refreshPriceViews();
                }
            });

    private void refreshPriceViews() {
        if (fullPayMode) {
            // Total is base price plus the adapter's extras; for example, 100000 + 12000 shows
            // 112000. A zero price shows 0 and hides the row.
            int carPrice = calculatorData.price == 0 ? 0 : calculatorData.price + adapter.getTotalPrice();
            rlFullPay.setVisibility(carPrice == 0 ? View.GONE : View.VISIBLE);
            tvFullPay.setText(UiUtils.formatNumber(carPrice));
            headView.setFullPay(UiUtils.formatNumber(carPrice));
        } else {
            // A new calculator is built on each refresh; rates from the stored config replace its
            // own only when the config loaded.
            CalculatorData.DaiKuanCalculator daiKuanCalculator = new CalculatorData.DaiKuanCalculator();
            if (appConfig != null) {
                daiKuanCalculator.setLilvs(appConfig.LoanRates);
            }
            rlLoanPay.setVisibility(calculatorData.price == 0 ? View.GONE : View.VISIBLE);
            Map<String,Integer> priceMap = adapter.getPriceMap();
            // Both values are unboxed from the adapter's price map under these keys.
            int che = priceMap.get("need_price");
            int jiao = priceMap.get("insurance_price");
            // The term and down-payment ratio from the header must be set before priceUpdate
            // computes the figures.
            daiKuanCalculator.setMonthsAndShoufuRate(headView.getMonthTerm(),headView.getDownPer());
            daiKuanCalculator.priceUpdate(calculatorData.price, che, jiao);
            // A zero base price forces all four results to 0, matching the hidden loan row.
            int shouFu = calculatorData.price == 0 ? 0 : daiKuanCalculator.getShoufu();
            int yueGong = calculatorData.price == 0 ? 0 : daiKuanCalculator.getYueGong();
            int interest = calculatorData.price == 0 ? 0 : daiKuanCalculator.getAllLixi();
            int allPrice = calculatorData.price == 0 ? 0 : daiKuanCalculator.getZongJia();
            // The header receives the same four figures the footer shows, keyed for its own use.
            Map<String, Integer> map = new HashMap<>(4);
            map.put("first_pay", shouFu);
            map.put("for_month", yueGong);
            map.put("interest", interest);
            map.put("all_price", allPrice);
            tvDownPayPer.setText(String.format(UiUtils.getStringRes(R.string.down_pay_per_txt), headView.getDownPerStr()));
            tvForMonthTerm.setText(String.format(UiUtils.getStringRes(R.string.for_month_term_txt), headView.getMonthTermStr()));
            tvDownPayYuan.setText(UiUtils.formatNumber(shouFu));
            tvForMonthYuan.setText(UiUtils.formatNumber(yueGong));
            tvInterestYuan.setText(UiUtils.formatNumber(interest));
            tvLoanPay.setText(String.format(UiUtils.getStringRes(R.string.loan_price_yuan), UiUtils.formatNumber(allPrice)));
            headView.setLoanPay(map);
        }
    }


    @Override
    protected int getLayoutID() {
        return R.layout.fragment_calculator;
    }


    @Override
    public BasePresenter getDisponsablePresenter() {
        return presenter;
    }

    @Override
    public void showAllowance(CarAllowance allowance) {
        // A null allowance is ignored. Otherwise the tax info goes into carInfo and the data is
        // recomputed in place, but the footer totals are not refreshed here.
        if (allowance != null) {
            carInfo.addTaxInfo(allowance);
            PriceCalculator.fillCalculatorData(calculatorData, carInfo);
            adapter.setData(calculatorData);
            headView.setData(calculatorData);
        }
    }

    public void switchToFullPay() {
        // The flag is set before refreshPriceViews because that method picks its branch from it.
        fullPayMode = true;
        headView.changeToFullPrice();
        rlFullPay.setVisibility(View.VISIBLE);
        rlLoanPay.setVisibility(View.GONE);
        refreshPriceViews();
    }

    public void switchToLoan() {
        fullPayMode = false;
        headView.changeToDaiKuan();
        rlFullPay.setVisibility(View.GONE);
        rlLoanPay.setVisibility(View.VISIBLE);
        refreshPriceViews();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A checked tab grows to 17dip, the size initTitleTabs starts with, and switches the mode;
        // an unchecked tab shrinks to 15dip.
        if (!isChecked) {
            buttonView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        } else {
            buttonView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            switch (buttonView.getId()) {
                case R.id.title_tab_left:
                    switchToFullPay();
                    break;
                case R.id.title_tab_right:
                    switchToLoan();
                    break;
            }
        }
    }
}
