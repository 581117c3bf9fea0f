/*
 * Handles a multi-select grid of twelve vehicle-level options, stored as a set in holder.levels.
 * The eighth option, index 7, instead opens a popup of six SUV sub-levels, and their single choice
 * is kept in holder.suvLevel. Grid clicks toggle one value in the set and persist it with
 * saveLevels. Popup clicks replace the one sub-level, relabel and mark the eighth option, and
 * persist with saveLevelSuv. resetView clears the set and the eighth option's look but not the
 * stored sub-level. initView and initSubView each restore their own saved state through the normal
 * select paths.
 */
package com.drarono.fastautoeasy.view;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.controller.SelectCarController;
import com.drarono.fastautoeasy.fragment.SelectCarByConditionFragment;
import com.drarono.fastautoeasy.util.UiUtils;

import java.util.Set;

/**
 * 车型级别选择
 */
public class SelectCarLevelsPresenter extends SelectCarPresenter {

    public SelectCarLevelsPresenter(SelectCarByConditionFragment fragment, SelectCarController.ParameterHolder holder, SelectCarGetDataListener selectCarGetDataListener) {
        super(fragment, holder, selectCarGetDataListener);
    }

    @Override
    public void initView() {

        TextView tvSelectCarLevel1 = (TextView) view.findViewById(R.id.tv_select_car_level_1);
        TextView tvSelectCarLevel2 = (TextView) view.findViewById(R.id.tv_select_car_level_2);

        // setCompoundDrawables draws with the drawable's own bounds, so the selector is sized to
        // the plain icon's minimum width and height. If that icon cannot be loaded, no bounds are
        // set.
        Drawable drawableBg = UiUtils.getDrawableRes(R.drawable.ic_weixingche_nor);
        Drawable drawableRes = UiUtils.getDrawableRes(R.drawable.skin_drawable_ic_weixingche_selector);
        if (drawableBg != null)
            drawableRes.setBounds(0, 0, drawableBg.getMinimumWidth(), drawableBg.getMinimumHeight());
        tvSelectCarLevel1.setCompoundDrawables(null, drawableRes, null, null);

        TextView tvSelectCarLevel3 = (TextView) view.findViewById(R.id.tv_select_car_level_3);
        TextView tvSelectCarLevel4 = (TextView) view.findViewById(R.id.tv_select_car_level_4);
        TextView tvSelectCarLevel5 = (TextView) view.findViewById(R.id.tv_select_car_level_5);
        TextView tvSelectCarLevel6 = (TextView) view.findViewById(R.id.tv_select_car_level_6);
        TextView tvSelectCarLevel7 = (TextView) view.findViewById(R.id.tv_select_car_level_7);
        TextView tvSelectCarLevel8 = (TextView) view.findViewById(R.id.tv_select_car_level_8);
        TextView tvSelectCarLevel9 = (TextView) view.findViewById(R.id.tv_select_car_level_9);
        TextView tvSelectCarLevel10 = (TextView) view.findViewById(R.id.tv_select_car_level_10);

        Drawable drawableBg1 = UiUtils.getDrawableRes(R.drawable.ic_mianbaoche_nor);
        Drawable drawableRes1 = UiUtils.getDrawableRes(R.drawable.skin_drawable_ic_mianbaoche_selector);
        if (drawableBg1 != null)
            drawableRes1.setBounds(0, 0, drawableBg1.getMinimumWidth(), drawableBg1.getMinimumHeight());
        tvSelectCarLevel10.setCompoundDrawables(null, drawableRes1, null, null);

        // Positions here index CountryOptions.firstValues. Index 7 is the SUV folder option that
        // the rest of the class refers to by number.
        textViews = new TextView[]{
                tvSelectCarLevel1,
                tvSelectCarLevel2,
                tvSelectCarLevel3,
                tvSelectCarLevel4,
                tvSelectCarLevel5,
                tvSelectCarLevel6,

                tvSelectCarLevel7,
                tvSelectCarLevel8,
                tvSelectCarLevel9,
                tvSelectCarLevel10,
                (TextView) view.findViewById(R.id.tv_select_car_level_11),
                (TextView) view.findViewById(R.id.tv_select_car_level_12)
        };


        // 该项点击后弹出子选项
        folderViews.add(tvSelectCarLevel8);

        SelectCarPresenter.MyClickListener clickListener = new SelectCarPresenter.MyClickListener(this);
        for (TextView textView : textViews) {
            textView.setOnClickListener(clickListener);
        }

        // Index 7 is skipped because its state comes from the saved sub-level in initSubView.
        // Every other saved value is replayed through selectView, which adds it back to
        // holder.levels because the view starts unselected.
        Set<String> levels = SelectCarController.getLevels();
        for (int i = 0, textViewsLength = textViews.length; i < textViewsLength; i++) {
            if (i != 7 && levels.contains(SelectCarController.ParameterHolder.CountryOptions.firstValues[i])) {
                selectView(textViews[i]);
            }
        }

    }

    @Override
    public void initSubView() {
        // suv subview layout
        View popLayout = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.view_pop_select_car_level_suv, null);
        popupWindow = new PopupWindow(popLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // An empty background, together with outside-touchable and focusable, lets a tap outside
        // or the back key dismiss the popup on platform versions where PopupWindow needs a
        // background for this.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);


        // popWindow's background view
        popupBg = popLayout.findViewById(R.id.view_bg);

        // Entry positions index CountryOptions.secondValues. Entry 0 shows the folder option's
        // default label instead of its own text.
        textSubViews = new TextView[]{
                (TextView) popLayout.findViewById(R.id.tv_select_car_suv_1),
                (TextView) popLayout.findViewById(R.id.tv_select_car_suv_2),
                (TextView) popLayout.findViewById(R.id.tv_select_car_suv_3),
                (TextView) popLayout.findViewById(R.id.tv_select_car_suv_4),
                (TextView) popLayout.findViewById(R.id.tv_select_car_suv_5),
                (TextView) popLayout.findViewById(R.id.tv_select_car_suv_6),
        };

        // set text selector drawableBg
        for (TextView textView : textSubViews) {
            textView.setBackground(UiUtils.getDrawableRes(R.drawable.skin_drawable_select_car_country_item_bg));
        }

        // sub item click listener
        SelectCarPresenter.MySubClickListener subClickListener = new SelectCarPresenter.MySubClickListener(this);
        for (TextView textView : textSubViews) {
            textView.setOnClickListener(subClickListener);
        }

        // show choice
        String levelSuv = SelectCarController.getLevelSuv();
        // A null or empty saved sub-level leaves the folder option unmarked. On a match, the label
        // set here is set again by selectSubView, which also stores the value in holder.suvLevel
        // and saves it.
        if (!TextUtils.isEmpty(levelSuv)) {
            textViews[7].setSelected(true);
            for (int i = 0, length = textSubViews.length; i < length; i++) {
                if (TextUtils.equals(levelSuv, SelectCarController.ParameterHolder.CountryOptions.secondValues[i])) {
                    TextView v = textSubViews[i];
                    if (i == 0) {
                        textViews[7].setText(R.string.select_height_level8_txt);
                    } else {
                        textViews[7].setText(v.getText());
                    }
                    selectSubView(v);
                    break;
                }
            }
        }

    }

    @Override
    public void resetView() {
        if (textViews != null) {
            for (TextView textView : textViews) {
                textView.setSelected(false);
            }
            // 恢复默认文字
            textViews[7].setText(R.string.select_height_level8_txt);
            // Only the level set is cleared, with null passed to clear the stored copy;
            // holder.suvLevel and its saved value are not changed here.
            holder.levels.clear();
            SelectCarController.saveLevels(null);
        }
    }

    @Override
    public void resetSubView() {
        if (textSubViews != null) {
            for (TextView textView : textSubViews) {
                textView.setSelected(false);
            }
            // Null is the cleared sub-level in both holder and storage.
            holder.suvLevel = null;
            SelectCarController.saveLevelSuv(null);
        }
    }

    @Override
    public void selectView(View view) {

        if (textViews != null) {
            // The folder option has no entry in the set. Clicking it only opens the popup, whether
            // or not it is selected.
            if (textViews[7] == view) {
                showPopupWindow();
            } else {
                for (int i = 0, textViewsLength = textViews.length; i < textViewsLength; i++) {
                    TextView textView = textViews[i];
                    if (textView == view) {
                        // The flag is read before the flip at the end, so selected means remove
                        // and unselected means add. Clicking an unselected textViews[3] adds
                        // firstValues[3], then saves the whole set.
                        if (view.isSelected()) {
                            holder.levels.remove(SelectCarController.ParameterHolder.CountryOptions.firstValues[i]);
                        } else {
                            holder.levels.add(SelectCarController.ParameterHolder.CountryOptions.firstValues[i]);
                        }
                        SelectCarController.saveLevels(holder.levels);
                        break;
                    }
                }
                view.setSelected(!view.isSelected());
            }
        }

    }

    @Override
    public void selectSubView(View view) {
        if (textSubViews != null) {
            // A tap on the chosen sub-level clears it, closes the popup and returns the folder
            // option to its default, unselected look. A tap on another entry keeps the popup open
            // and replaces the earlier choice, because resetSubView runs first.
            if (view.isSelected()) {
                resetSubView();
                popupWindow.dismiss();
                textViews[7].setText(R.string.select_height_level8_txt);
                textViews[7].setSelected(false);
            } else {
                resetSubView();
                view.setSelected(true);
                for (int i = 0, viewCounts = textSubViews.length; i < viewCounts; i++) {
                    if (textSubViews[i] == view) {
                        // Entry 0 keeps the folder option's default label.
                        if (i == 0) {
                            textViews[7].setText(R.string.select_height_level8_txt);
                        } else {
                            textViews[7].setText(textSubViews[i].getText());
                        }
                        textViews[7].setSelected(true);
                        holder.suvLevel = SelectCarController.ParameterHolder.CountryOptions.secondValues[i];
                        SelectCarController.saveLevelSuv(holder.suvLevel);
                    }
                }
            }
        }
    }

    @Override
    public void showPopupWindow() {

        int[] location9 = new int[2];
        textViews[7].getLocationOnScreen(location9);
        int[] location10 = new int[2];
        fragment.rlSubmit.getLocationOnScreen(location10);
        // measure(0, 0) passes unspecified specs, so the content reports its natural height before
        // it is shown.
        popupWindow.getContentView().measure(0, 0);
        int pupHeight = popupWindow.getContentView().getMeasuredHeight();//获取测量后的高度

        // The room below the folder option is the submit bar's top minus the option's top minus
        // its height.
        int showPupHeight = location10[1] - location9[1] - textViews[7].getHeight();

        //找到弹窗最顶部 控制三角朝上还是朝下的背景

        int yOffset = 0;
        // Example: with the option top at 900, a height of 100 and the bar at 1300, there are 300
        // px of room. A 400 px popup does not fit, so yOffset is -(400+100) = -500, which lifts it
        // from below the option to end at the option's top. The background is switched to the
        // matching direction.
        if (showPupHeight < pupHeight) {  //需要向上弹出
            yOffset = -(pupHeight + textViews[7].getHeight());
            popupBg.setBackground(UiUtils.getDrawableRes(R.drawable.skin_drawable_bg_pop_select_car_level_suv_top));
        } else {  //向下弹出
            yOffset = 0;
            popupBg.setBackground(UiUtils.getDrawableRes(R.drawable.skin_drawable_select_car_level_suv));
        }

        // 记录已选中的子项
        for (int i = 0, length = textSubViews.length; i < length; i++) {
            // Only holder is updated from the marked entry, and nothing is saved. If several
            // entries were marked, the last one would win.
            if (textSubViews[i].isSelected()) {
                holder.suvLevel = SelectCarController.ParameterHolder.CountryOptions.secondValues[i];
            }
        }

        //设置popupwindow在 文本宽度的 一半
        popupWindow.showAsDropDown(textViews[7], textViews[7].getWidth() / 2, yOffset);

    }


    @Override
    public void addClickEvent(View view) {
        super.addClickEvent(view);

        if (!view.isSelected() && view == textViews[7]) {
        }
    }

}
