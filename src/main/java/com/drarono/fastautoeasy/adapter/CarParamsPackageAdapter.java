/*
 * Lays out car parameter lines in titled sections with two row kinds. Package-choice lines use
 * CarParamsChoosePackageItem, all other lines use CarParamsNormalLineItem, and both are built with
 * a shared CarParamsViewPool. getCellViewType picks the kind from the data's runtime class, and
 * getCellView uses that choice both to create new rows and to cast recycled ones. Each newly
 * created row hands its inner scroll view to a list that initInflater returns, so another
 * component can act on all row scroll views together.
 */
package com.drarono.fastautoeasy.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.model.CarParamsLineBaseData;
import com.drarono.fastautoeasy.model.CarParamsLineChoosePackageData;
import com.drarono.fastautoeasy.model.CarParamsViewPool;
import com.drarono.fastautoeasy.view.CarParamsChoosePackageItem;
import com.drarono.fastautoeasy.view.CarParamsNormalLineItem;

import java.util.ArrayList;
import java.util.List;

public class CarParamsPackageAdapter extends GroupedAdapter<CarParamsLineBaseData> {

    private String tag = CarParamsPackageAdapter.class.getSimpleName();
    private CarParamsViewPool viewPool;

    public CarParamsPackageAdapter(List<CarParamsLineBaseData> data, CarParamsViewPool carParamsViewPool) {
        // No context is passed to the parent; every view here is built from parent.getContext()
        // instead.
        super(null, data);
        viewPool = carParamsViewPool;
    }


    @Override
    public int getCellViewType(int section, int position) {
        // 每行的数据
        CarParamsLineBaseData data = (CarParamsLineBaseData) getItem(section, position);
        // Returns 1 for package-choice lines and 0 otherwise; both values must stay below the
        // count of 2 reported by getCellViewTypeCount.
        if (data instanceof CarParamsLineChoosePackageData) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getCellViewTypeCount() {
        return 2;
    }

    @Override
    public View getCellView(int section, int position, View convertView, ViewGroup parent) {
        CarParamsLineBaseData data = (CarParamsLineBaseData) getItem(section, position);
        if (convertView == null) {
            if (getCellViewType(section, position) == 0) {
                CarParamsNormalLineItem item = new CarParamsNormalLineItem(parent.getContext(), viewPool);
                convertView = item;
                item.setData(data);
                scrollViews.add(item.getScrollView());
            } else {
                CarParamsChoosePackageItem item = new CarParamsChoosePackageItem(parent.getContext(), viewPool);
                convertView = item;
                scrollViews.add(item.getScrollView());
                item.setData((CarParamsLineChoosePackageData) data);
            }
        } else {
            // The cast assumes the recycled view was created for the same type as this position.
            if (getCellViewType(section, position) == 0) {
                CarParamsNormalLineItem item = (CarParamsNormalLineItem) convertView;
                item.setData(data);
            } else {
                CarParamsChoosePackageItem item = (CarParamsChoosePackageItem) convertView;
                item.setData((CarParamsLineChoosePackageData) data);
            }
        }
        return convertView;
    }

    /**
     * Grows only when a new row is created, not when a recycled row is rebound.
     */
    private List<View> scrollViews = new ArrayList<View>(20);

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        PackageHeaderHolder holder;
        if (convertView == null) {
            holder = new PackageHeaderHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pinned_header_listview_header, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.header_text);
            holder.image = (ImageView) convertView.findViewById(R.id.header_image);
            convertView.setTag(R.id.pinned_listview_header_tag, holder);
        } else {
            holder = (PackageHeaderHolder) convertView.getTag(R.id.pinned_listview_header_tag);

        }
        holder.title.setText(getGroupNames()[section]);
        // INVISIBLE keeps the icon's space, so the header whose name equals this literal stays
        // aligned with the others.
        holder.image.setVisibility(TextUtils.equals(getGroupNames()[section], "基本信息") ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    public List<View> initInflater() {
        return scrollViews;
    }

    static class PackageHeaderHolder {
        public TextView title;
        public ImageView image;
    }

}
