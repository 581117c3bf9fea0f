/*
 * Wraps one list row and caches its child views by id so repeated binds skip findViewById; get
 * supports ListView recycling by keeping the holder in the row's tag.
 */
package com.drarono.fastautoeasy.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class SuperViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views;

    SuperViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
    }

    /**
     * When convertView is non-null, itemView is ignored and the tag must already hold a
     * SuperViewHolder.
     */
    public static SuperViewHolder get(View convertView, View itemView) {
        SuperViewHolder superViewHolder;
        if (convertView == null) {
            superViewHolder = new SuperViewHolder(itemView);
            itemView.setTag(superViewHolder);
        } else {
            superViewHolder = (SuperViewHolder) convertView.getTag();
        }
        return superViewHolder;
    }

    public <T extends View> T getView(int viewId) {
        return findView(viewId);
    }

    /**
     * Misses are not cached, so ids absent from the row are searched again on each call.
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                views.put(viewId, view);
                //noinspection unchecked
                return (T) view;
            }
            return null;
        }
        //noinspection unchecked
        return (T) view;
    }

    /**
     * id must name a TextView in this row; returns this for chaining.
     */
    public SuperViewHolder setText2(int id, CharSequence text) {
        TextView view = findView(id);
        view.setText(text);
        return this;
    }


}
