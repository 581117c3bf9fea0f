/*
 * Chooses list view types for the car brand list, taking the type from each item and, when only a
 * position is given, choosing a header or row layout resource.
 */
package com.drarono.fastautoeasy.item;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.base.adapter.ItemViewTypeProvider;

public class CarBrandTypeMapper implements ItemViewTypeProvider<CarBrandTypeMapper.TypedItem> {
    public interface TypedItem {
        /**
         * 获取type
         */
        public int getType();

    }

    public CarBrandTypeMapper(boolean selected) {

        this.selected = selected;
    }

    private boolean selected = false;

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position, TypedItem typedItem) {
        // Ignores the position and uses the item's own type.
        return typedItem.getType();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gets the pinned header layout; every other position gets the select or plain
        // row layout, depending on the flag fixed at construction.
        int pos = position;
        return pos == 0 ?
                R.layout.pinned_header_listview_header_carlist : selected ? R.layout.adapter_brandtype_carlist_select : R.layout.adapter_brandtype_carlist;
    }
}
