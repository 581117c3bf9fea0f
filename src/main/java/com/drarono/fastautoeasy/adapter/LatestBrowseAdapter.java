/*
 * Binds recently browsed series in one of two layouts chosen by the type passed to the
 * constructor. Type 1 shows only the series name and hides ll_content. Any other type hides
 * cl_content and shows the name with a picture. It also indents only the first item.
 */
package com.drarono.fastautoeasy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.base.adapter.SuperAdapter;
import com.drarono.fastautoeasy.base.adapter.SuperViewHolder;
import com.drarono.fastautoeasy.db.model.Serial;
import com.drarono.fastautoeasy.util.ImageLoader;
import com.drarono.fastautoeasy.util.UiUtils;

/**
 * 最近浏览适配器
 */
public class LatestBrowseAdapter extends SuperAdapter<Serial> {

    private final int viewType;

    public LatestBrowseAdapter(Context context, int layoutResId, int type) {
        super(context, layoutResId);
        this.viewType = type;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, Serial serial) {
        if (this.viewType == 1) {
            holder.setText2(R.id.tv_car_name, serial.serialName);
            holder.getView(R.id.ll_content).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.cl_content).setVisibility(View.GONE);
            // Only the item at position 0 gets a 15 dp left padding; every other item gets 0,
            // which also resets reused rows.
            holder.getView(R.id.ll_content).setPadding(UiUtils.dpToPx(layoutPosition == 0 ? 15 : 0), 0, 0, 0);
            holder.setText2(R.id.brandname, serial.serialName);
            // The picture URL is produced by formatting serial.Picture with "3" before loading it
            // with a default image.
            String string = UiUtils.formatString(serial.Picture, "3");
            ImageLoader.loadImageWithDefault(getContext(), string, holder.getView(R.id.carbrandimage));
        }
    }
}
