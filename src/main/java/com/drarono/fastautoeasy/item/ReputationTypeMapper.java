/*
 * Chooses view types for the reputation list, either from each item's list type or by mapping a
 * position to one of four layout resources.
 */
package com.drarono.fastautoeasy.item;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.base.adapter.ItemViewTypeProvider;
import com.drarono.fastautoeasy.util.ListTypeProvider;

public class ReputationTypeMapper implements ItemViewTypeProvider<ListTypeProvider> {

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position, ListTypeProvider item) {
        // The position is ignored; the item's own list type decides its view.
        return item.getListType();
    }

    // 列表类型对应的布局：1 特点，2 图片，3 评论头部，其余为评论
    @Override
    public int getItemViewType(int position) {
        int resource;
        // Position 0 has no case of its own, so it falls through to the comment layout, as do
        // positions 4 and above.
        switch (position) {
            case 1:
                resource = R.layout.view_reputation_characteristic;
                break;
            case 2:
                resource = R.layout.view_reputation_image;
                break;
            case 3:
                resource = R.layout.view_all_comments_head;
                break;
            default:
                resource = R.layout.adapter_reputation_comment;
                break;
        }
        return resource;
    }
}
