/*
 * ListView adapter for related cars. getView reuses a recycled row together with its ViewHolder
 * through the view tag, or else creates a new row. ViewHolder.createView inflates the layout and
 * binds its fields with ButterKnife. bind then fills the name, price range and picture from a
 * RelatedCar.
 */
package com.drarono.fastautoeasy.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.db.model.RelatedCar;
import com.drarono.fastautoeasy.util.ImageLoader;
import com.drarono.fastautoeasy.util.UiUtils;

public class RelatedCarAdapter extends ListBaseAdapter<RelatedCar> {
    public RelatedCarAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A new row stores its holder as the tag so that later reuse can retrieve the same holder
        // without binding again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = holder.createView(parent.getContext());
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(getItem(position));
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.brand_view_img_adap)
        ImageView mAdapterImg;
        @BindView(R.id.brand_view_name_adap)
        TextView mAdapterNameText;
        @BindView(R.id.brand_view_price_adap)
        TextView mAdapterPriceText;

        public View createView(Context context) {
            View view = UiUtils.getLayoutInflater(context).inflate(R.layout.adapter_brand_cartype_correlation, null);
            ButterKnife.bind(this, view);
            return view;

        }

        public void bind(RelatedCar data) {
            // A null item leaves the row showing whatever it was bound to before.
            if (data != null) {
                mAdapterNameText.setText(data.getShowName());
                mAdapterPriceText.setText(data.getPriceRange());
                if (!TextUtils.isEmpty(data.getPic())) {
                    ImageLoader.loadImage(activity, data.getPic(), mAdapterImg);
                } else {
                    // Without a picture, any pending Glide load on the view is cleared and its
                    // drawable removed, so a reused row does not show the previous car's image.
                    Glide.clear(mAdapterImg);
                    mAdapterImg.setImageDrawable(null);
                }

            }
        }
    }
}
