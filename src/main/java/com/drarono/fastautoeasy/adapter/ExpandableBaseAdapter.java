package com.drarono.fastautoeasy.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Sectioned list adapter: groups laid out flat, each group one header row followed by its
 * children. A flat position is either a section header or a child of a section.
 */
public abstract class ExpandableBaseAdapter extends BaseAdapter {

    public abstract Object getChild(int groupPosition, int childPosition);

    public abstract long getChildId(int groupPosition, int childPosition);

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract View getCellView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    public int getCellViewType(int section, int position) {
        return 0;
    }

    public int getCellViewTypeCount() {
        return 1;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int i = 0, n = getGroupCount(); i < n; i++) {
            count += getChildrenCount(i) + 1;
        }
        return count;
    }

    /**
     * Section of a flat position, or -1 past the end.
     */
    public int getSectionForPosition(int position) {
        int start = 0;
        for (int i = 0, n = getGroupCount(); i < n; i++) {
            int end = start + getChildrenCount(i) + 1;
            if (position >= start && position < end) {
                return i;
            }
            start = end;
        }
        return -1;
    }

    /**
     * Child index of a flat position within its section; -1 for a section header (or past the end).
     */
    public int getPositionInSectionForPosition(int position) {
        int start = 0;
        for (int i = 0, n = getGroupCount(); i < n; i++) {
            int end = start + getChildrenCount(i) + 1;
            if (position >= start && position < end) {
                return position - start - 1;
            }
            start = end;
        }
        return -1;
    }

    public boolean isSectionHeader(int position) {
        return getSectionForPosition(position) >= 0 && getPositionInSectionForPosition(position) < 0;
    }

    /**
     * The child at a flat position, or null for a header row.
     */
    @Override
    public Object getItem(int position) {
        int section = getSectionForPosition(position);
        int child = getPositionInSectionForPosition(position);
        return section < 0 || child < 0 ? null : getChild(section, child);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Header rows use the type after the cell types.
     */
    @Override
    public int getItemViewType(int position) {
        int section = getSectionForPosition(position);
        int child = getPositionInSectionForPosition(position);
        return child < 0 ? getCellViewTypeCount() : getCellViewType(section, child);
    }

    @Override
    public int getViewTypeCount() {
        return getCellViewTypeCount() + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        int child = getPositionInSectionForPosition(position);
        return child < 0 ? getSectionHeaderView(section, convertView, parent)
                : getCellView(section, child, convertView, parent);
    }
}
