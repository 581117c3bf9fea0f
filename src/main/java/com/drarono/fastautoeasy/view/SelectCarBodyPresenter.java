/*
 * Drives three mutually exclusive options on the select-car-by-condition screen. The first two set
 * the body value and the third sets the travel value, each taken from LevelOptions.values by
 * position. initView finds the three text views, gives each one the same MyClickListener and
 * restores a saved choice through selectView. Selecting always clears both values first, so at
 * most one option is selected, and picking the selected option again leaves none selected.
 */
package com.drarono.fastautoeasy.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.controller.SelectCarController;
import com.drarono.fastautoeasy.fragment.SelectCarByConditionFragment;

public class SelectCarBodyPresenter extends SelectCarPresenter{

    public SelectCarBodyPresenter(SelectCarByConditionFragment v, SelectCarController.ParameterHolder holder, SelectCarGetDataListener listener) {
        super(v, holder, listener);
    }

    @Override
    public void initView() {
        textViews = new TextView[]{
                (TextView) view.findViewById(R.id.select_car_car_bod_1),
                (TextView) view.findViewById(R.id.select_car_car_bod_2),
                (TextView) view.findViewById(R.id.select_car_car_bod_3),
        };

        MyClickListener listener = new MyClickListener(SelectCarBodyPresenter.this);

        for (TextView tv : textViews) {
            tv.setOnClickListener(listener);
        }

        String body = SelectCarController.getBody();
        String travel = SelectCarController.getTravel();

        // Restores the first saved match: indices 0 and 1 compare with the saved body, and index 2
        // with the saved travel. Because && binds tighter than ||, each clause is one index rule.
        // selectView also saves the value again.
        for (int i = 0; i < textViews.length; i++) {
            if (i != 2 && TextUtils.equals(body, SelectCarController.ParameterHolder.LevelOptions.values[i])
                    || i == 2 && TextUtils.equals(travel, SelectCarController.ParameterHolder.LevelOptions.values[i])) {
                selectView(textViews[i]);
                break;
            }
        }
    }

    @Override
    public void initSubView() {

    }

    @Override
    public void showPopupWindow() {

    }

    /**
     * Deselects all three options and stores "0" for both body and travel, in the holder and
     * through the controller. Does nothing before initView has built textViews.
     */
    @Override
    public void resetView() {
        if (textViews != null) {
            for (TextView tv : textViews) {
                tv.setSelected(false);
            }

            this.holder.body = "0";
            this.holder.travel = "0";

            SelectCarController.saveBody(holder.body);
            SelectCarController.saveTravel(holder.travel);
        }
    }

    @Override
    public void resetSubView() {

    }

    /**
     * Works as a toggle: a selected view resets everything. An unselected view resets, selects
     * itself and writes the value at its index. Index 2 writes values[2] to travel and index 1
     * writes values[1] to body, leaving the other field at "0".
     */
    @Override
    public void selectView(View view) {
        if (textViews != null) {
            if (view.isSelected()) {
                resetView();
            } else {
                resetView();
                view.setSelected(true);
                for (TextView tv : textViews) {
                    if (tv == view) {
                        for (int i = 0; i < textViews.length; i++) {
                            if (textViews[i] == view) {
                                if (i == 2) {
                                    holder.travel = SelectCarController.ParameterHolder.LevelOptions.values[i];
                                    SelectCarController.saveTravel(holder.travel);
                                } else {
                                    holder.body = SelectCarController.ParameterHolder.LevelOptions.values[i];
                                    SelectCarController.saveBody(holder.body);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void selectSubView(View view) {

    }
}
