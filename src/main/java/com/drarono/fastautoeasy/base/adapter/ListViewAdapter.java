/*
 * Lets the shared recycler-style adapter base also drive AbsListView and Spinner widgets. getView
 * has the base create a holder for the row's view type, binds the item, calls onHolderReady and
 * returns the holder's root view. The first AbsListView parent is kept so that later header and
 * footer calls can use a ListView's own support instead of the base.
 */
package com.drarono.fastautoeasy.base.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SpinnerAdapter;

import java.util.List;

public abstract class ListViewAdapter<T> extends BaseRecyclerAdapter<T> implements ListAdapter, SpinnerAdapter {
    private AbsListView listView;
    /**
     * Holds the observers that a ListView or Spinner registers, and is only fired from
     * notifyDataChanged.
     */
    private DataSetObservable dataSetObservable = new DataSetObservable();

    public ListViewAdapter(Context context, List<T> items, int itemViewId) {
        super(context, items, itemViewId);
    }

    public ListViewAdapter(Context context, List<T> items, ItemViewTypeProvider<T> itemViewTypeProvider) {
        super(context, items, itemViewTypeProvider);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        dataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        dataSetObservable.unregisterObserver(observer);
    }

    /**
     * 即时修改数据刷新列表用
     */
    public void notifyDataChanged() {
        // A null mAdapter selects the ListView observer path; otherwise the base's
        // notifyDataSetChanged is used and the observers registered here are not told.
        if (mAdapter == null) {
            dataSetObservable.notifyChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // Positions past the end yield null rather than an IndexOutOfBoundsException.
        if (position >= items.size())
            return null;
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Caches the first AbsListView parent so header and footer calls can use it later.
        if (listView == null && parent instanceof AbsListView) {
            listView = (AbsListView) parent;
        }
        SuperViewHolder holder = createViewHolder(convertView, parent,getItemViewType(position));
        T item = getItem(position);
        bindViewHolder(holder, getItemViewType(position), position, item);
        onHolderReady(holder);
        return holder.itemView;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        // Without a provider every row shares one layout, so one view type is reported.
        return itemViewTypeProvider != null ? itemViewTypeProvider.getViewTypeCount() : 1;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public void addHeaderView2(View header) {
        // Before getView has run inside a ListView, listView is null and the call falls back to
        // the base, so the ListView-native path needs a prior render.
        if (listView != null && listView instanceof ListView) {
            ((ListView) listView).addHeaderView(header);
            this.headerView = header;
        } else
            super.addHeaderView2(header);
    }

    @Override
    public boolean hasHeader() {
        // With a ListView, the answer counts the ListView's own headers, including ones added
        // outside this adapter.
        return listView != null && listView instanceof ListView ?
                ((ListView) listView).getHeaderViewsCount() > 0 : super.hasHeader();
    }

    @Override
    public void addFooterView2(View footer) {
        if (listView != null && listView instanceof ListView) {
            ((ListView) listView).addFooterView(footer);
            this.footerView = footer;
        } else
            super.addFooterView2(footer);
    }

    @Override
    public boolean hasFooter() {
        return listView != null && listView instanceof ListView ?
                ((ListView) listView).getFooterViewsCount() > 0 : super.hasFooter();
    }
}
