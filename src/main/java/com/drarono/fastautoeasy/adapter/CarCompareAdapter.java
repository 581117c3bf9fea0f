/*
 * Shows each car as a row with a name and a selected or unselected icon. A car counts as selected
 * when its carId is in the id list given to the constructor or to setSelectedIds. That list is
 * held by reference, not copied, and getView reads it on every bind. Changes to it show only when
 * rows are drawn again.
 */
package com.drarono.fastautoeasy.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.db.model.CarInfo;
import com.drarono.fastautoeasy.util.UiUtils;

import java.util.ArrayList;

/**
 * 车型选择适配器
 *
 */

public class CarCompareAdapter extends ListBaseAdapter<CarInfo> {

    /**
     * Looked up with contains for each row, so the order of ids does not matter and duplicate ids
     * have no effect.
     */
    private ArrayList<String> selectedIds;

    public CarCompareAdapter(Activity activity, ArrayList<String> selectedIds) {
        super(activity);
        this.selectedIds = selectedIds;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarCompareViewHolder holder;

        // Any exception while binding is printed and swallowed. The row then keeps whatever the
        // recycled or freshly inflated view already showed.
        try {
            if (convertView != null) {
                holder = (CarCompareViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_carcompare, parent, false);
                holder = new CarCompareViewHolder();

                holder.nameView = (TextView) convertView.findViewById(R.id.compare_carname_tv);
                holder.selectIcon = (ImageView) convertView.findViewById(R.id.compare_sel_iv);

                convertView.setTag(holder);
            }

            CarInfo carInfo = getItem(position);
            String carId = carInfo.carId;

            if (selectedIds.contains(carId)) {
                holder.selectIcon.setBackground(UiUtils.getDrawableRes(R.drawable.skin_drawable_cartype_selected));
            } else {
                holder.selectIcon.setBackground(UiUtils.getDrawableRes(R.drawable.skin_drawable_cartype_unselected));
            }

            // Joins the non-empty parts with spaces and puts 款 after the year. For example, series
            // "X", name "2.0T" and year "2017" give "X 2.0T 2017款". When the year is empty, trim
            // removes the trailing space.
            StringBuilder sbName = new StringBuilder();

            if (!TextUtils.isEmpty(carInfo.getSeriesName())) {
                sbName.append(carInfo.getSeriesName()).append(" ");
            }

            if (!TextUtils.isEmpty(carInfo.name)) {
                sbName.append(carInfo.name).append(" ");
            }

            if (!TextUtils.isEmpty(carInfo.year)) {
                sbName.append(carInfo.year).append("款");
            }

            holder.nameView.setText(sbName.toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Does not refresh the list; icons change only when rows are bound again.
     */
    public void setSelectedIds(ArrayList<String> selectedIds) {
        this.selectedIds = selectedIds;
    }

    private static class CarCompareViewHolder {
        TextView nameView;
        ImageView selectIcon;
    }

}
