/*
 * Binds a mixed list of car group headers and car summaries: items of type 0 render as headers
 * showing a name, all others as car rows with title badges, price text, a popularity bar and
 * optional compare and calculator buttons. setData recomputes the highest page-view count that
 * scales each row's popularity bar. Taps on the compare and calculator buttons return to this
 * adapter's onClick, which reads the car from the tapped view's tag; compare taps add to the list
 * given to setComparedIds and redraw every row.
 */
package com.drarono.fastautoeasy.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.activities.BrandActivity;
import com.drarono.fastautoeasy.activities.CalculatorActivity;
import com.drarono.fastautoeasy.base.adapter.SuperAdapter;
import com.drarono.fastautoeasy.base.adapter.SuperViewHolder;
import com.drarono.fastautoeasy.base.adapter.ItemViewTypeProvider;
import com.drarono.fastautoeasy.db.dao.CarInfoDao;
import com.drarono.fastautoeasy.db.model.CarGroup;
import com.drarono.fastautoeasy.db.model.CarSummary;
import com.drarono.fastautoeasy.events.FastEvent;
import com.drarono.fastautoeasy.item.CarBrandTypeMapper;
import com.drarono.fastautoeasy.util.CalculatorStats;
import com.drarono.fastautoeasy.util.FaceSpanBuilder;
import com.drarono.fastautoeasy.util.PriceCalculator;
import com.drarono.fastautoeasy.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class BrandTypeAdapter extends SuperAdapter<CarBrandTypeMapper.TypedItem> implements View.OnClickListener {

    /**
     * These labels are read from resources once, when the class is loaded, and are both shown and
     * compared against summary fields below.
     */
    public static final String kuanText = UiUtils.getStringRes(R.string.brandtype_kuan);
    //指导价格
    public static final String guidePriceText = UiUtils.getStringRes(R.string.brandtype_guide_price);
    //待销的本地化
    public static final String waitSaleText = UiUtils.getStringRes(R.string.brandtype_wait_sale);
    //待销本地化
    public static final String waitSaleNoBracketsText = UiUtils.getStringRes(R.string.brandtype_wait_sale_no_brackets);
    //没有数据的本地化
    public static final String noDataText = UiUtils.getStringRes(R.string.brandtype_no_data);
    //零价格的描述
    public static final String zeroText = UiUtils.getStringRes(R.string.brandtype_zero);
    //零万价格的描述
    public static final String zeroWanText = UiUtils.getStringRes(R.string.brandtype_zero_wan);


    /**
     * Largest getCarPV seen by updateMaxPv; the popularity bar divides by it.
     */
    private int maxCarPv;
    /**
     * Car ids as strings; membership decides whether a row shows the added state.
     */
    private List<String> comparedIds = new ArrayList<>();
    /**
     * Only when this flag is false are the compare, calculator and popularity views used for a
     * row.
     */
    private boolean showCompare;

    public BrandTypeAdapter(Context context, ItemViewTypeProvider<CarBrandTypeMapper.TypedItem> provider, boolean showCompare) {
        super(context, provider);
        this.showCompare = showCompare;
    }

    /**
     * The list is stored by reference, so ids that onClick adds later also appear in the caller's
     * list.
     */
    public void setComparedIds(List<String> comparedIds) {
        this.comparedIds = comparedIds;
        notifyDataSetChanged();
    }

    @Override
    public void setData(List<CarBrandTypeMapper.TypedItem> data) {
        super.setData(data);
        updateMaxPv(data);


    }

    private void updateMaxPv(List<CarBrandTypeMapper.TypedItem> data) {
        for (CarBrandTypeMapper.TypedItem item : data) {
            // Any non-zero type is cast to CarSummary, so such items must be car summaries.
            if (item.getType() != 0) {
                int carPV = ((CarSummary) item).getCarPV();
                maxCarPv = maxCarPv >= carPV ? maxCarPv : carPV;

            }
        }
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, CarBrandTypeMapper.TypedItem item) {
        if (viewType == 0) {
            //车组
            holder.setText2(R.id.header_text, ((CarGroup) item).name);
        } else {
            //车型
            CarSummary summary = (CarSummary) item;
            TextView tvName = holder.getView(R.id.tv_name);
            TextView tvPrice2 = holder.getView(R.id.tv_price2);
            TextView tvPrice = holder.getView(R.id.tv_price);
            TextView tvType = holder.getView(R.id.tv_type);
            ProgressBar pbAttention = holder.getView(R.id.pb_attention);
            TextView tvAttention = holder.getView(R.id.tv_attention);
            TextView tvReduce = holder.getView(R.id.tv_reduce);
            LinearLayout llCompare = null;
            ImageView ivCompare = null;
            TextView tvCompare = null;
            LinearLayout llCalculator = null;
            // These four views are looked up only when showCompare is false; otherwise they stay
            // null, and every later use sits behind the same check.
            if (!showCompare) {
                llCompare = holder.getView(R.id.ll_compare);
                ivCompare = holder.getView(R.id.iv_compare);
                tvCompare = holder.getView(R.id.tv_compare);
                llCalculator = holder.getView(R.id.ll_calculator);
            }
            View divider = holder.getView(R.id.divider);

            /**
             * 车型显示   年份 车型名称 进口国产 新上市
             */

            String titleTxt = summary.getYear() + kuanText + " " + summary.getName();
            // The title is year, the kuan label, a space and the name; a sale state equal to the
            // unbracketed wait-sale label appends the bracketed form.
            if (waitSaleNoBracketsText.equals(summary.getSaleState())) {
                titleTxt += waitSaleText;
            }
            SpannableStringBuilder spanStr = new SpannableStringBuilder(titleTxt);
            // Badges go after the text: the import type whenever it is non-empty, then a "新上市"
            // badge when the new-sale status equals that literal.
            if (!TextUtils.isEmpty(summary.getImportType())) {
                FaceSpanBuilder.appendFaceSpan(getContext(), spanStr, summary.getImportType(), R.color.skin_color_cs_6, R.color.skin_color_tx_3);
            }

            if (android.text.TextUtils.equals(summary.getNewSaleStatus(), "新上市")) {
                FaceSpanBuilder.appendFaceSpan(getContext(), spanStr, "新上市", R.color.skin_color_tx_8, R.color.skin_color_tx_8);
            }

            tvName.setText(spanStr);

            // Exactly one branch sets the price line: the two status literals are checked first;
            // otherwise a non-empty minimum price other than the zero label is trimmed and
            // suffixed, so " 12.58" becomes "12.58起"; the last test is the exact complement of the
            // third, so empty or zero prices show the no-data label.
            if (android.text.TextUtils.equals(summary.getNewSaleStatus(), "即将上市")) {
                tvPrice2.setText(R.string.will_go_public);
            } else if (android.text.TextUtils.equals(summary.getNewSaleStatus(), "待销")) {
                tvPrice2.setText(R.string.not_listed);
            } else if (!TextUtils.isEmpty(summary.getMinPrice()) && !android.text.TextUtils.equals(zeroText, summary.getMinPrice())) {
                tvPrice2.setText(summary.getMinPrice().trim() + "起");
            } else if (TextUtils.isEmpty(summary.getMinPrice()) || android.text.TextUtils.equals(zeroText, summary.getMinPrice())) {
                tvPrice2.setText(noDataText);
            }
            tvType.setText(summary.getTrans());

            if (!showCompare) {
                tvAttention.setVisibility(View.VISIBLE);
                pbAttention.setVisibility(View.VISIBLE);
                pbAttention.setMax(1000);
                int progress;
                if (maxCarPv > 0) {
                    // The bar runs from 0 to 1000, scaled against the adapter-wide maximum: 500
                    // views with a maximum of 2000 gives 1000 × 500 / 2000 = 250; a maximum of 0
                    // gives 0 instead of dividing by zero.
                    progress = (int) (1000.0f * summary.getCarPV() / maxCarPv);
                } else {
                    progress = 0;
                }
                pbAttention.setProgress(progress);
            } else {
                tvAttention.setVisibility(View.GONE);
                pbAttention.setVisibility(View.GONE);
            }

            if (summary.isTax()) {
                tvReduce.setVisibility(View.VISIBLE);
            } else {
                tvReduce.setVisibility(View.GONE);
            }

            //指导价
            String guidePrice;
            // The label depends on the sale state, not the new-sale status used above; an empty
            // reference price or one equal to the zero-wan label falls back to the no-data text.
            if (android.text.TextUtils.equals(summary.getSaleState(), "待销")) {
                guidePrice = "预售价:";
            } else {
                guidePrice = guidePriceText;
            }

            if (TextUtils.isEmpty(summary.getReferPrice()) || android.text.TextUtils.equals(zeroWanText, summary.getReferPrice())) {
                tvPrice.setText(guidePrice + noDataText);
            } else {
                tvPrice.setText(guidePrice + summary.getReferPrice());

            }
            if (!showCompare) {
                // Membership uses the car id's string form, matching what onClick adds.
                boolean added = comparedIds.contains(String.valueOf(summary.getCarId()));
                //对比
                ivCompare.setImageDrawable(UiUtils.getDrawableRes(added ? R.drawable.skin_d_compare_added : R.drawable.skin_d_compare_add));
                String compareText = added ? "已加" : "对比";
                tvCompare.setEnabled(!added);
                tvCompare.setText(compareText);
                // The tag carries the summary and holder so onClick acts on the right car without
                // a position lookup.
                llCompare.setTag(new CompareTag(summary, holder));
                llCompare.setOnClickListener(this);

                //计算器
                llCalculator.setTag(summary);
                llCalculator.setOnClickListener(this);
            }

            //分割线
            boolean bottomLine;
            CarBrandTypeMapper.TypedItem nextTyped = null;
            // The divider is hidden when the list size equals layoutPosition, or when the item at
            // layoutPosition in the data has a different type from this row; the size check keeps
            // the get call in range.
            if (getData().size() > layoutPosition) {
                nextTyped = (CarBrandTypeMapper.TypedItem) getData().get(layoutPosition);
            }
            bottomLine = getData().size() == layoutPosition || (nextTyped != null && nextTyped.getType() != summary.getType());

            divider.setVisibility(bottomLine ? View.GONE : View.VISIBLE);


        }


    }

    @Override
    public void onClick(View v) {

        // Only the compare and calculator layouts register this adapter as their listener, and
        // only when showCompare is false.
        switch (v.getId()) {

            case R.id.ll_compare:
                final BrandTypeAdapter.CompareTag tag = (BrandTypeAdapter.CompareTag) v.getTag();
                CarSummary summary = tag.summary;
                // A car already in the list is ignored, so a repeat tap neither logs nor saves
                // again.
                if (!comparedIds.contains(String.valueOf(summary.getCarId()))) {
                    //统计
                    FastEvent.Multiple.itemAddCompareClick();

                    comparedIds.add(String.valueOf(summary.getCarId()));
                    // The car is saved through CarInfoDao, and the adapter's context is cast to
                    // BrandActivity to run its animation, so compare-enabled use needs a
                    // BrandActivity context.
                    CarInfoDao.getInstance().insertOrUpdateComPare(summary.trans2CarInfo());
                    ((BrandActivity) getContext()).startAnimation();
                    notifyDataSetChanged();
                }
                break;
            case R.id.ll_calculator:
                //统计
                FastEvent.Multiple.itemCalculatorClick();

                CarSummary carSummary = (CarSummary) v.getTag();
                // The reference price is parsed to an int before logging; the car's name fills two
                // of the logged arguments.
                int referPrice = PriceCalculator.parseWanPrice(carSummary.getReferPrice());
                CalculatorStats.logCalculatorCar(carSummary.getName(), carSummary.getSeriesId(), carSummary.getName(), carSummary.getCarImg(), referPrice, String.valueOf(carSummary.getCarId()));
                CalculatorActivity.start(getContext(), carSummary.trans2CarInfo());
                break;

        }
    }

    /**
     * Set on each compare button, pairing the row's summary with the holder that displayed it.
     */
    public static class CompareTag {
        private CarSummary summary;
        public SuperViewHolder viewHolder;

        public CompareTag(CarSummary summary, SuperViewHolder viewHolder) {
            this.summary = summary;
            this.viewHolder = viewHolder;
        }
    }

}
