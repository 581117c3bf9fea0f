/*
 * Binds VR list entries: view type 0 sets the name text and loads the photo, and any other type
 * draws nothing. An empty name or photo URL leaves that view with the recycled row's previous
 * content. VrNormalViewHolder declares bound fields for the same two ids, filled by its binding
 * class.
 */
package com.drarono.fastautoeasy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.base.adapter.ItemViewTypeProvider;
import com.drarono.fastautoeasy.base.adapter.SuperAdapter;
import com.drarono.fastautoeasy.base.adapter.SuperViewHolder;
import com.drarono.fastautoeasy.model.VrListModel;
import com.drarono.fastautoeasy.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class VrListAdapter extends SuperAdapter<VrListModel.VrBean> {
    /**
     * Kept for image loading in convert.
     */
    private Context context;

    private List<VrListModel.VrBean> items = new ArrayList<>();


    public VrListAdapter(Context context, ItemViewTypeProvider<VrListModel.VrBean> itemViewTypeProvider) {
        super(context, itemViewTypeProvider);
        this.context = context;
    }

    @Override
    public void convert(SuperViewHolder holder, int viewType, int position, VrListModel.VrBean item) {
        switch (viewType) {
            case 0:
                ImageView ivContent =holder.getView(R.id.content_iv);
                // The name is set only when it is non-empty.
                if(!TextUtils.isEmpty(item.Name)){
                    holder.setText2(R.id.content_tv,item.Name);
                }
                // The photo is loaded only when a URL is present.
                if(!TextUtils.isEmpty(item.PhotoUrl)){
                    ImageLoader.loadImage(context, item.PhotoUrl, ivContent);
                }
                break;
            default:
                break;
        }
    }

    static class VrNormalViewHolder {
        @BindView(R.id.content_tv)
        TextView mContentTv;
        @BindView(R.id.content_iv)
        ImageView mContentIv;
    }
}
