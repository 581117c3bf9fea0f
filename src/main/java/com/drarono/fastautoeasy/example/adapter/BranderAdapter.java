/*
 * Shows a list of master brands with a logo, a name and a divider under each row, and hides the
 * divider where the brand initial changes. setData first lets the base adapter store the list,
 * then scans it once to record group positions. convert reads those positions for each row it
 * binds, so setData must run before rows are bound.
 */
package com.drarono.fastautoeasy.example.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.base.adapter.SuperAdapter;
import com.drarono.fastautoeasy.base.adapter.SuperViewHolder;
import com.drarono.fastautoeasy.example.model.MasterBrand;
import com.drarono.fastautoeasy.util.ImageLoader;

import java.util.LinkedList;
import java.util.List;

public class BranderAdapter extends SuperAdapter<MasterBrand> {

    /**
     * Holds data index plus one for the first item of each initial group: for initials A, A, B it
     * holds [1, 3].
     */
    private List<Integer> initialPositions = new LinkedList<>();
    /**
     * Holds index plus one of each item whose successor has a different initial: for A, A, B it
     * holds [2].
     */
    private List<Integer> dividerPositions = new LinkedList<>();

    public BranderAdapter(Context context,
                          int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    public void convert(SuperViewHolder holder, int viewType, int position, MasterBrand item) {
        ImageView brand = holder.getView(R.id.iv_brand);
        TextView name = holder.getView(R.id.tv_brand);
        View dividerView = holder.getView(R.id.item_divider);

        ImageLoader.loadImageWithDefault(getContext(), item.getLogoUrl(),
                brand);
        name.setText(item.getName());

        // Both branches set the visibility because a recycled row may still show the state of the
        // item it held before.
        if (isDivider(position)) {
            dividerView.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setData(List<MasterBrand> mData) {
        // Both lists are rebuilt on every call, so positions from an earlier list do not carry
        // over.
        initialPositions.clear();
        dividerPositions.clear();
        super.setData(mData);

        List<MasterBrand> data = getData();

        if (data.size() == 0) {
            return;
        }
        String lastInitial = data.get(0).getInitial();
        // The first item always starts a group; at i = 0 the equality check then matches, so it is
        // not added twice.
        initialPositions.add(1);
        for (int i = 0; i < data.size(); i++) {
            String initial = data.get(i).getInitial();
            if (!lastInitial.equals(initial)) {
                initialPositions.add(i + 1);
                lastInitial = initial;
            }
            // Leaving at the last index stops the next step from reading data.get(i + 1) past the
            // end.
            if (i == data.size() - 1) {
                return;
            }
            String nextInitial = data.get(i + 1).getInitial();
            if (!nextInitial.equals(initial)) {
                dividerPositions.add(i + 1);
            }
        }
    }

    private boolean isDivider(int position) {
        return dividerPositions.contains(position);
    }
}
