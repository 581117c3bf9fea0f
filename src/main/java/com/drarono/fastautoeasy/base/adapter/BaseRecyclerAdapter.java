package com.drarono.fastautoeasy.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over a list of items, with one optional header (adapter position 0) and
 * one optional footer (last position). Without a provider every row inflates itemViewId; with one,
 * provider.getItemViewType(pos, item) gives the view type and provider.getItemViewType(viewType)
 * its layout id.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<SuperViewHolder>
        implements ViewHolderCallback<T, SuperViewHolder> {

    /**
     * View types of the header and footer rows, far from the provider's small types.
     */
    protected static final int TYPE_HEADER = 0x10000;
    protected static final int TYPE_FOOTER = 0x10001;

    protected Context mContext;
    protected List<T> items;
    protected int itemViewId;
    protected ItemViewTypeProvider<T> itemViewTypeProvider;
    protected View headerView;
    protected View footerView;
    /**
     * This adapter while it is attached to a RecyclerView, null while it serves a ListView.
     */
    protected RecyclerView.Adapter<SuperViewHolder> mAdapter;

    public BaseRecyclerAdapter(Context context, List<T> items, int itemViewId) {
        this.mContext = context;
        this.items = items;
        this.itemViewId = itemViewId;
    }

    public BaseRecyclerAdapter(Context context, List<T> items, ItemViewTypeProvider<T> itemViewTypeProvider) {
        this.mContext = context;
        this.items = items;
        this.itemViewTypeProvider = itemViewTypeProvider;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mAdapter = this;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mAdapter = null;
    }

    /**
     * Header and footer rows count only in a RecyclerView; a ListView holds its own.
     */
    private int headerCount() {
        return mAdapter != null && headerView != null ? 1 : 0;
    }

    private int footerCount() {
        return mAdapter != null && footerView != null ? 1 : 0;
    }

    private int dataSize() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemCount() {
        return headerCount() + dataSize() + footerCount();
    }

    @Override
    public int getItemViewType(int position) {
        int index = position - headerCount();
        if (index < 0) {
            return TYPE_HEADER;
        }
        if (index >= dataSize()) {
            return TYPE_FOOTER;
        }
        return itemViewTypeProvider != null ? itemViewTypeProvider.getItemViewType(index, items.get(index)) : 0;
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new SuperViewHolder(fullWidth(headerView));
        }
        if (viewType == TYPE_FOOTER) {
            return new SuperViewHolder(fullWidth(footerView));
        }
        SuperViewHolder holder = createViewHolder(null, parent, viewType);
        onHolderReady(holder);
        return holder;
    }

    private static View fullWidth(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    /**
     * Item rows get the adapter position, so with a header the first item is at 1.
     */
    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            return;
        }
        bindViewHolder(holder, viewType, position, items.get(position - headerCount()));
    }

    /**
     * Reuses convertView's holder, or inflates the layout of viewType.
     */
    @Override
    public SuperViewHolder createViewHolder(View convertView, ViewGroup parent, int viewType) {
        if (convertView != null) {
            return SuperViewHolder.get(convertView, convertView);
        }
        int layoutId = itemViewTypeProvider != null ? itemViewTypeProvider.getItemViewType(viewType) : itemViewId;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return SuperViewHolder.get(null, itemView);
    }

    /**
     * Called once a holder for an item row exists, e.g. to wire clicks.
     */
    protected void onHolderReady(SuperViewHolder holder) {
    }

    public void addHeaderView2(View header) {
        this.headerView = header;
        notifyDataSetChanged();
    }

    public boolean hasHeader() {
        return headerView != null;
    }

    public void addFooterView2(View footer) {
        this.footerView = footer;
        notifyDataSetChanged();
    }

    public boolean hasFooter() {
        return footerView != null;
    }
}
