/*
 * Binds each series to a cover image, alias name and dealer price in the given layout, showing the
 * no_quote string when the dealer price is empty.
 */
package com.drarono.fastautoeasy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.base.adapter.SuperAdapter;
import com.drarono.fastautoeasy.base.adapter.SuperViewHolder;
import com.drarono.fastautoeasy.db.model.Serial;
import com.drarono.fastautoeasy.util.ImageLoader;
import com.drarono.fastautoeasy.util.UiUtils;

public class NewSerialListAdapter extends SuperAdapter<Serial> {
    public NewSerialListAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, Serial item) {
        ImageView serialImage = (ImageView) holder.findView(R.id.serial_image);
        TextView serialName = (TextView) holder.findView(R.id.serial_name);
        TextView serialPrice = (TextView) holder.findView(R.id.serial_price);
        ImageLoader.loadImageWithDefault(getContext(),item.getCoverPhoto(),serialImage);
        serialName.setText(item.getAliasName());
        serialPrice.setText(TextUtils.isEmpty(item.getDealerPrice())?UiUtils.getStringRes(R.string.no_quote):item.getDealerPrice());
    }
}
