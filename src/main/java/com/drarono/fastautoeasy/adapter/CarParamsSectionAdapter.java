/*
 * Shows car detail parameters in titled sections, with one special row kind for color lines.
 * Ordinary lines are rendered by CarDetailParamsItem from a shared CarParamsViewPool. Color lines
 * become a vertical LinearLayout that fillColorCells rebuilds on every bind as rows of small
 * colored circles wrapped to the screen width. getCellViewType decides the kind from the data's
 * runtime class, and getCellView relies on it both to create rows and to cast recycled ones.
 * Section headers show the group name and hide their icon for three fixed section names.
 */
package com.drarono.fastautoeasy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarono.fastautoeasy.FastAutoEasyApplication;
import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.util.UiUtils;
import com.drarono.fastautoeasy.model.CarDetailParamsLineColor;
import com.drarono.fastautoeasy.model.CarParamsLineBaseData;
import com.drarono.fastautoeasy.model.CarParamsViewPool;
import com.drarono.fastautoeasy.view.CarDetailParamsItem;
import com.drarono.fastautoeasy.widget.CircleColorImageView;

import java.util.List;

public class CarParamsSectionAdapter extends GroupedAdapter<CarParamsLineBaseData> {

    private String tag = CarParamsSectionAdapter.class.getSimpleName();
    private CarParamsViewPool viewPool;

    public CarParamsSectionAdapter(List<CarParamsLineBaseData> data, CarParamsViewPool carParamsViewPool) {
        super(null, data);
        viewPool = carParamsViewPool;
    }

    @Override
    public int getCellViewTypeCount() {
        return 2;
    }

    @Override
    public int getCellViewType(int section, int position) {
        // 每行的数据
        CarParamsLineBaseData data = (CarParamsLineBaseData) getItem(section, position);
        // Returns 1 for color lines, whose mLineCells hold color strings, and 0 otherwise,
        // matching the two types declared above.
        if (data instanceof CarDetailParamsLineColor) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public View getCellView(int section, int position, View convertView, ViewGroup parent) {
        CarParamsLineBaseData data = (CarParamsLineBaseData) getItem(section, position);
        if (convertView == null) {
            if (getCellViewType(section, position) == 0) {
                CarDetailParamsItem item = new CarDetailParamsItem(parent.getContext(), viewPool);
                convertView = item;
                item.setData(data);
            } else {
                LinearLayout lineLayout = createLineLayout(parent.getContext());
                convertView = lineLayout;
                fillColorCells(lineLayout, data.mLineCells);
            }
        } else {
            // The casts assume a recycled view was built for the same type as this position.
            if (getCellViewType(section, position) == 0) {
                CarDetailParamsItem item = (CarDetailParamsItem) convertView;
                item.setData(data);
            } else {
                LinearLayout lineLayout = (LinearLayout) convertView;
                fillColorCells(lineLayout, data.mLineCells);
            }
        }
        return convertView;
    }

    /**
     * The 15dp padding on each side is why fillColorCells subtracts 30dp from the screen width.
     */
    private LinearLayout createLineLayout(Context context) {
        LinearLayout lineLayout = new LinearLayout(context);
        int paddingAll = UiUtils.dpToPx(15.0F);
        lineLayout.setPadding(paddingAll, paddingAll, paddingAll, paddingAll);
        lineLayout.setOrientation(LinearLayout.VERTICAL);
        lineLayout.setGravity(Gravity.CENTER);
        return lineLayout;
    }

    private void fillColorCells(LinearLayout lineLayout, List<String> data) {
        // Clearing first is required because a recycled row would otherwise keep the circles of
        // its previous line.
        lineLayout.removeAllViews();
        int screenWidth  = FastAutoEasyApplication.getDisplayParams().widthPixels -  UiUtils.dpToPx(30.0F);
        int circle = UiUtils.dpToPx(20.0F);
        int rightMargin = UiUtils.dpToPx(15.0F);
        // Circles per row are the usable width divided by one circle plus its right margin; at
        // density 3 on a 1080px screen the width is 1080-90=990 and the step is 60+45=105, so 9
        // fit per row.
        int line = screenWidth / (circle + rightMargin);

        // Ceiling division: 20 colors at 9 per row give 2 full rows plus a remainder of 2, so 3
        // rows; an empty list gives 0 rows and an empty but visible layout.
        int rows = data.size() / line;
        if (data.size() % line != 0) {
            rows += 1;
        }
        for (int i = 0; i < rows; i++) {
            LinearLayout rowLayout = new LinearLayout(lineLayout.getContext());
            LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                rowLayoutParams.topMargin = UiUtils.dpToPx(10.0F);
            }

            rowLayout.setLayoutParams(rowLayoutParams);

            // Row i covers indices i*line to (i+1)*line-1, and the bound check stops the last row
            // at the list end, so with 20 colors the third row holds only indices 18 and 19.
            for (int j = i * line; j < (i + 1) * line; j++) {
                if (j < data.size()) {
                    String colorValue = data.get(j);
                    int color = 0;
                    // A color string that parseColor rejects is logged and skipped; a row whose
                    // colors all fail is never attached, because attaching happens only after a
                    // circle is added.
                    try {
                        // An empty color string is drawn as white rather than skipped.
                        if (TextUtils.isEmpty(colorValue)) {
                            color = Color.parseColor("#FFFFFF");
                        } else {
                            color = Color.parseColor(colorValue);
                        }

                        CircleColorImageView colorImage = new CircleColorImageView(lineLayout.getContext(), color, circle / 2);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(circle, circle);
                        params.rightMargin = rightMargin;
                        rowLayout.addView(colorImage, params);
                        // each row is attached only once
                        if (rowLayout.getParent() == null) {
                            lineLayout.addView(rowLayout);
                        }
                    } catch(Throwable t) {
                        t.printStackTrace();
                    }

                }
            }
        }
        lineLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {

        SectionHeaderHolder holder;

        if (convertView == null) {
            holder = new SectionHeaderHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pinned_header_listview_header, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.header_text);
            holder.image = (ImageView) convertView.findViewById(R.id.header_image);
            convertView.setTag(R.id.pinned_listview_header_tag, holder);
        } else {
            holder = (SectionHeaderHolder) convertView.getTag(R.id.pinned_listview_header_tag);
        }
        holder.title.setText(getGroupNames()[section]);
        // The icon is made INVISIBLE, keeping its space, for the three sections named by these
        // literals, and VISIBLE for all others.
        holder.image.setVisibility((TextUtils.equals(getGroupNames()[section], "基本信息") || TextUtils.equals(getGroupNames()[section], "车身尺寸")
                || TextUtils.equals(getGroupNames()[section], "车身颜色")) ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    static class SectionHeaderHolder {
        public TextView title;
        public ImageView image;
    }
}
