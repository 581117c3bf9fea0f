/*
 * Receives a long press on a list row with its view, position and view type.
 */
package com.drarono.fastautoeasy.base.adapter;

import android.view.View;

public interface OnItemLongClickListener {
    void onItemLongClick(View view, int position, int viewType);
}
