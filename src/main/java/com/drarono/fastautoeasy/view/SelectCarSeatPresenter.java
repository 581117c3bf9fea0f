/*
 * Handles the seat-count filter as five toggle buttons that can be selected together. Button i
 * stands for the id at ListOfParamIds.values[i]. Each toggle adds or removes that id in the shared
 * holder's seats set and saves the set through SelectCarController. On start, saved seat ids are
 * replayed through selectView, so the buttons, the holder and the stored set agree again.
 */
package com.drarono.fastautoeasy.view;

import android.view.View;
import android.widget.TextView;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.controller.SelectCarController;
import com.drarono.fastautoeasy.fragment.SelectCarByConditionFragment;

import java.util.Set;

public class SelectCarSeatPresenter extends SelectCarPresenter {
    public SelectCarSeatPresenter(SelectCarByConditionFragment fragment, SelectCarController.ParameterHolder holder, SelectCarGetDataListener listener) {
        super(fragment, holder, listener);
    }

    @Override
    public void initView() {
        textViews = new TextView[]{(TextView) view.findViewById(R.id.tv_select_car_seats_1),
                (TextView) view.findViewById(R.id.tv_select_car_seats_2),
                (TextView) view.findViewById(R.id.tv_select_car_seats_3),
                (TextView) view.findViewById(R.id.tv_select_car_seats_4),
                (TextView) view.findViewById(R.id.tv_select_car_seats_5)};
        SelectCarPresenter.MyClickListener listener = new SelectCarPresenter.MyClickListener(this);
        for (int i = 0, len = textViews.length; i < len; i++) {
            textViews[i].setOnClickListener(listener);
        }
        // Restoring goes through selectView rather than setSelected, so each saved id is also
        // re-added to holder.seats and saved again. This relies on every button starting
        // unselected.
        Set<String> seats = SelectCarController.getSeats();
        for (int i = 0, len = textViews.length; i < len; i++) {
            if (seats.contains(SelectCarController.ParameterHolder.ListOfParamIds.values[i])) {
                selectView(textViews[i]);
            }
        }
    }

    @Override
    public void initSubView() {

    }

    @Override
    public void resetView() {
        if (textViews != null) {
            for (int i = 0, len = textViews.length; i < len; i++) {
                textViews[i].setSelected(false);
            }
            // The holder and the stored seats are cleared together, so a later restore in initView
            // finds nothing to select.
            holder.seats.clear();
            SelectCarController.saveSeats(null);
        }
    }

    @Override
    public void resetSubView() {

    }

    @Override
    public void selectView(View v) {
        if (textViews != null) {
            // The old selected state decides the action: a selected button removes its id, an
            // unselected one adds it. The state is flipped only after that, at the end. Example:
            // tapping an unselected button 3 adds values[2], then marks it selected.
            if (v.isSelected()) {
                for (int i = 0, len = textViews.length; i < len; i++) {
                    if (textViews[i] == v) {
                        holder.seats.remove(SelectCarController.ParameterHolder.ListOfParamIds.values[i]);
                        SelectCarController.saveSeats(holder.seats);
                    }
                }
            } else {
                for (int i = 0, len = textViews.length; i < len; i++) {
                    if (textViews[i] == v) {
                        holder.seats.add(SelectCarController.ParameterHolder.ListOfParamIds.values[i]);
                        SelectCarController.saveSeats(holder.seats);
                    }
                }
            }
            // Runs for any view passed in, including one not found in textViews; such a view
            // changes state but the holder does not.
            v.setSelected(!v.isSelected());
        }
    }

    @Override
    public void selectSubView(View v) {

    }

    @Override
    public void showPopupWindow() {

    }
}
