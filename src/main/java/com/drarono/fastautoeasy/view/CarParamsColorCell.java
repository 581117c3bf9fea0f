/*
 * Draws a car's color swatches as a grid of small squares, eight per line, inside a cell as wide
 * as CarParamsCell. setColors stores the color strings and requests layout. onMeasure sizes the
 * height from the number of lines. onDraw fills each square, outlines it in gray, then draws a
 * right divider. The spacing constants are static and computed once from dp values.
 */
package com.drarono.fastautoeasy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.util.CollectionUtils;
import com.drarono.fastautoeasy.util.UiUtils;
import com.drarono.fastautoeasy.model.CellBase;

import java.util.List;

public class CarParamsColorCell extends View {
    private static final int LINE_COUNT = 8;
    private static int TOP_BOTTOM_PADING = UiUtils.dpToPx(15f);
    private static int LEFT_RIGHT_LINE_PADING = UiUtils.dpToPx(10f);
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mRightLinePaint = new Paint();
    /**
     * Eight squares plus seven gaps of 0.7 × SIDE add up to 8 + 4.9 = 12.9 sides, so dividing the
     * inner width by 12.9 fits one full line. Adding 0.5 rounds to the nearest pixel.
     */
    private static int SIDE = (int) ((CarParamsCell.DEFAULT_WIDTH - LEFT_RIGHT_LINE_PADING - LEFT_RIGHT_LINE_PADING) / 12.9f + 0.5f);
    /**
     * Horizontal gap between neighbouring squares on one line.
     */
    private static int MAIDDLE_PADING = (int) (SIDE * 0.7f);

    private List<String> mColors;

    public CarParamsColorCell(Context context) {
        super(context);
        init();
    }

    private void init() {
        mPaint.setStrokeWidth(2);

        mRightLinePaint.setColor(UiUtils.getColorRes(R.color.skin_color_ln_1));
        mRightLinePaint.setStrokeWidth(1);
        setLayoutParams(new LinearLayout.LayoutParams(CarParamsCell.DEFAULT_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public CarParamsColorCell setColors(CellBase.ColorCell cellBase) {
        // Both branches call requestLayout so the height follows the new color count; null or
        // empty input measures to height 0.
        if (cellBase != null && !CollectionUtils.isEmpty(cellBase.colors)) {
            mColors = cellBase.colors;
            requestLayout();
        } else {
            mColors = null;
            requestLayout();
        }
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSize = 0;
        if (!CollectionUtils.isEmpty(mColors)) {
            int colorCount = mColors.size();
            // The line count is the color count divided by eight, rounded up. For 10 colors, 1 + 1
            // = 2 lines, and the height becomes 2 × TOP_BOTTOM_PADING + 3 ×
            // LEFT_RIGHT_LINE_PADING.
            int lineNum = colorCount / LINE_COUNT;
            if ((colorCount % LINE_COUNT) > 0) {
                lineNum += 1;
            }
            heightSize = TOP_BOTTOM_PADING * 2 + (lineNum * 2 - 1) * LEFT_RIGHT_LINE_PADING;
        }

        // The width is taken straight from the spec size, whatever the measure mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!CollectionUtils.isEmpty(mColors)) {
            canvas.drawColor(Color.TRANSPARENT);
            canvas.save();
            // Translating once places every square inside the padding, so the positions below
            // start at 0.
            canvas.translate(LEFT_RIGHT_LINE_PADING, TOP_BOTTOM_PADING);
            int colorCount = mColors.size();
            for (int i = 0; i < colorCount; i++) {
                int lineIndex = i / LINE_COUNT;
                int rowIndex = i % LINE_COUNT;
                // For i = 9: lineIndex is 1 and rowIndex is 1. The square therefore starts one
                // SIDE plus one MAIDDLE_PADING to the right, and one SIDE plus
                // LEFT_RIGHT_LINE_PADING down.
                float left = rowIndex * SIDE + rowIndex * MAIDDLE_PADING;
                float top = lineIndex * SIDE + lineIndex * LEFT_RIGHT_LINE_PADING;
                mPaint.setStyle(Paint.Style.FILL);
                try {
                    mPaint.setColor(Color.parseColor(mColors.get(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                canvas.drawRect(left, top, left + SIDE, top + SIDE, mPaint);
                mPaint.setStyle(Paint.Style.STROKE);
                // The same rectangle is drawn again as a 2-pixel gray outline.
                mPaint.setColor(Color.GRAY);
                canvas.drawRect(left, top, left + SIDE, top + SIDE, mPaint);
            }
            // Restoring first draws the divider in view coordinates at the right edge; with no
            // colors, neither squares nor divider are drawn.
            canvas.restore();

            //画竖线
            canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight(), mRightLinePaint);
        }
    }
}
