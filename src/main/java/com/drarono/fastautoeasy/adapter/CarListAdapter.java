/*
 * Renders a sectioned list of car trims in which items of type 0 are CarGroup headers and all
 * other items are CarSummary rows showing the name with tags, price texts and compare and
 * calculator buttons. The adapter is its own click listener: onBind stores the data each button
 * needs in the view tag, and onClick reads it back. A compare click records the car id in
 * comparedCarIds, saves the car through CarInfoDao and rebinds so the row shows "已加". A calculator
 * click logs the car and opens CalculatorActivity. The hideCompare flag, fixed at construction,
 * decides whether the compare and calculator views are fetched and wired at all.
 */
package com.drarono.fastautoeasy.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.activities.BrandActivity;
import com.drarono.fastautoeasy.activities.CalculatorActivity;
import com.drarono.fastautoeasy.base.adapter.ItemViewTypeProvider;
import com.drarono.fastautoeasy.base.adapter.SuperAdapter;
import com.drarono.fastautoeasy.base.adapter.SuperViewHolder;
import com.drarono.fastautoeasy.db.dao.CarInfoDao;
import com.drarono.fastautoeasy.db.model.CarGroup;
import com.drarono.fastautoeasy.db.model.CarSummary;
import com.drarono.fastautoeasy.item.CarBrandTypeMapper;
import com.drarono.fastautoeasy.util.CalculatorStats;
import com.drarono.fastautoeasy.util.CollectionUtils;
import com.drarono.fastautoeasy.util.FaceSpanBuilder;
import com.drarono.fastautoeasy.util.PriceCalculator;
import com.drarono.fastautoeasy.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class CarListAdapter extends SuperAdapter<CarBrandTypeMapper.TypedItem> implements View.OnClickListener {

    // 内容常量缓存
    public static final String KUAN_SUFFIX = UiUtils.getStringRes(R.string.brandtype_kuan);
    public static final String GUIDE_PRICE_LABEL = UiUtils.getStringRes(R.string.brandtype_guide_price);
    public static final String WAIT_SALE_SUFFIX = UiUtils.getStringRes(R.string.brandtype_wait_sale);
    public static final String WAIT_SALE_NO_BRACKETS = UiUtils.getStringRes(R.string.brandtype_wait_sale_no_brackets);
    public static final String NO_DATA_TEXT = UiUtils.getStringRes(R.string.brandtype_no_data);
    public static final String ZERO_TEXT = UiUtils.getStringRes(R.string.brandtype_zero);
    public static final String ZERO_WAN_TEXT = UiUtils.getStringRes(R.string.brandtype_zero_wan);

    /**
     * Largest carPV seen in lists passed to onItemsChanged; updateMaxPv only ever raises it and
     * nothing in this class resets it, so a later list with smaller values keeps the earlier
     * maximum.
     */
    private int maxCarPv;

    /**
     * Car ids are stored as strings. An id is added on the first compare click, so each car has
     * at most one entry; clearCompared() removes them all.
     */
    private List<String> comparedCarIds = new ArrayList<>();

    /**
     * When true, the compare and calculator views are never looked up, so their locals in onBind
     * stay null and both blocks guarded by this flag are skipped together.
     */
    private boolean hideCompare;

    public CarListAdapter(Context context, ItemViewTypeProvider<CarBrandTypeMapper.TypedItem> provider, boolean hideCompare) {
        super(context, provider);
        this.hideCompare = hideCompare;
    }

    /**
     * Forgets the cars added to compare from this list.
     */
    public void clearCompared() {
        comparedCarIds.clear();
        // Rebinding after the clear is what turns every "已加" row back into an enabled "对比" button.
        notifyDataChanged();
    }

    @Override
    public void onItemsChanged(List<CarBrandTypeMapper.TypedItem> items) {
        // The base class receives the items before the maximum is updated from the same list.
        super.onItemsChanged(items);
        updateMaxPv(items);
    }

    private void updateMaxPv(List<CarBrandTypeMapper.TypedItem> carInfoList) {
        if (!CollectionUtils.isEmpty(carInfoList)) {
            for (CarBrandTypeMapper.TypedItem carInfo : carInfoList) {
                // Type 0 marks a header; any other type is cast to CarSummary, so a non-header
                // item of another class would throw ClassCastException here.
                if (carInfo.getType() != 0) {
                    maxCarPv = Math.max(maxCarPv, ((CarSummary) carInfo).getCarPV());
                }
            }
        }
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int i, CarBrandTypeMapper.TypedItem data) {
        // Headers only set their group name; every other view type is bound as a car row below.
        if (viewType == 0) {
            holder.setText2(R.id.header_text, ((CarGroup) data).name);
        } else {
            CarSummary carInfo = (CarSummary) data;
            TextView tvName = holder.getView(R.id.tv_name);
            TextView tvYearSale = holder.getView(R.id.tv_price2);

            TextView tvYearNet = holder.getView(R.id.tv_price);
            TextView tvType = holder.getView(R.id.tv_type);

            TextView tvYearPV = holder.getView(R.id.tv_attention);
            ProgressBar pvPB = holder.getView(R.id.pb_attention);
            TextView tvYearPVPadding = holder.getView(R.id.tv_reduce);

            LinearLayout llCompare = null;
            ImageView ivCompare = null;
            TextView tvCompare = null;
            LinearLayout llCalculator = null;
            TextView tvCalculator = null;
            if (!hideCompare) {
                llCompare = holder.getView(R.id.ll_compare);
                ivCompare = holder.getView(R.id.iv_compare);
                tvCompare = holder.getView(R.id.tv_compare);
                llCalculator = holder.getView(R.id.ll_calculator);
                tvCalculator = holder.getView(R.id.tv_calculator);
            }

            View divider = holder.getView(R.id.divider);

            // The title is year, KUAN_SUFFIX, a space and the name, with WAIT_SALE_SUFFIX added
            // when the sale state equals WAIT_SALE_NO_BRACKETS.
            String yearCarName = carInfo.getYear() + KUAN_SUFFIX + " " + carInfo.getName();
            if (WAIT_SALE_NO_BRACKETS.equals(carInfo.getSaleState())) {
                yearCarName += WAIT_SALE_SUFFIX;
            }

            // 添加合资国产标签
            SpannableStringBuilder span = new SpannableStringBuilder(yearCarName);
            // Label spans are appended after the title text, the import-type label first and the
            // "新上市" label second.
            if (!TextUtils.isEmpty(carInfo.getImportType())) {
                FaceSpanBuilder.appendFaceSpan(getContext(), span, carInfo.getImportType(), R.color.skin_color_cs_6, R.color.skin_color_tx_3);
            }
            // 添加新上市标签
            if (TextUtils.equals(carInfo.getNewSaleStatus(), "新上市")) {
                FaceSpanBuilder.appendFaceSpan(getContext(), span, "新上市", R.color.skin_color_tx_8, R.color.skin_color_tx_8);
            }

            tvName.setText(span);

            // The launch status takes precedence over the price: "即将上市" and "待销" show fixed
            // strings; otherwise the trimmed minimum price gets "起" appended, so " 12.5 " becomes
            // "12.5起", while an empty value or one equal to ZERO_TEXT shows NO_DATA_TEXT.
            if (TextUtils.equals(carInfo.getNewSaleStatus(), "即将上市")) {
                tvYearSale.setText(R.string.will_go_public);
            } else if (TextUtils.equals(carInfo.getNewSaleStatus(), "待销")) {
                tvYearSale.setText(R.string.not_listed);
            } else {
                if (!TextUtils.isEmpty(carInfo.getMinPrice()) && !TextUtils.equals(ZERO_TEXT, carInfo.getMinPrice())) {
                    tvYearSale.setText(carInfo.getMinPrice().trim() + "起");
                } else {
                    tvYearSale.setText(NO_DATA_TEXT);
                }
            }
            tvType.setText(carInfo.getTrans());

            // The attention views are reset on every bind, so no row shows them.
            tvYearPV.setVisibility(View.INVISIBLE);
            pvPB.setVisibility(View.INVISIBLE);
            tvYearPVPadding.setVisibility(View.GONE);

            // Unlike the status check above, this one reads getSaleState, so a car whose sale
            // state is "待销" gets the "预售价:" prefix instead of GUIDE_PRICE_LABEL.
            String referPricePreStr = GUIDE_PRICE_LABEL;
            if (TextUtils.equals(carInfo.getSaleState(), "待销")) {
                referPricePreStr = "预售价:";
            }
            tvYearNet.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // An empty refer price or one equal to ZERO_WAN_TEXT falls back to the prefix plus
            // NO_DATA_TEXT.
            if (!TextUtils.isEmpty(carInfo.getReferPrice()) && !TextUtils.equals(ZERO_WAN_TEXT, carInfo.getReferPrice())) {
                tvYearNet.setText(referPricePreStr + carInfo.getReferPrice());
            } else {
                tvYearNet.setText(referPricePreStr + NO_DATA_TEXT);
            }

            if (!hideCompare) {
                // 更新"对比"/"已加"
                boolean added = comparedCarIds.contains(String.valueOf(carInfo.getCarId()));
                ivCompare.setImageDrawable(UiUtils.getDrawableRes(added ? R.drawable.skin_d_compare_added : R.drawable.skin_d_compare_add));
                String cmpText = added ? "已加" : "对比";
                // A car already added has its label disabled alongside the "已加" text and the added
                // icon.
                tvCompare.setEnabled(!added);
                tvCompare.setText(cmpText);
                // The compare tag carries a ViewTag while the calculator tag below carries the
                // bare CarSummary; onClick casts each tag to exactly these types.
                llCompare.setTag(new ViewTag(carInfo, holder));
                llCompare.setOnClickListener(this);

                // 更新计算器点击事件
                llCalculator.setTag(carInfo);
                llCalculator.setOnClickListener(this);
            }

            // nextInfo is read from getData() at index i only when the list is longer than i;
            // otherwise it stays null.
            CarBrandTypeMapper.TypedItem nextInfo = null;
            if (getData().size() > i) {
                nextInfo = getData().get(i);
            }
            // The divider is hidden when i equals the data size, and otherwise shown when nextInfo
            // is null or has the same type as this car; for a list of 5 and i = 5 it is hidden.
            boolean shouldShowDivider = getData().size() != i && (nextInfo == null || nextInfo.getType() == carInfo.getType());
            divider.setVisibility(shouldShowDivider ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_compare:
                ViewTag viewTag = (ViewTag) view.getTag();
                CarSummary data = viewTag.summary;
                // The contains check makes repeat clicks no-ops, so each id is stored once and the
                // DAO insert runs once per car until clearCompared.
                if (!comparedCarIds.contains(String.valueOf(data.getCarId()))) {
                    comparedCarIds.add(String.valueOf(data.getCarId()));
                    CarInfoDao.getInstance().insertOrUpdateComPare(data.trans2CarInfo());
                    // 正常进行动画执行; only the series page has the compare badge to animate
                    if (getContext() instanceof BrandActivity) {
                        ((BrandActivity) getContext()).startAnimation();
                    }
                    // 更新列表数据
                    notifyDataChanged();
                }

                break;
            case R.id.ll_calculator:
                CarSummary carInfo = (CarSummary) view.getTag();
                // The refer price text is parsed into an int by PriceCalculator only for the
                // statistics call; the activity receives the converted CarInfo.
                int price = PriceCalculator.parseWanPrice(carInfo.getReferPrice());
                CalculatorStats.logCalculatorCar(carInfo.getName(),
                        carInfo.getSeriesId(), carInfo.getName(), carInfo.getCarImg(), price, String.valueOf(carInfo.getCarId()));
                CalculatorActivity.start(getContext(), carInfo.trans2CarInfo());
                break;
        }
    }

    /**
     * Pairs the clicked car with its row holder for the compare click; summary is private but
     * still readable from the enclosing adapter.
     */
    public static class ViewTag {
        private CarSummary summary;
        public SuperViewHolder holder;

        public ViewTag(CarSummary carSummary, SuperViewHolder superViewHolder) {
            this.summary = carSummary;
            this.holder = superViewHolder;
        }
    }

}
