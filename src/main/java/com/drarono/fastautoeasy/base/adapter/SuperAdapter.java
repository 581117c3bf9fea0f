package com.drarono.fastautoeasy.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * One adapter base for RecyclerViews and ListViews. Subclasses override onBind or convert.
 * It keeps its own copy of the list, so appending never changes the caller's list.
 */
public class SuperAdapter<T> extends ListViewAdapter<T> {

    private OnItemClickListener onItemClickListener;

    public SuperAdapter(Context context, int layoutResId) {
        super(context, new ArrayList<T>(), layoutResId);
    }

    public SuperAdapter(Context context, ItemViewTypeProvider<T> itemViewTypeProvider) {
        super(context, new ArrayList<T>(), itemViewTypeProvider);
    }

    public Context getContext() {
        return mContext;
    }

    public List<T> getData() {
        return items;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Replaces the rows; null clears them. Goes through onItemsChanged.
     */
    public void setData(List<T> data) {
        onItemsChanged(data);
    }

    public void setItems(List<T> data) {
        setData(data);
    }

    public void onItemsChanged(List<T> data) {
        items = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        notifyDataChanged();
    }

    /**
     * Appends rows after the current ones.
     */
    public void addData(List<T> data) {
        if (data != null) {
            items.addAll(data);
        }
        notifyDataChanged();
    }

    public void addItems(List<T> data) {
        addData(data);
    }

    public void appendItems(List<T> data) {
        addData(data);
    }

    public void addHeaderView(View header) {
        addHeaderView2(header);
    }

    public View getHeaderView() {
        return headerView;
    }

    public boolean hasHeaderView() {
        return headerView != null;
    }

    /**
     * Fires onItemClick(itemView, viewType, adapterPosition) in a RecyclerView; the position
     * counts the header. A ListView uses its own item click listener.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void onHolderReady(final SuperViewHolder holder) {
        if (mAdapter == null) {
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, holder.getItemViewType(), position);
                }
            }
        });
    }

    @Override
    public void bindViewHolder(SuperViewHolder holder, int viewType, int position, T item) {
        onBind(holder, viewType, position, item);
    }

    /**
     * Binds one row; by default calls convert.
     */
    public void onBind(SuperViewHolder holder, int viewType, int position, T item) {
        convert(holder, viewType, position, item);
    }

    public void convert(SuperViewHolder holder, int viewType, int position, T item) {
    }
}
