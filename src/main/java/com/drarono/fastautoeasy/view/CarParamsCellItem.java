/*
 * Shows one label-and-value line inside a parameter cell, built in code as two text views side by
 * side. The left label fills the remaining width through weight 1, and the right value wraps its
 * text. Pooled items may have setData called on them again, and both setData forms reset the label
 * color.
 */
package com.drarono.fastautoeasy.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.util.UiUtils;

public class CarParamsCellItem extends LinearLayout {
    private TextView mLeft, mRight;

    public CarParamsCellItem(Context context) {
        super(context);
        init();
    }

    public CarParamsCellItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.TRANSPARENT);
        mLeft = new TextView(getContext());
        mLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mLeft.setTextColor(UiUtils.getColorRes(R.color.skin_color_tx_2));
        // Width 0 with weight 1 lets the label take whatever width the value text leaves over.
        LayoutParams leftParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftParams.weight = 1f;
        addView(mLeft, leftParams);

        mRight = new TextView(getContext());
        mRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // This padding is in raw pixels, not dp.
        mRight.setPadding(10, 0, 0, 0);
        mRight.setTextColor(UiUtils.getColorRes(R.color.skin_color_tx_3));
        addView(mRight);
    }

    public CarParamsCellItem setData(String front, String price) {
        mLeft.setText(front);
        mRight.setText(price);
        // Resetting the color clears any custom color left from an earlier use of the same item.
        mLeft.setTextColor(UiUtils.getColorRes(R.color.skin_color_tx_2));
        return this;
    }

    public CarParamsCellItem setData(String front, String price, int color) {
        mLeft.setText(front);
        mRight.setText(price);
        // A color of 0 selects the default skin_color_tx_2; any other value is applied as given.
        if(color != 0){
            mLeft.setTextColor(color);
        }else{
            mLeft.setTextColor(UiUtils.getColorRes(R.color.skin_color_tx_2));
        }
        return this;
    }
}
