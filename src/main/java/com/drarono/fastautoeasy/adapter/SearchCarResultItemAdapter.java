/*
 * Binds car series search results into a fixed layout: a thumbnail loaded with a default image,
 * the title and the reference price.
 */
package com.drarono.fastautoeasy.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.base.adapter.SuperAdapter;
import com.drarono.fastautoeasy.base.adapter.SuperViewHolder;
import com.drarono.fastautoeasy.model.SearchCarSeriesModel;
import com.drarono.fastautoeasy.util.ImageLoader;

public class SearchCarResultItemAdapter extends SuperAdapter<SearchCarSeriesModel.Item> {


    public SearchCarResultItemAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }



    @Override
    public void convert(SuperViewHolder holder, int viewType, int position, SearchCarSeriesModel.Item item) {
        // The views are looked up before the null check, so a null item leaves the row showing its
        // previous content.
        ImageView searchcar_img = holder.getView(R.id.img);
        TextView carname = holder.getView(R.id.carname);
        TextView price = holder.getView(R.id.price);
        if(item!=null){
            ImageLoader.loadImageWithDefault(getContext(), item.ImgUrl, searchcar_img);
            carname.setText(item.Title);
            price.setText(item.RefPrice);
        }

    }
}
