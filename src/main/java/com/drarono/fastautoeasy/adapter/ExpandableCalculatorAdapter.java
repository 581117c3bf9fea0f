/*
 * Shows a CalculatorData as an expandable list: each group row has a name, a description and a
 * price, and each child row has an option, a checkbox and a price. The first child of a group that
 * has packages also shows preset package radio buttons. Selection state lives in the data objects,
 * and each child bind re-derives its checked state from the selected package's packagetype
 * bitmask. Ticking a checkbox switches the group to the custom package at index 3 and rebuilds
 * that package's mask from the current selections. Every selection change posts a new
 * CalculatorData on RxBus; the open-description button toggles openState and passes the click on
 * to the listener given to the constructor.
 */
package com.drarono.fastautoeasy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarono.easy.bus.RxBus;
import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.model.CalculatorData;
import com.drarono.fastautoeasy.util.CollectionUtils;
import com.drarono.fastautoeasy.util.UiUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 计算器数据展示
 */

public class ExpandableCalculatorAdapter extends BaseExpandableListAdapter implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Returned by computeSelectionMask when the group is null or has no children.
     */
    private static final int NO_MASK = 0x3FF;

    /**
     * Base bit for the mask. Child i maps to bit i: MASK >> 1 gives 1 for child 0, and MASK << (i
     * - 1) gives 2^i for i of 1 or more.
     */
    private static final int MASK = 0x2;

    private Context context;

    /**
     * The only group whose children show checkboxes and whose package radio changes are applied.
     * No code in this class changes it.
     */
    private int expandedGroup = 1;

    /**
     * Receives tv_open clicks after openState has been toggled.
     */
    private View.OnClickListener listener;

    private CalculatorData data;

    static class GroupViewHolder {
        RelativeLayout contentLayout;
        TextView nameView;
        TextView priceView;
        TextView expandButton;
        TextView descView;
        View dividerView;
    }

    static class ChildViewHolder {
        RadioGroup packagesGroup;
        CheckBox checkBox;
        TextView nameView;
        TextView descView;
        View itemLayout;
        TextView priceView;
        ImageView arrowView;
        View dividerView;
    }

    public ExpandableCalculatorAdapter(Context context, View.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Replaces the whole data object by reference and redraws all rows.
     */
    public void setData(CalculatorData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.check_switch) {
            try {
                // The tag map is the one set in getChildView, holding the group and child
                // positions of the row that was clicked.
                Map<String, Integer> tags = (Map<String, Integer>) v.getTag();
                CalculatorData.GroupData groupData = data.groups.get(tags.get("group_position"));
                CalculatorData.ChildData childData = groupData.children.get(tags.get("child_position"));

                // Unselectable children ignore clicks; getChildView also disables their checkbox.
                if (!childData.selectable)
                    return;

                // Any manual toggle moves the group to the custom package. The order matters:
                // toggle, then clear dependents, then compute the mask, so the mask also leaves
                // out the dependents that were just cleared.
                groupData.selectedPackagePos = 3;
                childData.selected = !childData.selected;
                syncRelatedChildren(groupData, childData);

                // Needs a package at index 3. If there is none, the exception is printed after the
                // child's state has already changed.
                CalculatorData.PackageInfo packageInfo = groupData.packages.get(3);
                // getChildView re-derives every child's selected flag from packagetype on each
                // bind. Writing the new mask before notifyDataSetChanged keeps the redrawn
                // checkboxes matching the toggle.
                packageInfo.SELF_TYPE = computeSelectionMask(groupData);
                packageInfo.packagetype = packageInfo.SELF_TYPE;

                postSelectionChange();

                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.tv_open) {
            // Only group_position is in this tag, and this branch has no try/catch around it.
            Map<String, Integer> tags = (Map<String, Integer>) v.getTag();
            CalculatorData.GroupData groupData = data.groups.get(tags.get("group_position"));
            groupData.openState = !groupData.openState;
            ((TextView)v).setText(UiUtils.getStringRes(groupData.openState ? R.string.close_des_txt : R.string.open_des_txt));

            // The listener receives the same view, whose text now shows the new open or closed
            // label.
            listener.onClick(v);
        }
    }

    private int computeSelectionMask(CalculatorData.GroupData groupData) {

        if (groupData == null || CollectionUtils.isEmpty(groupData.children)) {
            return NO_MASK;
        }
        // Adds 2^i for each selected child i. For example, with children 0 and 2 selected, out = 1
        // + 4 = 5. Because Java masks shift distances to 5 bits, children from index 32 up reuse
        // lower bits or add nothing.
        int out = 0;
        int total = groupData.children.size();
        for (int i = 0; i < total; i++) {
            CalculatorData.ChildData childData = groupData.children.get(i);
            if (childData.selected) {
                out += i - 1 < 0 ? (MASK >> 1 - i) : (MASK << i - 1);
            }
        }
        return out;

    }

    /**
     * 同步关联子项的数据状态
     */
    private void syncRelatedChildren(CalculatorData.GroupData groupData, CalculatorData.ChildData childData) {
        // Each dependent listed in relativePos becomes selectable exactly when this child is
        // selected. Deselecting this child also deselects its dependents, but selecting it does
        // not select them.
        if (!CollectionUtils.isEmpty(childData.relativePos)) {
            for (int position : childData.relativePos) {
                groupData.children.get(position).selectable = childData.selected;
                if (!childData.selected) {
                    groupData.children.get(position).selected = childData.selected;
                }
            }
        }
    }

    @Override
    public int getGroupCount() {
        return data != null && data.groups != null ? data.groups.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        CalculatorData.GroupData groupData = data.groups.get(groupPosition);

        return groupData != null && groupData.children != null ? groupData.children.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupData(groupPosition);
    }

    public CalculatorData.GroupData getGroupData(int groupPosition) {
        return data.groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildData(groupPosition, childPosition);
    }

    public CalculatorData.ChildData getChildData(int groupPosition, int childPosition) {
        return data.groups.get(groupPosition).children.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        final CalculatorData.GroupData groupData = data.groups.get(groupPosition);

        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = UiUtils.inflateView(R.layout.adapter_group_item, parent, false);
            groupViewHolder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_content);
            groupViewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            groupViewHolder.descView = (TextView) convertView.findViewById(R.id.tv_desc);
            groupViewHolder.priceView = (TextView) convertView.findViewById(R.id.et_price);
            groupViewHolder.expandButton = (TextView) convertView.findViewById(R.id.tv_open);
            groupViewHolder.dividerView = convertView.findViewById(R.id.divider_line);

            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // Hides the description when it is empty, and hides the expand button unless the group has
        // children and a price is set. The divider is hidden under the last group only.
        groupViewHolder.descView.setVisibility(TextUtils.isEmpty(groupData.desc) ? View.GONE : View.VISIBLE);
        groupViewHolder.expandButton.setVisibility(groupData.hasChild() && data.price != 0 ? View.VISIBLE : View.GONE);
        groupViewHolder.dividerView.setVisibility(groupPosition != getGroupCount() - 1 ? View.VISIBLE : View.GONE);

        // A new map on each bind points a recycled button at its current group.
        Map<String, Integer> tagMap = new HashMap<>();

        tagMap.put("group_position", groupPosition);
        groupViewHolder.expandButton.setTag(tagMap);
        groupViewHolder.expandButton.setOnClickListener(this);
        groupViewHolder.expandButton.setText(UiUtils.getStringRes(groupData.openState ? R.string.close_des_txt : R.string.open_des_txt));

        groupViewHolder.nameView.setText(groupData.name);

        // Shows a placeholder when no car is chosen or the price is 0; otherwise shows the
        // formatted group price.
        if (!data.hasCar()) {
            groupViewHolder.priceView.setText("- - -");
        } else {
            if (data.price == 0) {
                groupViewHolder.priceView.setText("- - -");
            } else {
                groupViewHolder.priceView.setText(UiUtils.formatNumber(groupData.getPrice()));
            }
        }

        groupViewHolder.priceView.setTextColor(UiUtils.getColorRes(data.hasCar() ? R.color.skin_color_tx_1 : R.color.skin_color_tx_3));
        groupViewHolder.descView.setText(groupData.desc);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        // Holds this group's child count, which is used for the divider below.
        int groupCount = getChildrenCount(groupPosition);

        final CalculatorData.GroupData groupData = data.groups.get(groupPosition);
        final CalculatorData.ChildData childData = groupData.children.get(childPosition);

        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = UiUtils.inflateView(R.layout.adapter_child_item, parent, false);

            childViewHolder.packagesGroup = (RadioGroup) convertView.findViewById(R.id.rg_packages);
            childViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.check_switch);
            childViewHolder.nameView = (TextView) convertView.findViewById(R.id.text_name);
            childViewHolder.descView = (TextView) convertView.findViewById(R.id.text_desc);
            childViewHolder.itemLayout = convertView.findViewById(R.id.rl_item);
            childViewHolder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
            childViewHolder.arrowView = (ImageView) convertView.findViewById(R.id.image_arrow);
            childViewHolder.dividerView = convertView.findViewById(R.id.divider_line);

            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // Hides the divider under the last child of each group, except in the last group, where
        // every child keeps it.
        childViewHolder.dividerView.setVisibility(childPosition != groupCount - 1 || groupPosition == getGroupCount() - 1 ? View.VISIBLE : View.GONE);

        // The checkbox and the 10dp name indent appear only in expandedGroup.
        childViewHolder.checkBox.setVisibility(groupPosition == expandedGroup ? View.VISIBLE : View.GONE);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) childViewHolder.nameView.getLayoutParams();
        params.leftMargin = groupPosition == expandedGroup ? UiUtils.dpToPx(context, 10) : 0;
        childViewHolder.nameView.setLayoutParams(params);

        childViewHolder.arrowView.setVisibility(childData.hasChild() ? View.VISIBLE : View.INVISIBLE);
        childViewHolder.packagesGroup.setVisibility(groupData.hasPackages() && childPosition == 0 ? View.VISIBLE : View.GONE);

        childViewHolder.nameView.setText(childData.name);

        String desc = childData.desc;

        if (childData.hasChild()) {
            // desc is a format string, filled with the name of the sub-option at index
            // childSelected.
            desc = childData.desc != null ? String.format(desc, childData.children.get(childData.childSelected).name) : desc;
        }

        childViewHolder.descView.setText(desc);
        // Unselectable children show a placeholder price and grey text.
        childViewHolder.priceView.setText(childData.selectable ? UiUtils.formatNumber(childData.getPrice()) : "- - -");

        childViewHolder.nameView.setTextColor(UiUtils.getColorRes(childData.selectable ? R.color.skin_color_tx_1 : R.color.skin_color_tx_3));
        childViewHolder.priceView.setTextColor(UiUtils.getColorRes(childData.selectable ? R.color.skin_color_tx_1 : R.color.skin_color_tx_3));
        childViewHolder.checkBox.setEnabled(childData.selectable);

        List<CalculatorData.PackageInfo> packageInfos = groupData.packages;
        int selectedPackage = groupData.selectedPackagePos;

        // Without packages the method returns here, so the checkbox keeps its previous checked
        // state, tag and listener.
        if (CollectionUtils.isEmpty(packageInfos)) {
            return convertView;
        }

        // Overrides any selected flag set elsewhere with the value taken from the current
        // package's mask.
        childData.selected = childData.isSelected(packageInfos.get(selectedPackage).packagetype);
        childViewHolder.checkBox.setChecked(childData.selected);

        Map<String, Integer> tagMap = new HashMap<>();
        tagMap.put("group_position", groupPosition);
        tagMap.put("child_position", childPosition);

        childViewHolder.checkBox.setTag(tagMap);
        childViewHolder.checkBox.setOnClickListener(this);
        childViewHolder.packagesGroup.setOnCheckedChangeListener(this);

        // Stays 0 if selectedPackagePos is not between 0 and 3.
        int checkId = 0;

        switch (selectedPackage) {
            case 0:
                checkId = R.id.rb_all;
                break;
            case 1:
                checkId = R.id.rb_cost_performance;
                break;
            case 2:
                checkId = R.id.rb_economic;
                break;
            case 3:
                checkId = R.id.rb_self;
                break;
            default:
                break;
        }

        // If the id differs from the one already checked, the listener set above fires
        // onCheckedChanged during the bind.
        childViewHolder.packagesGroup.check(checkId);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton button = (RadioButton) group.findViewById(checkedId);
        // Acts only when the reported button is checked.
        if (button.isChecked()) {
            // Always edits expandedGroup's data, whichever group's RadioGroup fired.
            final CalculatorData.GroupData groupData = data.groups.get(expandedGroup);
            final List<CalculatorData.PackageInfo> packageInfos = groupData.packages;

            switch (checkedId) {
                case R.id.rb_all:
                    groupData.selectedPackagePos = 0;
                    break;
                case R.id.rb_cost_performance:
                    groupData.selectedPackagePos = 1;
                    break;
                case R.id.rb_economic:
                    groupData.selectedPackagePos = 2;
                    break;
                case R.id.rb_self:
                    groupData.selectedPackagePos = 3;
                    break;
                default:
                    break;
            }

            final int size = groupData.children.size();
            for (int i = 0; i < size; i++) {
                final CalculatorData.ChildData childData = groupData.children.get(i);
                // Re-derives each child's selection from the chosen package's packagetype first,
                // then syncs dependencies in a second pass.
                if (!CollectionUtils.isEmpty(packageInfos)) {
                    childData.selected = childData.isSelected(packageInfos.get(groupData.selectedPackagePos).packagetype);
                }
            }
            // A separate pass lets a deselected child clear dependents that come after it in the
            // list. In a single loop, the mask would set those dependents again after they had
            // been cleared.
            for (int i = 0; i < size; i++) {
                syncRelatedChildren(groupData, groupData.children.get(i));
            }

            // Rows are redrawn before the change notice is posted.
            notifyDataSetChanged();
            postSelectionChange();
        }
    }

    private void postSelectionChange() {
        // The posted object carries no values; it only signals that the selection changed.
        RxBus.getInstance().post(new CalculatorData());
    }

    /**
     * Sums getPrice over every group, but returns 0 when there is no data, no groups, or the first
     * group's price field is 0. For example, groups priced 3000 and 500 give 3500.
     */
    public int getTotalPrice() {
        int price = 0;
        if (data != null) {
            List<CalculatorData.GroupData> groups = data.groups;

            if (!CollectionUtils.isEmpty(groups) && groups.get(0).price != 0) {
                for (CalculatorData.GroupData groupData : groups) {
                    price += groupData.getPrice();
                }
            }
        }

        return price;
    }

    public Map<String, Integer> getPriceMap() {
        // Needs at least two groups: group 0 supplies need_price and group 1 supplies
        // insurance_price.
        final Map<String, Integer> map = new HashMap<>(2);
        map.put("need_price", data.groups.get(0).getPrice());
        map.put("insurance_price", data.groups.get(1).getPrice());

        return map;
    }
}
