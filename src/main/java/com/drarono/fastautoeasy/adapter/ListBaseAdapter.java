/*
 * Base class for list adapters that keep a List<T> which subclasses draw in getView. getCount and
 * getItem treat a null or empty list as having no rows, and item ids are positions. setItems,
 * setItemArray and clear notify observers after changing the list.
 */
package com.drarono.fastautoeasy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drarono.fastautoeasy.util.CollectionUtils;
import com.drarono.fastautoeasy.util.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ListBaseAdapter<T> extends BaseAdapter {

    protected Activity activity;

    protected LayoutInflater inflater;

    /**
     * Held by reference, not copied, so outside changes to this list show after the next notify.
     */
    protected List<T> items;

    public ListBaseAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
    }

    /**
     * Leaves activity and inflater null; loadImage and subclasses that inflate through these
     * fields need one of the other constructors.
     */
    public ListBaseAdapter() {

    }

    public ListBaseAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return !CollectionUtils.isEmpty(items) ? items.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public T getItem(int position) {
        return CollectionUtils.isEmpty(items) ? null : items.get(position);
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void onItemsChanged(List<T> items) {

    }

    public void clear() {
        if (items != null) {
            // Empties the caller's own list object, not a copy.
            items.clear();
            notifyDataSetChanged();
        }
    }

    public List<T> getItems() {
        // Creates the list on first use so callers can add to it; adding this way does not notify
        // observers.
        if (items == null) {
            items = new ArrayList<T>();
        }
        return items;
    }

    public void setItemArray(T[] ts) {
        // Arrays.asList returns a fixed-size list backed by the array, so a later clear or add on
        // it throws UnsupportedOperationException.
        items = Arrays.asList(ts);
        setItems(items);
    }

    protected void loadImage(String url, ImageView imageView) {
        ImageLoader.loadImageWithDefault(activity, url, imageView);
    }

}
