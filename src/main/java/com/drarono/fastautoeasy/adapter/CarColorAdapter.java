/*
 * Renders a list of car colors, each as a circle swatch with its name, and frames the one row
 * whose position equals the stored selected index. The list and the index come from the
 * constructor. setSelectedIndex only changes the field, so the caller must trigger a redraw, for
 * example with notifyDataSetChanged, before the new highlight appears. getView builds each row
 * once and caches its views in a holder stored as the view's tag.
 */
package com.drarono.fastautoeasy.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.util.UiUtils;
import com.drarono.fastautoeasy.model.ColorCar;
import com.drarono.fastautoeasy.widget.CircleColorImageView;

import java.util.List;

public class CarColorAdapter extends  ListBaseAdapter {
    private List<ColorCar> colors;
    /**
     * Position of the highlighted row; a value outside 0 to getCount()-1 matches no position, so
     * no row is highlighted.
     */
    private int selectedIndex;

    public CarColorAdapter(List<ColorCar> colors, int selectdIndex) {
        this.colors = colors;
        this.selectedIndex = selectdIndex;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    @Override
    public int getCount() {
        return colors.size();
    }

    @Override
    public Object getItem(int position) {
        return getColorAt(position);
    }

    public ColorCar getColorAt(int position) {
        return colors.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ColorViewHolder holder;

        // A recycled row already carries its holder in the plain tag, so findViewById runs only
        // once per inflated row.
        if(convertView == null) {
            holder = new ColorViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_carcolor_item, parent, false);
            holder.wrap = (LinearLayout) convertView.findViewById(R.id.lin_color_wrap);
            holder.colorImage = (CircleColorImageView) convertView.findViewById(R.id.img_color);
            holder.colorName = (TextView) convertView.findViewById(R.id.txt_colorname);
            convertView.setTag(holder);
        } else {
            holder = (ColorViewHolder) convertView.getTag();
        }

        ColorCar color = colors.get(position);
        // Color.parseColor throws IllegalArgumentException for a string it cannot read; catching
        // it logs the error and still lets the name and frame below be set.
        try {
            holder.colorImage.setColor(Color.parseColor(color.ColorValue)).setRadius(UiUtils.dpToPx(10.0F));
        }catch (Exception e) {
            e.printStackTrace();
        }

        holder.colorName.setText(color.ColorName);
        // Both branches set the text color and the background because a recycled row may still
        // show the other state.
        if(position == selectedIndex) {
            holder.colorName.setTextColor(UiUtils.getColorRes(R.color.skin_color_tx_6));
            holder.wrap.setBackgroundDrawable(UiUtils.getDrawableRes(R.drawable.skin_drawable_bg_rectangle_corners_266de2));
        } else {
            holder.colorName.setTextColor(UiUtils.getColorRes(R.color.skin_color_tx_1));
            holder.wrap.setBackgroundDrawable(UiUtils.getDrawableRes(R.drawable.skin_drawable_bg_rectangle_corners_c9c9c9));
        }
        return convertView;
    }

    static class ColorViewHolder {
        LinearLayout wrap;
        TextView colorName;
        CircleColorImageView colorImage;
    }
}
