/*
 * Receives a tap on a list row with its view, position and view type.
 */
package com.drarono.fastautoeasy.base.adapter;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position, int viewType);
}
