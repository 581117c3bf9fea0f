/*
 * Header view for a car-price calculator: it shows either a full-payment price or a loan
 * breakdown, and holds an editable car-price field. setData switches between an empty "select a
 * car" state and a filled state, and keeps the tab last picked by changeToFullPrice or
 * changeToDaiKuan through mLoanTab. Price edits pass through MyTextWatcher, which adds separators
 * and then posts a PriceChangedEvent on RxBus. Radio changes post a DaikuanChangedEvent. The
 * caller computes the loan amounts and hands them back to setLoanPay. The radio getters parse the
 * checked button's label, so each group needs a checked button when they are called.
 */
package com.drarono.fastautoeasy.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.drarono.easy.bus.RxBus;
import com.drarono.fastautoeasy.MainActivity;
import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.model.CalculatorData;
import com.drarono.fastautoeasy.util.UiUtils;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class CarCalculatorHeadView extends LinearLayout implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * Placeholder shown in the price field when there is no data; getOnlyCarPrice reads it as 0.
     */
    public static final String INIT_PRICE_STR = "- - -";
    /**
     * Keys of the map given to setLoanPay, which reads the same literal strings.
     */
    public static final String FIRST_PAY = "first_pay";
    public static final String FOR_MONTH = "for_month";
    public static final String INTEREST = "interest";
    public static final String ALL_PRICE = "all_price";

    private TextView tvCarName;
    private TextView tvFullPayCarPrice;
    private TextView tvDownPayPer;
    private TextView tvDownPayYuan;
    private TextView tvForMonthTerm;
    private TextView tvForMonthYuan;
    private TextView tvInterestYuan;
    private TextView tvLoanPrice;
    private RelativeLayout rlLoanPay;
    private RelativeLayout rlFullPay;
    private LinearLayout llCarName;
    private View rlSelectType;
    private View llRealHeader;
    private RelativeLayout top2;
    private RadioGroup radiogroupShoufu;
    private RadioGroup radiogroupHuankuan;
    private EditText editPrice;
    private View rlOnlyCarPrice;
    private ImageView ivEditPrice;
    private LinearLayout.LayoutParams onlyCarPriceParams;

    private Context mContext;
    private CalculatorData mData;
    /**
     * When true, the watcher posts no price events and changeToSimple clears the car name.
     */
    private boolean isSimple = false;
    /**
     * The tab last picked; setData uses it to decide which price panel to show once a price
     * exists.
     */
    private boolean mLoanTab;



    public CarCalculatorHeadView(Context context) {
        super(context);
        init(context);
    }


    public CarCalculatorHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    /**
     * The layout must be inflated before findViews, because findViewById searches the inflated
     * children. mContext is used later by setData for the dp conversions.
     */
    private void init(Context context) {
        UiUtils.inflateView(context, R.layout.fragment_car_calculator_head, this, true);
        findViews();
        mContext = context;
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }


    public void changeToFullPrice() {
        Log.i("ChangeTab", " chagetab to Full");
        this.mLoanTab = false;
        rlFullPay.setVisibility(View.VISIBLE);
        rlLoanPay.setVisibility(GONE);
        top2.setVisibility(View.GONE);
    }


    public void changeToDaiKuan() {
        Log.i("ChangeTab", " chagetab to loan");
        this.mLoanTab = true;
        rlFullPay.setVisibility(View.GONE);
        rlLoanPay.setVisibility(VISIBLE);
        // The loan options row appears only when data is set and the price field parses to a
        // non-zero value.
        top2.setVisibility(mData == null || getOnlyCarPrice() == 0 ? View.GONE : View
                .VISIBLE);

    }


    /**
     * Edits the params object taken in findViews in place and then reapplies it, so the layout is
     * requested again.
     */
    private void changeOnlyCarPriceParam(int topMargin) {
        onlyCarPriceParams.topMargin = topMargin;
        rlOnlyCarPrice.setLayoutParams(onlyCarPriceParams);
    }


    /**
     * Passing false only resets the flag; it does not restore the name text cleared earlier.
     */
    public void changeToSimple(boolean isSimple) {
        this.isSimple = isSimple;
        if (isSimple) {
            tvCarName.setText(null);
            tvCarName.setHint("选择车款");
        }
    }


    private void findViews() {
        llCarName = (LinearLayout) findViewById(R.id.ll_car_name);
        tvCarName = (TextView) findViewById(R.id.tv_car_name);
        rlFullPay = (RelativeLayout) findViewById(R.id.rl_full_pay_car_price);
        tvFullPayCarPrice = (TextView) findViewById(R.id.tv_full_pay_car_price);

        rlLoanPay = (RelativeLayout) findViewById(R.id.rl_loan_car_price);
        tvDownPayPer = (TextView) findViewById(R.id.tv_down_pay_per);
        tvDownPayYuan = (TextView) findViewById(R.id.tv_down_pay_yuan);
        tvForMonthTerm = (TextView) findViewById(R.id.tv_for_month_term);
        tvForMonthYuan = (TextView) findViewById(R.id.iv_for_month_yuan);
        tvInterestYuan = (TextView) findViewById(R.id.tv_interest_yuan);
        tvLoanPrice = (TextView) findViewById(R.id.tv_loan_price);

        rlSelectType = findViewById(R.id.rl_select_type);
        llRealHeader = findViewById(R.id.ll_real_header);
        rlSelectType.setOnClickListener(this);

        rlOnlyCarPrice = findViewById(R.id.rl_only_price);
        // The cast requires the price row's parent to be a LinearLayout.
        onlyCarPriceParams = (LinearLayout.LayoutParams) rlOnlyCarPrice.getLayoutParams();
        editPrice = (EditText) findViewById(R.id.et_price);
        ivEditPrice = (ImageView) findViewById(R.id.iv_edit);
        top2 = (RelativeLayout) findViewById(R.id.top_2);
        radiogroupShoufu = (RadioGroup) findViewById(R.id.radiogroup_shoufu);
        radiogroupHuankuan = (RadioGroup) findViewById(R.id.radiogroup_huankuan);
        radiogroupShoufu.setOnCheckedChangeListener(this);
        radiogroupHuankuan.setOnCheckedChangeListener(this);


        llCarName.setOnClickListener(this);

        editPrice.addTextChangedListener(new MyTextWatcher());
    }


    public void setFullPay(String price) {
        tvFullPayCarPrice.setText(price);
        // Only the exact string "0" hides the panel; other zero forms such as "0.00" leave it
        // visible.
        rlFullPay.setVisibility("0".equals(price) ? View.GONE : View.VISIBLE);
    }


    /**
     * Drops the label's last character and parses the rest, e.g. "30%" gives 30 and then 0.3. If
     * nothing is checked, the lookup of id -1 yields null and this throws.
     */
    public double getDownPer() {
        String per = ((RadioButton) radiogroupShoufu.findViewById(radiogroupShoufu
                .getCheckedRadioButtonId()))
                .getText().toString();
        return (Integer.parseInt(per.substring(0, per.length() - 1))) * 1.0 / 100;
    }


    public String getDownPerStr() {
        return ((RadioButton) radiogroupShoufu.findViewById(radiogroupShoufu
                .getCheckedRadioButtonId()))
                .getText().toString();
    }


    public String getMonthTermStr() {
        return ((RadioButton) radiogroupHuankuan.findViewById(radiogroupHuankuan
                .getCheckedRadioButtonId()))
                .getText().toString();
    }


    /**
     * Same parsing as getDownPer without the division, e.g. "36" plus a one-character suffix gives
     * 36.
     */
    public int getMonthTerm() {
        String term = ((RadioButton) radiogroupHuankuan.findViewById(radiogroupHuankuan
                .getCheckedRadioButtonId()))
                .getText().toString();
        return Integer.parseInt(term.substring(0, term.length() - 1));
    }


    /**
     * Each map value is unboxed, so a missing key throws. The options row follows the price now in
     * the edit field, and the loan panel hides when the first payment is 0.
     */
    public void setLoanPay(Map<String, Integer> textMap) {
        top2.setVisibility(getOnlyCarPrice() == 0 ? View.GONE : View.VISIBLE);
        int firstPay = textMap.get("first_pay");
        int forMonth = textMap.get("for_month");
        int interest = textMap.get("interest");
        int allPrice = textMap.get("all_price");
        tvDownPayPer.setText(String.format(UiUtils.getStringRes(R.string.down_pay_per_txt),
                getDownPerStr()));
        tvForMonthTerm.setText(String.format(UiUtils.getStringRes(R.string.for_month_term_txt),
                getMonthTermStr()));
        tvDownPayYuan.setText(UiUtils.formatNumber(firstPay));
        tvForMonthYuan.setText(UiUtils.formatNumber(forMonth));
        tvInterestYuan.setText(UiUtils.formatNumber(interest));
        rlLoanPay.setVisibility(textMap.get("first_pay") == 0 ? View.GONE : View.VISIBLE);
        tvLoanPrice.setText(String.format(UiUtils.getStringRes(R.string.loan_price_yuan), UiUtils
                .formatNumber(allPrice)));
    }


    /**
     * Strips commas before parsing, so "123,456" gives 123456. Empty text, the placeholder,
     * non-digits or a value beyond int range all give 0.
     */
    public int getOnlyCarPrice() {
        String text = editPrice.getText().toString();
        if (!TextUtils.isEmpty(text) && !INIT_PRICE_STR.equals(text)) {
            try {
                return Integer.parseInt(text.replaceAll(",", ""));
            } catch (Exception e) {
                return 0;
            }
        } else {
            return 0;
        }
    }


    public LinearLayout getLlCarName() {
        return llCarName;
    }


    @Override
    public void onClick(View v) {
        // The car-name row and the select-type row both open the same screen through openActivity
        // with 2.
        if (v == llCarName || v == rlSelectType) {
            MainActivity.openActivity(getContext(), 2);
        }
    }


    /**
     * The term group posts a month count and the down-payment group posts a fractional rate. A
     * cleared check (id -1) matches no case, so nothing is posted then.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group == radiogroupHuankuan) {
            switch (checkedId) {
                case R.id.radiobutton_huankuan_1: {
                    RxBus.getDefault().post(new DaikuanChangedEvent(12));
                    break;
                }
                case R.id.radiobutton_huankuan_2: {
                    RxBus.getDefault().post(new DaikuanChangedEvent(24));
                    break;
                }
                case R.id.radiobutton_huankuan_3: {
                    RxBus.getDefault().post(new DaikuanChangedEvent(36));
                    break;
                }
                case R.id.radiobutton_huankuan_4: {
                    RxBus.getDefault().post(new DaikuanChangedEvent(48));
                    break;
                }
                case R.id.radiobutton_huankuan_5: {
                    RxBus.getDefault().post(new DaikuanChangedEvent(60));
                    break;
                }
            }
        } else if (group == radiogroupShoufu) {
            switch (checkedId) {
                case R.id.radiobutton_shoufu_20: {
                    RxBus.getDefault().post(new DaikuanChangedEvent(0.3));
                    break;
                }
                case R.id.radiobutton_shoufu_30: {
                    RxBus.getDefault().post(new DaikuanChangedEvent(0.4));
                    break;
                }
                case R.id.radiobutton_shoufu_40: {
                    RxBus.getDefault().post(new DaikuanChangedEvent(0.5));
                    break;
                }
                case R.id.radiobutton_shoufu_50: {
                    RxBus.getDefault().post(new DaikuanChangedEvent(0.6));
                    break;
                }
            }
        }
    }


    /**
     * A null value puts the view in its empty state. The field is not focusable, the placeholder
     * text is grey, the edit icon is hidden and the car-selector row is shown. Non-null data shows
     * the real header with the car name.
     */
    public void setData(CalculatorData data) {
        mData = data;
        editPrice.setFocusable(data != null);
        editPrice.setFocusableInTouchMode(data != null);
        ivEditPrice.setVisibility(data != null ? VISIBLE : INVISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) editPrice
                .getLayoutParams();
        int carPrice = 0;
        if (data != null) {
            editPrice.setTextColor(UiUtils.getColorRes(R.color.skin_color_tx_1));
            carPrice = data.price;
            // The right margin is 5 dp with data and -5 dp without, which moves the field toward
            // the hidden edit icon.
            params.rightMargin = UiUtils.dpToPx(mContext, 5);
            if (carPrice == 0) {
                // Clearing the text runs the watcher with empty text, which can post a
                // PriceChangedEvent of 0.
                editPrice.setText(null);
            }
            llRealHeader.setVisibility(View.VISIBLE);
            rlSelectType.setVisibility(GONE);
            tvCarName.setText(data.carName);
        } else {
            // The watcher fails to parse the placeholder and resets its flag, so no price event is
            // posted.
            editPrice.setText(INIT_PRICE_STR);
            editPrice.setTextColor(UiUtils.getColorRes(R.color.skin_color_tx_3));
            params.rightMargin = UiUtils.dpToPx(mContext, -5);
            llRealHeader.setVisibility(View.GONE);
            rlSelectType.setVisibility(VISIBLE);
            top2.setVisibility(View.GONE);
        }
        editPrice.setLayoutParams(params);
        // A zero price, from no data or data.price of 0, hides all three price sections whatever
        // the tab.
        if (carPrice == 0) {
            rlFullPay.setVisibility(GONE);
            rlLoanPay.setVisibility(GONE);
            top2.setVisibility(View.GONE);
        } else {
            rlFullPay.setVisibility(mLoanTab ? View.GONE : View.VISIBLE);
            rlLoanPay.setVisibility(mLoanTab ? VISIBLE : GONE);
            top2.setVisibility(mLoanTab ? View.VISIBLE : View.GONE);
            // Setting formatted text starts the watcher's two passes, so a PriceChangedEvent for
            // this price follows unless isSimple is set.
            editPrice.setText(UiUtils.formatNumber(carPrice));
        }
    }


    /**
     * Each constructor sets one field and leaves the other at -1, so a subscriber can tell whether
     * the term or the down-payment rate changed.
     */
    public static class DaikuanChangedEvent {

        public int months = -1;
        public double shoufuRate = -1;


        public DaikuanChangedEvent(int months) {
            this.months = months;
        }


        public DaikuanChangedEvent(double shoufuRate) {
            this.shoufuRate = shoufuRate;
        }
    }

    /**
     * Posted by the price watcher with the plain number; 0 means the field was emptied.
     */
    public static class PriceChangedEvent {

        public int carPrice;


        public PriceChangedEvent(int carPrice) {
            this.carPrice = carPrice;
        }
    }


    /**
     * Reformats in two passes. Typing "12345" finds the flag false and sets it true, then calls
     * setText("12,345"). That call re-enters afterTextChanged at once, where the true flag sends
     * it to the last branch. There it resets the flag and posts 12345. The cursor is moved to the
     * end after the reformat.
     */
    private class MyTextWatcher implements TextWatcher {

        /**
         * True only between the reformatting setText and the nested callback it triggers.
         */
        private AtomicBoolean format = new AtomicBoolean(false);
        private CharSequence before = null;


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            before = s;
        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }


        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            if (TextUtils.isEmpty(text)) {
                if (!"0".equals(before)) {
                    RxBus.getDefault().post(new PriceChangedEvent(0));
                }
            } else {
                // A lone "0" is cleared, which re-enters with empty text and reaches the branch
                // above.
                if ("0".equals(text)) {
                    editPrice.setText(null);
                } else if (format.compareAndSet(false, true)) {
                    // first pass: reformat with separators; the resulting callback posts the price
                    try {
                        int carPrice =
                                Integer.parseInt(text.replaceAll(",", ""));
                        String format1 = UiUtils.formatNumber(carPrice);
                        editPrice.setText(format1);
                        editPrice.setSelection(format1.length());
                    } catch (NumberFormatException e) {
                        // For example, the placeholder or an out-of-range number ends up here.
                        // Resetting the flag lets the next edit start a new first pass, and no
                        // event is posted.
                        format.set(false);
                        e.printStackTrace();
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                } else {
                    format.set(false);
                    // In simple mode the reformat still happens, but no price is posted.
                    if (!isSimple) {
                        try {
                            RxBus.getDefault().post(new PriceChangedEvent(Integer.parseInt(text.replaceAll
                                    (",",
                                            ""))));
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }
}
