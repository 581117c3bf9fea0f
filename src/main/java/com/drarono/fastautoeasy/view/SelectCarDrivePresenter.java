/*
 * Lets the user pick one drive value from two direct options plus a third option that opens a
 * popup of four more choices. The chosen value is kept as a single int in holder.drive and
 * persisted with SelectCarController.saveDrive. The direct and popup choices exclude each other,
 * because picking either resets both groups first. A popup choice also rewrites the third option's
 * label to show it. initView restores a saved value that matches a direct option, and initSubView
 * restores one that matches a popup entry, each through the normal select path.
 */
package com.drarono.fastautoeasy.view;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.controller.SelectCarController;
import com.drarono.fastautoeasy.fragment.SelectCarByConditionFragment;
import com.drarono.fastautoeasy.util.UiUtils;

/**
 * 驱动方式选择
 */
public class SelectCarDrivePresenter extends SelectCarPresenter {

    public SelectCarDrivePresenter(SelectCarByConditionFragment fragment, SelectCarController.ParameterHolder holder, SelectCarGetDataListener selectCarGetDataListener) {
        super(fragment, holder, selectCarGetDataListener);
    }

    @Override
    public void initView() {

        TextView tv1 = (TextView) view.findViewById(R.id.tv_select_car_drive_1);
        TextView tv2 = (TextView) view.findViewById(R.id.tv_select_car_drive_2);
        TextView tv3 = (TextView) view.findViewById(R.id.tv_select_car_drive_3);

        textViews = new TextView[]{
                tv1,
                tv2,
                tv3
        };

        folderViews.add(tv3);

        SelectCarPresenter.MyClickListener clickListener = new SelectCarPresenter.MyClickListener(this);
        for (TextView textView : textViews) {
            textView.setOnClickListener(clickListener);
        }

        // Index 2 is skipped because that option only opens the popup; a saved popup value is
        // matched against secondValues in initSubView instead. The break stops at the first match.
        int choice = SelectCarController.getDrive();
        for (int i = 0, textViewsLength = textViews.length; i < textViewsLength; i++) {
            if (i != 2 && choice == SelectCarController.ParameterHolder.DriveOptions.firstValues[i]) {
                TextView v = textViews[i];
                selectView(v);
                break;
            }
        }
    }

    @Override
    public void initSubView() {
        // drive subview layout
        View popLayout = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.view_pop_select_car_drive, null);
        popupWindow = new PopupWindow(popLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // An empty background, together with outside-touchable and focusable, lets a tap outside
        // or the back key dismiss the popup on platform versions where PopupWindow needs a
        // background for this.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // popWindow's background view
        popupBg = popLayout.findViewById(R.id.view_bg);

        // Positions here index DriveOptions.secondValues. Entry 0 leaves the third option showing
        // its default label instead of the entry's own text.
        textSubViews = new TextView[]{
                (TextView) popLayout.findViewById(R.id.tv_select_car_drive_4),
                (TextView) popLayout.findViewById(R.id.tv_select_car_drive_5),
                (TextView) popLayout.findViewById(R.id.tv_select_car_drive_6),
                (TextView) popLayout.findViewById(R.id.tv_select_car_drive_7),
        };

        // set text selector drawableBg
        for (TextView textView : textSubViews) {
            textView.setBackgroundDrawable(UiUtils.getDrawableRes(R.drawable.skin_drawable_select_car_country_item_bg));
        }

        // sub item click listener
        SelectCarPresenter.MySubClickListener subClickListener = new SelectCarPresenter.MySubClickListener(this);
        for (TextView textView : textSubViews) {
            textView.setOnClickListener(subClickListener);
        }

        // show choice
        int choice = SelectCarController.getDrive();
        // Restoring goes through selectSubView, which resets both groups and then stores and saves
        // the matched value again.
        for (int i = 0, length = textSubViews.length; i < length; i++) {
            if (choice == SelectCarController.ParameterHolder.DriveOptions.secondValues[i]) {
                TextView v = textSubViews[i];
                selectSubView(v);
                break;
            }
        }

    }

    @Override
    public void resetView() {
        if (textViews != null) {
            for (TextView textView : textViews) {
                textView.setSelected(false);
            }

            // Restores the third option's default label, which a popup choice may have replaced.
            textViews[2].setText(R.string.select_car_drive_3);

            // Zero is the cleared drive value written to both holder and storage.
            holder.drive = 0;
            SelectCarController.saveDrive(holder.drive);
        }
    }

    @Override
    public void resetSubView() {
        if (textSubViews != null) {
            for (TextView textView : textSubViews) {
                textView.setSelected(false);
            }
            holder.drive = 0;
            SelectCarController.saveDrive(holder.drive);
        }
    }

    @Override
    public void selectView(View view) {
        if (textViews != null) {
            // The popup option stores no value itself. From the unselected state it first clears
            // any direct choice, and in every case it then opens the popup, where the value is
            // picked.
            if (textViews[2] == view) {
                if (!view.isSelected()) {
                    resetView();
                }
                showPopupWindow();
            } else {
                // A tap on the selected option clears the choice. A tap on another option clears
                // both groups, including any popup pick, then stores firstValues at that position;
                // the second option stores firstValues[1].
                if (view.isSelected()) {
                    resetView();
                } else {
                    resetView();
                    resetSubView();
                    view.setSelected(true);
                    for (int i = 0, viewCounts = textViews.length; i < viewCounts; i++) {
                        if (textViews[i] == view) {
                            holder.drive = SelectCarController.ParameterHolder.DriveOptions.firstValues[i];
                            SelectCarController.saveDrive(holder.drive);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void selectSubView(View view) {
        if (textSubViews != null) {
            // A tap on the chosen popup entry clears everything and closes the popup. A tap on
            // another entry keeps the popup open, clears both groups, then marks the third option
            // selected with this entry's label and value.
            if (view.isSelected()) {
                resetSubView();
                resetView();
                view.setSelected(false);
                popupWindow.dismiss();
            } else {
                resetSubView();
                resetView();
                view.setSelected(true);
                for (int i = 0, viewCounts = textSubViews.length; i < viewCounts; i++) {
                    if (textSubViews[i] == view) {
                        // Entry 0 keeps the default label rather than showing its own text.
                        if (i == 0) {
                            textViews[2].setText(R.string.select_car_drive_3);
                        } else {
                            textViews[2].setText(textSubViews[i].getText().toString());
                        }
                        textViews[2].setSelected(true);
                        holder.drive = SelectCarController.ParameterHolder.DriveOptions.secondValues[i];
                        SelectCarController.saveDrive(holder.drive);
                    }
                }
            }

        }
    }

    @Override
    public void showPopupWindow() {

        int[] location3 = new int[2];
        textViews[2].getLocationOnScreen(location3);
        int[] location4 = new int[2];
        fragment.rlSubmit.getLocationOnScreen(location4);
        // measure(0, 0) passes unspecified specs, so the content reports its natural height before
        // it is shown.
        popupWindow.getContentView().measure(0, 0);
        int pupHeight = popupWindow.getContentView().getMeasuredHeight();//获取测量后的高度

        // This is the room left between the anchor row and the top of the submit bar, found by
        // subtracting the anchor's top and a row height from the bar's top.
        int showPupHeight = location4[1] - location3[1] - textViews[1].getHeight();

        //找到弹窗最顶部 控制三角朝上还是朝下的背景

        int yOffset = 0;
        // Example: with the anchor top at 900, a row height of 100 and the bar at 1300, there are
        // 300 px of room. A 400 px popup does not fit, so yOffset is -(400+100) = -500, which
        // moves it from below the anchor to end at the anchor's top. The background is swapped to
        // match the direction.
        if (showPupHeight < pupHeight) {  //需要向上弹出
            yOffset = -(pupHeight + textViews[1].getHeight());
            popupBg.setBackgroundDrawable(UiUtils.getDrawableRes(R.drawable.skin_drawable_bg_pop_select_car_level_suv_top));
        } else {  //向下弹出
            yOffset = 0;
            popupBg.setBackgroundDrawable(UiUtils.getDrawableRes(R.drawable.skin_drawable_select_car_level_suv));
        }

        // 记录已选中的子项
        for (int i = 0, length = textSubViews.length; i < length; i++) {
            // Only holder is set from the marked entry; nothing is saved here.
            if (textSubViews[i].isSelected()) {
                holder.drive = SelectCarController.ParameterHolder.DriveOptions.secondValues[i];
            }
        }

        //设置popupwindow在 文本宽度的 一半
        popupWindow.showAsDropDown(textViews[2], textViews[2].getWidth() / 2, yOffset);

    }
}
