/*
 * Drives sixteen independent toggle options on the select-car-by-condition screen, each matched by
 * position to an entry of FULL_MORE_PARAMS. The holder's moreParams set holds the chosen entries,
 * and every change is saved through SelectCarController. A clear link, shown only while something
 * is chosen, resets all options and then calls getData. initView restores saved choices by
 * toggling each option whose entry is in the saved set.
 */
package com.drarono.fastautoeasy.view;

import android.view.View;
import android.widget.TextView;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.controller.SelectCarController;
import com.drarono.fastautoeasy.fragment.SelectCarByConditionFragment;

import java.util.Set;

public class SelectCarConfigurationPresenter extends SelectCarPresenter {

    private TextView tvConfigurationClear;

    public SelectCarConfigurationPresenter(SelectCarByConditionFragment v, SelectCarController.ParameterHolder holder, SelectCarGetDataListener listener) {
        super(v, holder, listener);
    }

    @Override
    public void initView() {

        tvConfigurationClear = (TextView) view.findViewById(R.id.tv_configuration_clear);
        tvConfigurationClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the selection before getData is called.
                resetView();
                getData();
            }
        });

        textViews = new TextView[]{
                (TextView) view.findViewById(R.id.tv_select_car_configuration_1),
                (TextView) view.findViewById(R.id.tv_select_car_configuration_2),
                (TextView) view.findViewById(R.id.tv_select_car_configuration_3),
                (TextView) view.findViewById(R.id.tv_select_car_configuration_4),
                (TextView) view.findViewById(R.id.tv_select_car_configuration_5),
                (TextView) view.findViewById(R.id.tv_select_car_configuration_6),
                (TextView) view.findViewById(R.id.tv_select_car_configuration_7),
                (TextView) view.findViewById(R.id.tv_select_car_configuration_8),
                (TextView) view.findViewById(R.id.tv_select_car_configuration_9),
                (TextView) view.findViewById(R.id.tv_select_car_configuration_10),
                (TextView) view.findViewById(R.id.tv_select_car_configuration_11),
                (TextView) view.findViewById(R.id.tv_select_car_configuration_12),
                (TextView) view.findViewById(R.id.tv_select_car_configuration_13),
                (TextView) view.findViewById(R.id.tv_select_car_configuration_14),
                (TextView) view.findViewById(R.id.tv_select_car_configuration_15),
                (TextView) view.findViewById(R.id.tv_select_car_configuration_16),
        };

        MyClickListener listener = new MyClickListener(SelectCarConfigurationPresenter.this);
        for (TextView tv : textViews) {
            tv.setOnClickListener(listener);
        }

        // Each restored option goes through selectView, which adds it to holder.moreParams and
        // saves the set again. This expects the options to start unselected, since selectView
        // would otherwise turn them off.
        Set<String> moreParams = SelectCarController.getMoreParams();
        for (int i = 0; i < textViews.length; i++) {
            // FULL_MORE_PARAMS needs at least sixteen entries, in the same order as textViews.
            if (moreParams.contains(SelectCarController.ParameterHolder.FULL_MORE_PARAMS[i])) {
                selectView(textViews[i]);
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
     * Clears the holder set, saves null through the controller and hides the clear link. Skipped
     * entirely before initView.
     */
    @Override
    public void resetView() {
        if (textViews != null) {
            for (TextView tv : textViews) {
                tv.setSelected(false);
            }
            holder.moreParams.clear();
            SelectCarController.saveMoreParams(null);
            if (tvConfigurationClear != null) {
                tvConfigurationClear.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void resetSubView() {

    }

    /**
     * Finds the view's index, then removes or adds that entry depending on its state before the
     * toggle; an unselected third option adds FULL_MORE_PARAMS[2]. A view not in textViews changes
     * no entry but is still toggled and saved.
     */
    @Override
    public void selectView(View view) {
        if (textViews != null) {
            for (int i = 0; i < textViews.length; i++) {
                if (textViews[i] == view) {
                    if (view.isSelected()) {
                        holder.moreParams.remove(SelectCarController.ParameterHolder.FULL_MORE_PARAMS[i]);
                    } else {
                        holder.moreParams.add(SelectCarController.ParameterHolder.FULL_MORE_PARAMS[i]);
                    }
                    break;
                }
            }

            view.setSelected(!view.isSelected());
            SelectCarController.saveMoreParams(holder.moreParams);
            // The clear link follows the set: hidden when the set is empty, visible otherwise.
            tvConfigurationClear.setVisibility(holder.moreParams.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void selectSubView(View view) {

    }
}
