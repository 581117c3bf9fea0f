package com.drarono.fastautoeasy.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

/**
 * Tab button of a RadioGroup: icon (compound drawable from XML) plus text, without the radio
 * circle.
 */
public class ImageRadioButton extends AppCompatRadioButton {

    public ImageRadioButton(Context context) {
        super(context);
        setButtonDrawable(null);
    }

    public ImageRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setButtonDrawable(null);
    }
}
