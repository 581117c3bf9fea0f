/*
 * Lets an adapter pick a layout per position or per item, and size its range of view types.
 */
package com.drarono.fastautoeasy.base.adapter;

public interface ItemViewTypeProvider<T> {
    /**
     * item的布局id
     */
    int getItemViewType(int positon);

    /**
     * item的布局id
     */
    int getItemViewType(int positon, T item);

    int getViewTypeCount();
}
