/*
 * Displays cars in named sections, feeding a sectioned list through GroupedAdapter. getCellView
 * fills a car row with the name, transmission, an optional import type and two price lines, and
 * getSectionHeaderView shows the section name taken from getGroupNames. Cell and header views keep
 * their holders under separate keyed tags, so a recycled view of the wrong kind is detected and
 * replaced. getItem, getChild and getCarAt all read the same element, cast to the car bean type.
 */
package com.drarono.fastautoeasy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.model.Groupable;
import com.drarono.fastautoeasy.model.PhotoSelectCarModel;

import java.util.List;

public class CarFilterListAdapter extends GroupedAdapter {

    @Override
    public Groupable getItem(int section, int position) {
        return getCarAt(section, position);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getCarAt(groupPosition, childPosition);
    }

    public CarFilterListAdapter(Context context, List data) {
        super(context, data);
        this.context = context;
    }

    /**
     * The cast requires every element of the grouped data to be a CarListBean; any other type
     * throws ClassCastException here.
     */
    public PhotoSelectCarModel.CarGroupBean.CarListBean getCarAt(int section, int position) {
        return (PhotoSelectCarModel.CarGroupBean.CarListBean) super.getItem(section, position);
    }

    @Override
    public View getCellView(int section, int position, View convertView, ViewGroup parent) {

        CarItemHolder holder;

        // A recycled view without the cell tag, such as a header built by getSectionHeaderView, is
        // not reused, and a new row is inflated instead.
        if (convertView == null || convertView.getTag(R.id.pinned_listview_item_tag) == null) {
            holder = new CarItemHolder();

            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_carlist_by_filter, null);
            holder.name = (TextView) convertView.findViewById(R.id.brandname);

            holder.referPrice = (TextView) convertView.findViewById(R.id.brandprice);
            holder.minPrice = (TextView) convertView.findViewById(R.id.brandprice2);
            holder.transmission = (TextView) convertView.findViewById(R.id.underPan_TransmissionType);
            holder.importType = (TextView) convertView.findViewById(R.id.importType);
            holder.headerText = (TextView) convertView.findViewById(R.id.header_text);
            holder.brandItem = convertView.findViewById(R.id.brand_item);
            convertView.setTag(R.id.pinned_listview_item_tag, holder);
        } else {
            holder = (CarItemHolder) convertView.getTag(R.id.pinned_listview_item_tag);

        }

        PhotoSelectCarModel.CarGroupBean.CarListBean carBean = getCarAt(section, position);

        holder.name.setText(carBean.Name);
        holder.transmission.setText(carBean.Trans);

        // GONE removes the import label from the layout when the bean has no import type, and
        // VISIBLE restores it on a recycled row.
        if(!TextUtils.isEmpty(carBean.ImportType)) {
            holder.importType.setVisibility(View.VISIBLE);
            holder.importType.setText(carBean.ImportType);
        } else {
            holder.importType.setVisibility(View.GONE);
        }

        // An empty reference price and the exact zero string checked here both fall back to the
        // placeholder text; any other value is printed after the label as given.
        if(TextUtils.isEmpty(carBean.ReferPrice) || TextUtils.equals("0.00万", carBean.ReferPrice)) {
            holder.referPrice.setText("指导价:暂无");
        } else {
            holder.referPrice.setText("指导价:" + carBean.ReferPrice);
        }


        if(TextUtils.isEmpty(carBean.MinPrice) || TextUtils.equals("0.0", carBean.MinPrice)) {
            holder.minPrice.setText("暂无");
        } else {
            // The minimum price is trimmed, and the suffix is appended only when it ends with the
            // unit character, so " 12.5万 " becomes "12.5万起" while "12.5" is shown as "12.5".
            if(carBean.MinPrice.trim().endsWith("万")) {
                holder.minPrice.setText(carBean.MinPrice.trim() + "起");
            } else {
                holder.minPrice.setText(carBean.MinPrice.trim());
            }

        }

        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {

        FilterHeaderHolder holder;

        if (convertView == null || convertView.getTag(R.id.pinned_listview_header_tag) == null ) {
            holder = new FilterHeaderHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.car_list_filter_header, null);
            holder.title = (TextView) convertView.findViewById(R.id.header_text);
            convertView.setTag(R.id.pinned_listview_header_tag, holder);
        } else {
            holder = (FilterHeaderHolder) convertView.getTag(R.id.pinned_listview_header_tag);
        }

        // The section index selects the header text directly from getGroupNames, so the names
        // array must have one entry per section.
        holder.title.setText(getGroupNames()[section]);

        return convertView;
    }

    static class FilterHeaderHolder {
        public TextView title;
    }

    static class CarItemHolder {
        public TextView name;
        public TextView referPrice;
        public TextView minPrice;
        public TextView transmission;
        public TextView importType;
        public TextView headerText;
        public View brandItem;
    }

}
