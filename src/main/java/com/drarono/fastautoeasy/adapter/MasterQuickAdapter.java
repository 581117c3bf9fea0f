/*
 * Shows a fixed string array as a list of labels, coloring the entry at position 3 differently
 * from the rest. getCount, getItem and getItemId all index the same array, and the position serves
 * as the id.
 */
package com.drarono.fastautoeasy.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.util.UiUtils;

public class MasterQuickAdapter extends BaseAdapter{
    private String[] items;

    public MasterQuickAdapter(String[] quickItems) {
        super();
        // The array reference is stored, so later changes to its elements show on the next
        // getView.
        this.items = quickItems;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QuickViewHolder holder;
        if(convertView == null) {
            holder = new QuickViewHolder();
            convertView = UiUtils.getLayoutInflater(parent.getContext()).inflate(R.layout.adapter_masterquick, parent ,false);
            holder.label = (TextView) convertView.findViewById(R.id.quick_select);
            convertView.setTag(holder);
        } else {
            holder = (QuickViewHolder) convertView.getTag();
        }

        String item = items[position];
        holder.label.setText(item);
        // Only index 3 takes the highlight color; the other branch resets recycled rows to the
        // normal color.
        holder.label.setTextColor(UiUtils.getColorRes(position == 3 ? R.color.skin_color_tx_6 : R.color.skin_color_tx_1));
        return convertView;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class QuickViewHolder {
        TextView label;
    }
}
