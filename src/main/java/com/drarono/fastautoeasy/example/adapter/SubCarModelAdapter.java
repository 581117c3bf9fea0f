/*
 * Binds a list of car serials in which a brand title appears only above the first serial of each
 * brand. Each row also gets a price text picked from the dealer price or the sale status, a
 * picture and the name with an optional tag. setData stores the list and records the index where
 * each brand starts; convert asks isHeader, which maps an adapter position back to a data index.
 */
package com.drarono.fastautoeasy.example.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.base.adapter.SuperAdapter;
import com.drarono.fastautoeasy.base.adapter.SuperViewHolder;
import com.drarono.fastautoeasy.db.model.Serial;
import com.drarono.fastautoeasy.util.CollectionUtils;
import com.drarono.fastautoeasy.util.FaceSpanBuilder;
import com.drarono.fastautoeasy.util.ImageLoader;
import com.drarono.fastautoeasy.util.UiUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * 品牌下车型列表
 */

public class SubCarModelAdapter extends SuperAdapter<Serial> {
    /**
     * Indexes into the data list, not adapter positions; isHeader accounts for the offset.
     */
    private List<Integer> brandHeaderPositions = new LinkedList();

    public SubCarModelAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    public void convert(SuperViewHolder holder, int viewType, int position, Serial item) {
        TextView price = holder.getView(R.id.tv_car_price);
        ImageView pic = holder.getView(R.id.iv_car_pic);
        TextView model = holder.getView(R.id.tv_car_name);
        TextView title = holder.getView(R.id.tv_title);

        // The title is shown or hidden on every bind because rows are recycled.
        if (isHeader(position)) {
            title.setVisibility(View.VISIBLE);
            title.setText(item.getBrandName());
        }else {
            title.setVisibility(View.GONE);
        }

        // The dealer price is used unless status "100" overrides it; an empty price falls back to
        // the not_listed string for status "0" and to no_quote for any other status.
        String txt_price = item.dealerPrice;
        if (TextUtils.equals(item.newSaleStatus, "100")) { // 即将上市
            txt_price = UiUtils.getStringRes(R.string.will_go_public);
        } else if (TextUtils.isEmpty(item.dealerPrice)) {
            if (TextUtils.equals(item.newSaleStatus, "0")) { //未上市
                txt_price = UiUtils.getStringRes(R.string.not_listed);
            } else { //报价中
                txt_price = UiUtils.getStringRes(R.string.no_quote);
            }

        }
        price.setText(txt_price); //经销商报价

        ImageLoader.loadImageWithDefault(getContext(), UiUtils.formatString(item.Picture, String.valueOf(3)), pic);
        // A null serialName becomes an empty builder, so the tag span can still be appended.
        SpannableStringBuilder buf = new SpannableStringBuilder(item.serialName == null ? "" : item.serialName);

        // Only statuses "101" and "102" append a tag; any other status leaves the plain name.
        if (TextUtils.equals(item.newSaleStatus, "101")) {// 已上市+近一年新车
            FaceSpanBuilder.appendFaceSpan(getContext(), buf, UiUtils.getStringRes(R.string.go_public_serial_latest), R.color.skin_color_tx_8, R.color.skin_color_tx_8);
        } else if (TextUtils.equals(item.newSaleStatus, "102")){
            FaceSpanBuilder.appendFaceSpan(getContext(), buf, UiUtils.getStringRes(R.string.go_public_car_latest), R.color.skin_color_tx_8, R.color.skin_color_tx_8);
        }
        model.setText(buf);
    }

    @Override
    public void setData(List<Serial> list) {
        super.setData(list);
        brandHeaderPositions.clear();
        // A null or empty list leaves no headers. For brands X, X, Y the headers are [0, 2]; a
        // null brand name is skipped and lastBrand is left as it was, so for X, null, X only 0 is
        // recorded.
        if (!CollectionUtils.isEmpty(list)) {
            String lastBrand = "";
            for (int i = 0, len = list.size(); i < len; ++i) {
                String brandName = list.get(i).getBrandName();
                if (null!= brandName && !brandName.equals(lastBrand)) {
                    brandHeaderPositions.add(i);
                    lastBrand = brandName;
                }
            }
        }
    }

    /**
     * 是否是品牌Header
     */
    private boolean isHeader(int position) {
        // With a header view, adapter position 3 becomes data index 2, which matches a brand start
        // in the X, X, Y example.
        int item = position;
        if (hasHeaderView()) {
            item = item - 1;
        }
        return brandHeaderPositions.contains(item);
    }
}
