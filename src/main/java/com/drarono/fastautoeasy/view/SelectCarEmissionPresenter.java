/*
 * Handles a single-choice pick of one emission option out of six. The choice is stored as a string
 * in holder.emission and persisted through SelectCarController.saveEmission. Each choice is the
 * PriceRanges.values entry at the clicked view's position. initView restores the saved string
 * through the same selectView path.
 */
package com.drarono.fastautoeasy.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.controller.SelectCarController;
import com.drarono.fastautoeasy.fragment.SelectCarByConditionFragment;

/**
 * 排放标准选择
 */
public class SelectCarEmissionPresenter extends SelectCarPresenter {

    public SelectCarEmissionPresenter(SelectCarByConditionFragment fragment, SelectCarController.ParameterHolder holder, SelectCarGetDataListener selectCarGetDataListener) {
        super(fragment, holder, selectCarGetDataListener);
    }

    @Override
    public void initView() {

        // Positions in this array index PriceRanges.values, so their order decides each option's
        // value.
        textViews = new TextView[]{
                (TextView) view.findViewById(R.id.tv_select_car_emissions_1),
                (TextView) view.findViewById(R.id.tv_select_car_emissions_2),
                (TextView) view.findViewById(R.id.tv_select_car_emissions_3),
                (TextView) view.findViewById(R.id.tv_select_car_emissions_4),
                (TextView) view.findViewById(R.id.tv_select_car_emissions_5),
                (TextView) view.findViewById(R.id.tv_select_car_emissions_6),
        };

        SelectCarPresenter.MyClickListener clickListener = new SelectCarPresenter.MyClickListener(this);
        for (TextView textView : textViews) {
            textView.setOnClickListener(clickListener);
        }

        String emission = SelectCarController.getEmission();
        for (int i = 0, textViewsLength = textViews.length; i < textViewsLength; i++) {
            // TextUtils.equals accepts a null saved value. Only an exact string match selects a
            // view, and the first match wins.
            if (TextUtils.equals(emission, SelectCarController.ParameterHolder.PriceRanges.values[i])) {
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

            // The empty string is the cleared state written to both holder and storage.
            holder.emission = "";
            SelectCarController.saveEmission(holder.emission);
        }
    }

    @Override
    public void resetSubView() {

    }

    @Override
    public void selectView(View view) {

        if (textViews != null) {
            // A second tap on the chosen option clears it. Any other tap clears all options first
            // so that only one stays selected, then stores that position's value.
            if (view.isSelected()) {
                resetView();
            } else {
                resetView();
                view.setSelected(true);
                for (int i = 0, length = textViews.length; i < length; i++) {
                    if (textViews[i] == view) {
                        holder.emission = SelectCarController.ParameterHolder.PriceRanges.values[i];
                        SelectCarController.saveEmission(holder.emission);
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
