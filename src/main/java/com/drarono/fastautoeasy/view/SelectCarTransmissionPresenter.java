/*
 * Handles the transmission filter. It has a plain toggle button at index 0 and a second button at
 * index 1 that opens a popup of five automatic sub-options. Toggle choices go into
 * holder.transmissions. The single chosen sub-option goes into holder.transmissionAuto. Both are
 * saved through SelectCarController and restored in initView and initSubView. Selecting a
 * sub-option also changes the second button's label and selected state. The popup is shown above
 * or below that button, depending on the space left before the fragment's submit bar.
 */
package com.drarono.fastautoeasy.view;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.controller.SelectCarController;
import com.drarono.fastautoeasy.fragment.SelectCarByConditionFragment;
import com.drarono.fastautoeasy.util.UiUtils;

import java.util.Set;

public class SelectCarTransmissionPresenter extends SelectCarPresenter {

    public SelectCarTransmissionPresenter(SelectCarByConditionFragment fragment, SelectCarController.ParameterHolder holder, SelectCarGetDataListener listener) {
        super(fragment, holder, listener);
    }

    @Override
    public void initView() {
        TextView textManual = (TextView) view.findViewById(R.id.select_car_transmission_1);
        TextView textOther = (TextView) view.findViewById(R.id.select_car_transmission_2);
        textViews = new TextView[]{textManual, textOther};
        // The second button is a folder view, so MyClickListener does not fetch data when it is
        // tapped; only opening the popup happens.
        folderViews.add(textOther);
        SelectCarPresenter.MyClickListener listener = new SelectCarPresenter.MyClickListener(this);
        for (int i = 0, len = textViews.length; i < len; i++) {
            textViews[i].setOnClickListener(listener);
        }
        Set<String> trans = SelectCarController.getTransmissions();
        for (int i = 0, len = textViews.length; i < len; i++) {
            // Index 1 is skipped because selectView on it would open the popup instead of
            // restoring a selection. Its state is restored from the saved auto value in
            // initSubView.
            if (i != 1 && trans.contains(SelectCarController.ParameterHolder.TransmissionOptions.firstValues[i])) {
                selectView(textViews[i]);
            }
        }
    }

    @Override
    public void initSubView() {
        View popupView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.view_pop_select_car_transmission_auto, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background drawable together with outside-touchable and focusable lets taps outside
        // the popup, or the back key, dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupBg = popupView.findViewById(R.id.view_bg);
        textSubViews = new TextView[]{(TextView) popupView.findViewById(R.id.tv_select_car_transmission_3),
                (TextView) popupView.findViewById(R.id.tv_select_car_transmission_4),
                (TextView) popupView.findViewById(R.id.tv_select_car_transmission_5),
                (TextView) popupView.findViewById(R.id.tv_select_car_transmission_6),
                (TextView) popupView.findViewById(R.id.tv_select_car_transmission_7)};
        for (TextView tv : textSubViews) {
            tv.setBackground(UiUtils.getDrawableRes(R.drawable.skin_drawable_select_car_country_item_bg));
        }
        SelectCarPresenter.MySubClickListener listener = new SelectCarPresenter.MySubClickListener(this);
        for (int i = 0, len = textSubViews.length; i < len; i++) {
            textSubViews[i].setOnClickListener(listener);
        }
        // initSubView runs after initView, so textViews already exists here. A saved auto value
        // marks the second button selected. The matching sub-option is then selected; that
        // sub-option is still unselected at this point, so selectSubView takes its select branch.
        String auto = SelectCarController.getTransmissionAuto();
        if (!TextUtils.isEmpty(auto)) {
            textViews[1].setSelected(true);
            for (int i = 0, len = textSubViews.length; i < len; i++) {
                if (TextUtils.equals(auto, SelectCarController.ParameterHolder.TransmissionOptions.secondValues[i])) {
                    selectSubView(textSubViews[i]);
                    // Sub-option 0 keeps the button's default label; any other sub-option puts its
                    // own text on the button.
                    if (i == 0)
                        textViews[1].setText(R.string.select_car_transmission_2);
                    else
                        textViews[1].setText(textSubViews[i].getText());
                }
            }
        }
    }

    @Override
    public void resetView() {
        if (textViews != null) {
            for (int i = 0, len = textViews.length; i < len; i++) {
                textViews[i].setSelected(false);
            }
            // The second button may still show a sub-option's text, so the default label is put
            // back here.
            textViews[1].setText(R.string.select_car_transmission_2);
            holder.transmissions.clear();
            SelectCarController.saveTransmissions(null);
        }
    }

    @Override
    public void resetSubView() {
        if (textSubViews != null) {
            for (int i = 0, len = textSubViews.length; i < len; i++) {
                textSubViews[i].setSelected(false);
            }
            // Only the sub-option state is cleared here; the main buttons and holder.transmissions
            // are left to resetView.
            holder.transmissionAuto = null;
            SelectCarController.saveTransmissionAuto(null);
        }
    }

    @Override
    public void selectView(View v) {
        if (textViews != null) {
            // The popup button never toggles itself; its selected state changes only through
            // sub-option choices.
            if (textViews[1] == v)
                showPopupWindow();
            else {
                if (v.isSelected()) {
                    for (int i = 0, len = textViews.length; i < len; i++) {
                        if (textViews[i] == v) {
                            holder.transmissions.remove(SelectCarController.ParameterHolder.TransmissionOptions.firstValues[i]);
                        }
                    }
                } else {
                    for (int i = 0, len = textViews.length; i < len; i++) {
                        if (textViews[i] == v) {
                            holder.transmissions.add(SelectCarController.ParameterHolder.TransmissionOptions.firstValues[i]);
                        }
                    }
                }
                // Saved after the add or remove, so the stored set matches the holder before the
                // view's state flips.
                SelectCarController.saveTransmissions(holder.transmissions);
                v.setSelected(!v.isSelected());
            }
        }
    }

    @Override
    public void selectSubView(View v) {
        if (textSubViews != null) {
            // Tapping the chosen sub-option again clears the auto choice, closes the popup and
            // returns the second button to its unselected default look.
            if (v.isSelected()) {
                resetSubView();
                popupWindow.dismiss();
                textViews[1].setText(R.string.select_car_transmission_2);
                textViews[1].setSelected(false);
            } else {
                // Clearing first keeps at most one sub-option selected. It also stores null, which
                // is then overwritten by the newly chosen value below.
                resetSubView();
                v.setSelected(true);
                for (int i = 0, len = textSubViews.length; i < len; i++) {
                    if (textSubViews[i] == v) {
                        if (i == 0)
                            textViews[1].setText(R.string.select_car_transmission_2);
                        else
                            textViews[1].setText(textSubViews[i].getText());
                        textViews[1].setSelected(true);
                        holder.transmissionAuto = SelectCarController.ParameterHolder.TransmissionOptions.secondValues[i];
                        SelectCarController.saveTransmissionAuto(holder.transmissionAuto);
                    }
                }
            }
        }
    }

    @Override
    public void showPopupWindow() {
        // The space below the anchor is the submit bar's screen y, minus the anchor's y, minus the
        // anchor's height. Example: anchor at y 800 with height 100, submit bar at 1500 and popup
        // height 700 give 600, which is under 700. So offsetY is -(100 + 700) = -800, and the
        // popup opens above the anchor with the top-pointing background.
        int[] loc1 = new int[2];
        textViews[1].getLocationOnScreen(loc1);
        int[] loc2 = new int[2];
        fragment.rlSubmit.getLocationOnScreen(loc2);
        // The content is measured with UNSPECIFIED specs so its full natural height is known
        // before it is shown.
        popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int h = popupWindow.getContentView().getMeasuredHeight();
        int offsetY = 0;
        if (loc2[1] - loc1[1] - textViews[1].getHeight() < h) {
            // not enough room below the anchor: show the popup above it
            offsetY = -(textViews[1].getHeight() + h);
            popupBg.setBackground(UiUtils.getDrawableRes(R.drawable.skin_drawable_bg_pop_select_car_level_suv_top));
        } else {
            popupBg.setBackground(UiUtils.getDrawableRes(R.drawable.skin_drawable_select_car_level_suv));
        }
        // Copies the selected sub-option's value into the holder before showing the popup. If none
        // is selected, the holder keeps its current value.
        for (int i = 0, len = textSubViews.length; i < len; i++) {
            if (textSubViews[i].isSelected())
                holder.transmissionAuto = SelectCarController.ParameterHolder.TransmissionOptions.secondValues[i];
        }
        // The popup starts at the anchor's horizontal middle.
        popupWindow.showAsDropDown(textViews[1], textViews[1].getWidth() / 2, offsetY);
    }
}
