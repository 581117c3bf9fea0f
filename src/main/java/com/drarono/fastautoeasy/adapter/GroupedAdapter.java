/*
 * Splits a list of Groupable items into groups for an expandable list. Items are counted per group
 * name in the order names first appear. Each group then gets a name, a child count, a flat start
 * position and a sparse array of its children. The constructor and setItems both run buildGroups
 * on a non-empty list, and the expandable-list callbacks read only the groups array.
 */
package com.drarono.fastautoeasy.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;

import com.drarono.fastautoeasy.util.CollectionUtils;
import com.drarono.fastautoeasy.util.UiUtils;
import com.drarono.fastautoeasy.model.Groupable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 可分组的Adapter
 *
 * @param <T> 数据类型
 */
public abstract class GroupedAdapter<T extends Groupable> extends ExpandableBaseAdapter {

    private static final String className = GroupedAdapter.class.getSimpleName();
    /**
     * Size of the list last passed to buildGroups; stays 0 until a non-empty list is grouped.
     */
    protected int totalCount = 0;
    protected String[] groupNames;
    protected int[] groupStarts;
    protected int[] groupCounts;
    /**
     * Starts empty, so getGroupCount returns 0 when the constructor got a null or empty list.
     */
    protected SparseArray<SparseArray<T>> groups = new SparseArray<>();
    protected int[] groupSizes;
    protected Context context;
    protected List<T> items;
    protected LayoutInflater inflater;

    public GroupedAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        if (!CollectionUtils.isEmpty(items)) {
            buildGroups();
        }
        initInflater();
    }

    private void initInflater() {
        inflater = UiUtils.getLayoutInflater();
    }

    public String[] getGroupNames() {
        return groupNames;
    }

    /**
     * Clamps index to between 0 and the last group, so with starts {0, 3} an index of 5 returns 3
     * and -1 returns 0; returns 0 if groups were never built.
     */
    public int getGroupPosition(int index) {
        int result = 0;
        if (groupStarts != null) {
            if (index < 0) {
                index = 0;
            }
            if (index >= groupStarts.length) {
                index = groupStarts.length - 1;
            }
            result = groupStarts[index];
        }
        return result;
    }

    protected void buildGroups() {
        totalCount = items.size();
        // LinkedHashMap keeps first-seen order, which fixes every group index used afterwards.
        Map<String, Integer> map = new LinkedHashMap<>();
        for (int i = 0; i < totalCount; i++) {
            String groupName = items.get(i).getGroupName();
            if (map.containsKey(groupName)) {
                int count = map.get(groupName);
                map.put(groupName, count + 1);
            } else {
                map.put(groupName, 1);
            }
        }
        int size = map.size();
        groupNames = new String[size];
        groupCounts = new int[size];
        groupStarts = new int[size];
        groupSizes = new int[size];

        // each group takes one extra position for its header
        int index = 0;
        int start = 0;
        for (Map.Entry<String, Integer> cursor : map.entrySet()) {
            groupStarts[index] = start;
            groupNames[index] = cursor.getKey();
            int count = cursor.getValue();
            groupCounts[index] = count;
            // For group A with 2 items and group B with 3, the starts become 0 and 3.
            start += count + 1;
            index++;
        }
        groups = new SparseArray<>();
        int itemIndex = 0;
        // Children are taken from the list in order, not matched by name, so items must already be
        // contiguous by group name for each group to get its own items.
        for (int i = 0; i < size; i++) {
            SparseArray<T> childItems = new SparseArray<>();
            for (int j = 0; j < groupCounts[i]; j++) {
                if (itemIndex < totalCount) {
                    childItems.put(j, items.get(itemIndex));
                    itemIndex++;
                }
            }
            groupSizes[i] = childItems.size();
            groups.put(i, childItems);
        }
    }

    public void setItems(List<T> items) {
        this.items = items;
        // A null or empty list skips the rebuild and keeps the previous groups.
        if (!CollectionUtils.isEmpty(this.items)) {
            buildGroups();
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getItem(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0L;
    }

    /**
     * SparseArray.get returns null for an unknown groupPosition, so the chained get then throws;
     * an unknown childPosition just yields null.
     */
    public T getItem(int groupPosition, int childPosition) {
        return groups.get(groupPosition).get(childPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).size();
    }
}
