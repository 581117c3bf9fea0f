/*
 * Radio button that shows its text in bold while checked and draws an indicator line under the
 * text, centered and as wide as the widest text line. When unchecked, it goes back to the default
 * typeface and draws no line.
 */
package com.drarono.fastautoeasy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.util.UiUtils;

public class BoldRadioButton extends AppCompatRadioButton {
    protected Paint mPaint = new Paint();
    private int mIndicatorColor = UiUtils.getColorRes(R.color.skin_c_login_unfollowed_bg);
    private float mIndicatorHeight = UiUtils.dpToPx(4.0F);


    public BoldRadioButton(Context context) {
        super(context);
    }

    public BoldRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoldRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * These setters return this for chaining and don't redraw; the new value shows on the next
     * draw.
     */
    public BoldRadioButton setIndicatorHeight(float mIndicatorHeight) {
        this.mIndicatorHeight = mIndicatorHeight;
        return this;
    }

    public BoldRadioButton setIndicatorColor(int mIndicatorColor) {
        this.mIndicatorColor = mIndicatorColor;
        return this;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The button's own content is drawn first, so the indicator line sits on top of it.
        super.dispatchDraw(canvas);

        if (!isChecked()) {
            setTypeface(Typeface.DEFAULT);
        } else {
            setTypeface(Typeface.DEFAULT_BOLD);
            mPaint.setColor(mIndicatorColor);
            mPaint.setStrokeWidth(mIndicatorHeight);
            canvas.save();
            TextPaint paint = getPaint();
            int width = 0;
            String[] lines = getText().toString().split("\n");
            for (int i = 0; i < lines.length; i++) {
                // Width of the widest line of multi-line text, measured with the button's own text
                // paint.
                width = width > (int) paint.measureText(lines[i]) ? width : (int) paint.measureText(lines[i]);
            }
            // For example, a view width of 300 and a text width of 100 give left 100, so the line
            // runs from x 100 to x 200 along y = getHeight().
            int left = (getWidth() - width) / 2;

            canvas.translate(left, 0);
            canvas.drawLine(0, getHeight(), width, getHeight(), mPaint);
            canvas.restore();
        }
    }
}
