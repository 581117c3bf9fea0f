package com.drarono.fastautoeasy.base.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * 创建和绑定
 */
interface ViewHolderCallback<T, VH> {

    /**
     * 创建ViewHolder
     */
    VH createViewHolder(View view, ViewGroup parent, int layoutId);

    /**
     * 绑定数据
     */
    void bindViewHolder(VH viewHolder, int position, int layoutId, T item);
}
