/*
 * Shows a sales ranking list in which each row has a cover image, the series name, a price range
 * and a national sales count. Each row's rank is derived from its position: the top three
 * positions get medal drawables and the rest show a number. Data arrives through onItemsChanged,
 * which appends to the existing items and redraws.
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
import com.drarono.fastautoeasy.util.UiUtils;
import com.drarono.fastautoeasy.model.RankItem;

import java.util.List;

public class CarRankAdapter extends ListBaseAdapter<RankItem> {

    public CarRankAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RankViewHolder holder;
        if(convertView == null) {
            holder = new RankViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_carrank_item, parent, false);
            holder.cover = (ImageView) convertView.findViewById(R.id.pic_cover);
            holder.carName = (TextView) convertView.findViewById(R.id.car_name);
            holder.price = (TextView) convertView.findViewById(R.id.car_price);
            holder.salesVolume = (TextView) convertView.findViewById(R.id.car_salevol);
            holder.rankIcon = (ImageView) convertView.findViewById(R.id.iv_rank);
            holder.rankText = (TextView) convertView.findViewById(R.id.tv_rank);
            convertView.setTag(holder);
        } else {
            holder = (RankViewHolder) convertView.getTag();
        }


        RankItem rankItem = getItem(position);
        if (rankItem != null) {

            String image = rankItem.getWhiteCoverImg();

            // The cover URL carries a "{0}" placeholder that is filled with "3"; a null or empty
            // URL is passed on unchanged.
            if (!TextUtils.isEmpty(image)) {
                image = image.replace("{0}", "3");
            }

            loadImage(image, holder.cover);

            // Rank comes from the list position, not from the item, so the list order must already
            // be the ranking; on each row exactly one of the icon and the number is visible.
            holder.rankIcon.setVisibility(position < 3 ? View.VISIBLE : View.GONE);
            holder.rankText.setVisibility(position >= 3 ? View.VISIBLE : View.GONE);
            if (position < 3) {
                if(position ==0) {
                    holder.rankIcon.setImageDrawable(UiUtils.getDrawableRes(R.drawable.skin_d_sales_rank_1));
                }
                else if(position ==1) {
                    holder.rankIcon.setImageDrawable(UiUtils.getDrawableRes(R.drawable.skin_d_sales_rank_2));
                }
                else if(position ==2) {
                    holder.rankIcon.setImageDrawable(UiUtils.getDrawableRes(R.drawable.skin_d_sales_rank_3));
                }
            } else {
                // Positions are zero-based, so position 3 shows "4".
                holder.rankText.setText(position + 1 + "");
            }
            holder.carName.setText(rankItem.getSerialName());
            // Only when both bounds are exactly 0.0 does the row show the no-quote string;
            // otherwise both doubles are joined, so 10.5 and 15.8 give "10.5-15.8万".
            if (0.0 == rankItem.getMinPrice() && 0.0 == rankItem.getMaxPrice()) {
                holder.price.setText(R.string.no_quote);
            } else {
                holder.price.setText("" + rankItem.getMinPrice() + "-" + rankItem.getMaxPrice() + "万");
            }
            holder.salesVolume.setText(UiUtils.getStringRes(R.string.quan_guo_xiao_liang)
                    + " " + rankItem.getIndex() + UiUtils.getStringRes(R.string.liang));
        }

        return convertView;
    }

    @Override
    public void onItemsChanged(List<RankItem> items) {

        // Appends rather than replaces, so each call adds to what is already listed.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    static class RankViewHolder {
        public ImageView cover;
        public TextView carName;
        public TextView price;
        public TextView salesVolume;
        public ImageView rankIcon;
        public TextView rankText;
    }
}
