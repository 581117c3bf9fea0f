/*
 * Handles a single-choice pick of one fuel option out of five. The choice is stored as an int in
 * holder.fuel and persisted with SelectCarController.saveFuel. Each option's value is the
 * FuelOptions.values entry at its position. initView restores the saved value through the same
 * selectView path.
 */
package com.drarono.fastautoeasy.view;

import android.view.View;
import android.widget.TextView;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.controller.SelectCarController;
import com.drarono.fastautoeasy.fragment.SelectCarByConditionFragment;

/**
 * 燃料类型选择
 */
public class SelectCarFuelPresenter extends SelectCarPresenter {

    public SelectCarFuelPresenter(SelectCarByConditionFragment fragment, SelectCarController.ParameterHolder holder,
                                  SelectCarGetDataListener selectCarGetDataListener) {
        super(fragment, holder, selectCarGetDataListener);
    }

    @Override
    public void initView() {
        textViews = new TextView[]{
                (TextView) view.findViewById(R.id.tv_select_fuel_1),
                (TextView) view.findViewById(R.id.tv_select_fuel_2),
                (TextView) view.findViewById(R.id.tv_select_fuel_3),
                (TextView) view.findViewById(R.id.tv_select_fuel_4),
                (TextView) view.findViewById(R.id.tv_select_fuel_5),
        };

        SelectCarPresenter.MyClickListener clickListener = new SelectCarPresenter.MyClickListener(this);
        for (TextView textView : textViews) {
            textView.setOnClickListener(clickListener);
        }

        int fuel = SelectCarController.getFuel();
        // The loop bound comes from FuelOptions.values, and the same index is used into textViews,
        // so both arrays share positions. The first match is selected through selectView, which
        // also writes it back into holder.
        for (int i = 0, length = SelectCarController.ParameterHolder.FuelOptions.values.length; i < length; i++) {
            if (fuel == SelectCarController.ParameterHolder.FuelOptions.values[i]) {
                TextView v = textViews[i];
                selectView(v);
                break;
            }
        }

    }

    @Override
    public void initSubView() {

    }

    @Override
    public void resetView() {

        if (textViews != null) {
            for (TextView textView : textViews) {
                textView.setSelected(false);
            }

            // Zero is what a reset writes to holder and storage as the cleared fuel.
            holder.fuel = 0;
            SelectCarController.saveFuel(holder.fuel);
        }

    }

    @Override
    public void resetSubView() {

    }

    @Override
    public void selectView(View view) {
        if (textViews != null) {
            // A tap on the selected option clears it. A tap on another option clears first so that
            // one option stays selected, then stores, for example, FuelOptions.values[2] for the
            // third view.
            if (view.isSelected()) {
                resetView();
            } else {
                resetView();
                view.setSelected(true);
                for (int i = 0, length = textViews.length; i < length; i++) {
                    if (textViews[i] == view) {
                        holder.fuel = SelectCarController.ParameterHolder.FuelOptions.values[i];
                        SelectCarController.saveFuel(holder.fuel);
                    }
                }
            }
        }
    }

    @Override
    public void selectSubView(View view) {

    }

    @Override
    public void showPopupWindow() {

    }

}
