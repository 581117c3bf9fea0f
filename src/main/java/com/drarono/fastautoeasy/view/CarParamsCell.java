/*
 * Renders one value cell of the parameter table as a vertical stack of CarParamsCellItem rows, one
 * per item of a CellBase.DefaultCell. Rows come from the CarParamsViewPool when one was given, and
 * are created fresh otherwise. clean returns the rows to a pool. DEFAULT_WIDTH, the fixed cell
 * width, is shared with CarParamsColorCell so both kinds of cell have the same width.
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
import com.drarono.fastautoeasy.model.CarParamsItemCleanAble;
import com.drarono.fastautoeasy.model.CarParamsViewPool;
import com.drarono.fastautoeasy.model.CellBase;

public class CarParamsCell extends LinearLayout implements CarParamsItemCleanAble {
    private Paint mPaint = new Paint();
    /**
     * Converted from 130dp once, when the class loads; every cell is laid out at this width.
     */
    public static int DEFAULT_WIDTH = UiUtils.dpToPx(130f);
    private CarParamsViewPool mViewPool;

    public CarParamsCell(Context context, CarParamsViewPool pool) {
        super(context);
        mViewPool = pool;
        init();
    }

    public CarParamsCell(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.TRANSPARENT);
        final int defaultW = DEFAULT_WIDTH;
        // The cell carries its own fixed-width params, but a parent that adds it with other params
        // replaces them, as CarDetailParamsItem does.
        setLayoutParams(new LayoutParams(defaultW, ViewGroup.LayoutParams.WRAP_CONTENT));
        final int left = UiUtils.dpToPx(10f);
        final int top = UiUtils.dpToPx(12f);
        setPadding(left, top, left, top);

        mPaint.setColor(UiUtils.getColorRes(R.color.skin_color_ln_1));
        mPaint.setStrokeWidth(1);
    }

    public CarParamsCell addTextLines(CellBase.DefaultCell cellBase) {
        return addTextLines(cellBase, 0);
    }

    public CarParamsCell addTextLines(CellBase.DefaultCell cellBase, int color) {
        // Existing rows are dropped first, so a reused cell shows only the new data; null or empty
        // input leaves the cell empty.
        removeAllViews();
        if (cellBase != null && !CollectionUtils.isEmpty(cellBase.mCellItems)) {
            for (int i = 0; i < cellBase.mCellItems.size(); i++) {
                CellBase.CellItem cellItem = cellBase.mCellItems.get(i);
                LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each row after the first gets a 5dp gap above it; with three items, the second
                // and third rows are spaced.
                if (i != 0) {
                    layoutParams.topMargin = UiUtils.dpToPx(5f);
                }
                if (mViewPool != null) {
                    // The color is passed through unchanged; 0 means the row's default label
                    // color.
                    addView(mViewPool.getCellItem(getContext()).setData(cellItem.mFront, cellItem.mPrice, color), layoutParams);
                } else {
                    addView(new CarParamsCellItem(getContext()).setData(cellItem.mFront, cellItem.mPrice, color), layoutParams);
                }
            }
        }
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The transparent background set in init lets the layout draw, and the line at width - 1
        // marks this cell's right edge.
        super.onDraw(canvas);
        //画竖线
        canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight(), mPaint);
    }

    @Override
    public void clean(CarParamsViewPool pool) {
        int childCount = getChildCount();
        if (childCount != 0) {
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child instanceof CarParamsCellItem) {
                    pool.recyleTextItem((CarParamsCellItem) child);
                }
            }

            // Removal happens only after the loop, so the getChildAt indices stay valid while each
            // row goes back to the pool.
            removeAllViews();
        }
    }
}
