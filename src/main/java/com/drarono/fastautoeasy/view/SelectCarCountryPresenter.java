/*
 * Drives a multi-select grid of eight option views, where the first three positions feed the
 * manufacturer set and the other five feed the country set in the shared ParameterHolder. Each
 * click flips one option, updates the matching set and at once persists that set through
 * SelectCarController. initView replays the saved sets through the same selectView path, so the
 * holder is refilled from storage as the views are marked. There is no popup or sub-option here,
 * so the sub-view hooks do nothing.
 */
package com.drarono.fastautoeasy.view;

import android.view.View;
import android.widget.TextView;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.controller.SelectCarController;
import com.drarono.fastautoeasy.fragment.SelectCarByConditionFragment;

import java.util.Set;

/**
 * 厂商及国别选择
 */
public class SelectCarCountryPresenter extends SelectCarPresenter {

    public SelectCarCountryPresenter(SelectCarByConditionFragment fragment, SelectCarController.ParameterHolder holder, SelectCarGetDataListener selectCarGetDataListener) {
        super(fragment, holder, selectCarGetDataListener);
    }

    /**
     * Array position, not view id, decides which ManufacturerOptions.values entry a view writes,
     * so reordering the array changes what every option means. Positions 0 to 2 go to
     * manufacturers and 3 to 7 go to countries.
     */
    @Override
    public void initView() {

        // 前三项为厂商，其余为国别
        textViews = new TextView[]{
                (TextView) view.findViewById(R.id.tv_select_car_2),
                (TextView) view.findViewById(R.id.tv_select_car_3),
                (TextView) view.findViewById(R.id.tv_select_car_1),

                (TextView) view.findViewById(R.id.tv_select_car_4),
                (TextView) view.findViewById(R.id.tv_select_car_6),
                (TextView) view.findViewById(R.id.tv_select_car_7),
                (TextView) view.findViewById(R.id.tv_select_car_8),
                (TextView) view.findViewById(R.id.tv_select_car_5),
        };

        SelectCarPresenter.MyClickListener clickListener = new SelectCarPresenter.MyClickListener(this);
        for (TextView textView : textViews) {
            textView.setOnClickListener(clickListener);
        }

        // Restoring calls selectView rather than setSelected, so each saved value is also put back
        // into holder. The views start unselected, so selectView takes its add branch: a saved set
        // holding values[1] selects textViews[1] and adds values[1] to holder.manufacturers.
        Set<String> manufacturers = SelectCarController.getManufacturers();
        Set<String> countries = SelectCarController.getCountries();
        for (int i = 0, textViewsLength = textViews.length; i < textViewsLength; i++) {
            if (i <= 2 && manufacturers.contains(SelectCarController.ParameterHolder.ManufacturerOptions.values[i])) {
                selectView(textViews[i]);
            } else if (i >= 3 && countries.contains(SelectCarController.ParameterHolder.ManufacturerOptions.values[i])) {
                selectView(textViews[i]);
            }
        }

    }

    @Override
    public void initSubView() {

    }

    @Override
    public void resetView() {
        // The null check keeps a reset that runs before initView from touching views that were
        // never looked up.
        if (textViews != null) {
            for (TextView textView : textViews) {
                textView.setSelected(false);
            }

            holder.manufacturers.clear();
            holder.countries.clear();
            // Null is passed to clear the stored selections rather than to store the emptied sets.
            SelectCarController.saveManufacturers(null);
            SelectCarController.saveCountries(null);
        }
    }

    @Override
    public void resetSubView() {

    }

    @Override
    public void selectView(View view) {
        if (textViews != null) {
            for (int i = 0, textViewsLength = textViews.length; i < textViewsLength; i++) {
                TextView textView = textViews[i];
                if (textView == view) {
                    // The selected flag is read before the flip at the end, so a selected view
                    // means this click removes its value and an unselected one means it adds it.
                    // The whole set is saved after every change.
                    if (i <= 2) {
                        if (view.isSelected()) {
                            holder.manufacturers.remove(SelectCarController.ParameterHolder.ManufacturerOptions.values[i]);
                        } else {
                            holder.manufacturers.add(SelectCarController.ParameterHolder.ManufacturerOptions.values[i]);
                        }
                        SelectCarController.saveManufacturers(holder.manufacturers);
                    } else {
                        if (view.isSelected()) {
                            holder.countries.remove(SelectCarController.ParameterHolder.ManufacturerOptions.values[i]);
                        } else {
                            holder.countries.add(SelectCarController.ParameterHolder.ManufacturerOptions.values[i]);
                        }
                        SelectCarController.saveCountries(holder.countries);
                    }
                    break;
                }
            }
            // The flip comes after the holder update so that the checks above see the old state;
            // it runs even when the view is not one of textViews.
            view.setSelected(!view.isSelected());
        }
    }

    @Override
    public void selectSubView(View view) {

    }

    @Override
    public void showPopupWindow() {

    }
}
