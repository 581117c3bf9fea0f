/*
 * A radio button that, while checked, draws an indicator line along its bottom edge. The line is
 * centred under the text and is as wide as the widest text line. Its colour and thickness default
 * to a skin colour and 4dp. Chainable setters change them, and dispatchDraw reads them on every
 * draw.
 */
package com.drarono.fastautoeasy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.util.UiUtils;

public class MRadioButton extends AppCompatRadioButton {
    protected Paint mPaint = new Paint();

    public MRadioButton(Context context) {
        super(context);

    }

    public MRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    private int mIndicatorColor = UiUtils.getColorRes(R.color.skin_c_login_unfollowed_bg);
    private float mIndicatorHeight = UiUtils.dpToPx(4.0F);

    /**
     * Takes pixels, not dp, and returns this so calls can be chained. No invalidate is called, so
     * the new value shows on the next redraw.
     */
    public MRadioButton setIndicatorHeight(float indicatorHeight) {
        mIndicatorHeight = indicatorHeight;
        return this;
    }

    public MRadioButton setIndicatorColor(int color) {
        mIndicatorColor = color;
        return this;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (isChecked()) {
            mPaint.setColor(mIndicatorColor);
            mPaint.setStrokeWidth(mIndicatorHeight);
            canvas.save();
            TextPaint paint = getPaint();
            // Splitting on newlines makes a multi-line label's indicator match its widest line
            // rather than the whole text run.
            String[] split = getText().toString().split("\n");

            int w = 0;
            for (int i = 0; i < split.length; i++) {
                w = w > (int) paint.measureText(split[i]) ? w : (int) paint.measureText(split[i]);
            }
            // Example: a 200px-wide button with 120px of text gives padding 40, so the line runs
            // from x=40 to x=160.
            int padding = (getWidth() - w) / 2;
            canvas.translate(padding, 0);
            // The line is drawn at y = getHeight(), so the stroke is centred on the bottom edge of
            // the view.
            canvas.drawLine(0, getHeight(), w, getHeight(), mPaint);
            canvas.restore();
        }


    }
}
