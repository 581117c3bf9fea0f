/*
 * Shows car filter results as list rows: each row has an image, a name, a price and a count of
 * matching car ids, and taps on that count go to the owning fragment. getView binds rows through a
 * view holder that also keeps the row's current Glide target. This lets a recycled row cancel its
 * earlier image load before starting a new one. The tapped car reaches onClick as the count view's
 * tag.
 */
package com.drarono.fastautoeasy.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.fragment.SelectCarResultFragment;
import com.drarono.fastautoeasy.model.SelectCarModel;
import com.drarono.fastautoeasy.util.CollectionUtils;
import com.drarono.fastautoeasy.util.ImageLoader;

import java.util.List;

/**
 * 高级筛选二级筛选结果
 */
public class SelectCarResultAdapter extends ListBaseAdapter<SelectCarModel.Car> implements View.OnClickListener {


    public SelectCarResultAdapter(SelectCarResultFragment fragment) {
        super(fragment.getActivity());
        this.fragment = fragment;
    }

    @Override
    public void onItemsChanged(List<SelectCarModel.Car> items) {
        // Null or empty input leaves the list and the display unchanged.
        if (!CollectionUtils.isEmpty(items)) {
            // Removing entries equal to the incoming ones first means a car that is delivered
            // again appears once, moved to the end.
            this.items.removeAll(items);
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final CarViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_select_car_result, parent, false);
            holder = CarViewHolder.bind(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CarViewHolder) convertView.getTag();
        }
        final SelectCarModel.Car car = getItem(position);
        String imageUrl = car.picture;
        try {
            // A name ending in _1.jpg or _2.jpg switches to the _3.jpg variant, so car_1.jpg
            // becomes car_3.jpg; other names pass through unchanged.
            imageUrl = car.picture.replace("_2.jpg", "_3.jpg").replace("_1.jpg", "_3.jpg");
        } catch (Exception e) {
            // keep the original url when the picture is missing
        }
        // Clearing the old target and image first stops a recycled row from showing a picture
        // still arriving for its previous car.
        if (holder.target != null) {
            Glide.clear(holder.target);
        }
        Glide.clear(holder.image);
        holder.image.setImageDrawable(null);
        holder.target = new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                holder.image.setImageDrawable(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                // If the _3.jpg variant fails, the unmodified picture is loaded straight into the
                // ImageView.
                ImageLoader.loadImage(activity, car.picture, holder.image);
            }

        };
        ImageLoader.loadImage(activity, imageUrl, holder.target);
        holder.name.setText(car.name);
        holder.price.setText(car.dealerPrice);
        int matchesNumber = 0;
        // Counts comma-separated ids, so "11,12,13" gives 3 and null or empty gives 0; split drops
        // trailing empty entries.
        if (!TextUtils.isEmpty(car.carIdList)) {
            String[] carIds = car.carIdList.split(",");
            matchesNumber = carIds.length;
        }
        holder.matchesNumber.setText(matchesNumber + "款车符合条件");
        // Tagging the car lets onClick recover it without a position lookup.
        holder.matchesNumber.setTag(car);
        holder.matchesNumber.setOnClickListener(this);
        return holder.itemView;
    }

    private SelectCarResultFragment fragment;

    private void onMatchesClicked(int serialId) {
    }

    @Override
    public void onClick(View v) {
        final SelectCarModel.Car car;
        switch (v.getId()) {
            case R.id.matches_number:
                if (v.getTag() instanceof SelectCarModel.Car) {
                    car = (SelectCarModel.Car) v.getTag();
                    fragment.showCarSeries(car);
                    onMatchesClicked(car.serialID);
                }
                break;
        }
    }

    /**
     * Caches the row's child views and its pending image target, so getView can clear the old load
     * when the row is reused.
     */
    private static class CarViewHolder {
        View itemView;
        ImageView image;
        TextView name;
        TextView price;
        TextView matchesNumber;
        SimpleTarget<GlideDrawable> target;

        private CarViewHolder(final View itemView, final ImageView image, final TextView
                name, final TextView price, final TextView matchesNumber) {
            this.itemView = itemView;
            this.image = image;
            this.name = name;
            this.price = price;
            this.matchesNumber = matchesNumber;
        }

        public static CarViewHolder bind(View view) {
            View itemView = view;
            ImageView image = (ImageView) view.findViewById(R.id.iv_car_image);
            TextView name = (TextView) view.findViewById(R.id.tv_car_name);
            TextView price = (TextView) view.findViewById(R.id.tv_car_price);
            TextView matchesNumber = (TextView) view.findViewById(R.id.matches_number);
            return new CarViewHolder(itemView, image, name, price, matchesNumber);
        }
    }
}
