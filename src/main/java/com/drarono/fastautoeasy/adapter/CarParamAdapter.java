/*
 * Shows a list of parameter category titles, one string per row, and reuses rows through a
 * ParamViewHolder kept in the view tag. The title's background selector is chosen on each bind
 * from the current screen orientation.
 */
package com.drarono.fastautoeasy.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.util.UiUtils;

/**
 * 车型详情参数项适配器
 *
 */

public class CarParamAdapter extends ListBaseAdapter<String> {
    /**
     * The same Activity the superclass stores, kept here as a Context for inflation.
     */
    private Context context;

    public CarParamAdapter(Activity activity) {
        super(activity);
        context = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ParamViewHolder holder;
        if (convertView == null) {
            holder = new ParamViewHolder();
            // Inflated with a null parent, so the layout_* attributes on the layout's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_car_cparame, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.car_detail_group_title_tv);
            convertView.setTag(holder);
        } else {
            holder = (ParamViewHolder) convertView.getTag();
        }

        String title = getItem(position);

        holder.titleView.setText(title);

        // Checked on every bind, so rows drawn after a rotation pick up the other selector.
        if (UiUtils.isPortrait()) {
            holder.titleView.setBackgroundDrawable(UiUtils.getDrawableRes(R.drawable.skin_drawable_parame_catory_selector));
        } else {
            holder.titleView.setBackgroundDrawable(UiUtils.getDrawableRes(R.drawable.skin_drawable_parame_catory_horizontal_selector));
        }

        return convertView;
    }

    static class ParamViewHolder {
        TextView titleView;
    }
}
