/*
 * Builds one row of the parameter comparison sheet in code: a fixed-width title beside a
 * horizontal container of cells borrowed from a CarParamsViewPool. setData first returns the
 * previous cells through clean, then picks the cell kind from the runtime class of the line data.
 * This lets a row be rebound many times while cells are reused by every row sharing the pool.
 * getScrollView exposes the cell container so the caller can scroll it.
 */
package com.drarono.fastautoeasy.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.model.CarParamsItemCleanAble;
import com.drarono.fastautoeasy.model.CarParamsLineBaseData;
import com.drarono.fastautoeasy.model.CarParamsLineColorData;
import com.drarono.fastautoeasy.model.CarParamsLineEnquiryData;
import com.drarono.fastautoeasy.model.CarParamsViewPool;
import com.drarono.fastautoeasy.model.CellBase;
import com.drarono.fastautoeasy.util.CollectionUtils;
import com.drarono.fastautoeasy.util.UiUtils;

/**
 * One compare row: the parameter title above one pooled cell per car. The cell row is the scroll
 * view that follows the header's horizontal scroll.
 */
public class CarParamsNormalLineItem extends FrameLayout implements CarParamsItemCleanAble {
    private TextView mTitle;
    private LinearLayout mContainer;

    private CarParamsViewPool mViewPool;

    public CarParamsNormalLineItem(Context context, CarParamsViewPool pool) {
        super(context);
        // Without a shared pool the row makes a private one, so cells are still reused across its
        // own rebinds but not with other rows.
        mViewPool = pool != null ? pool : new CarParamsViewPool();
        init();
    }

    private void init() {
        // The title takes the sheet's 100dp left column; the cells line up under the head cars.
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.HORIZONTAL);
        mTitle = new TextView(getContext());
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTitle.setTextColor(UiUtils.getColorRes(R.color.skin_color_tx_3));
        int padding = UiUtils.dpToPx(10f);
        mTitle.setPadding(padding, UiUtils.dpToPx(6f), padding, 0);
        root.addView(mTitle, new LinearLayout.LayoutParams(UiUtils.dpToPx(100f), LayoutParams.WRAP_CONTENT));
        mContainer = new LinearLayout(getContext());
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Zero width with weight 1 gives the cell container all the width left after the 100dp
        // title.
        root.addView(mContainer, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Normal lines show text cells, enquiry (price) lines highlighted text cells, color lines
     * color squares. The previous cells go back to the pool first.
     */
    public void setData(CarParamsLineBaseData data) {
        // Cleaning runs before the null check, so a null line leaves the row with no cells while
        // the title keeps its previous text.
        clean(mViewPool);
        if (data == null) {
            return;
        }
        mTitle.setText(data.mLineTitle);
        if (CollectionUtils.isEmpty(data.mLineCells)) {
            return;
        }
        // The instanceof test is on the line, not on each cell, so every cell of a line is cast to
        // the same type. A color line needs ColorCell cells and the other lines need DefaultCell,
        // or the cast throws.
        for (Object cell : data.mLineCells) {
            if (data instanceof CarParamsLineColorData) {
                mContainer.addView(mViewPool.getColorCell(getContext()).setColors((CellBase.ColorCell) cell));
            } else if (data instanceof CarParamsLineEnquiryData) {
                // Enquiry lines pass an extra text color so their values stand out from plain
                // lines.
                mContainer.addView(mViewPool.getTextCell(getContext())
                        .addTextLines((CellBase.DefaultCell) cell, UiUtils.getColorRes(R.color.skin_color_tx_8)));
            } else {
                mContainer.addView(mViewPool.getTextCell(getContext()).addTextLines((CellBase.DefaultCell) cell));
            }
        }
    }

    public View getScrollView() {
        return mContainer;
    }

    @Override
    public void clean(CarParamsViewPool pool) {
        // Text cells are cleaned with the same pool before being recycled. Children of any other
        // type are detached by removeAllViews without being recycled.
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            View child = mContainer.getChildAt(i);
            if (child instanceof CarParamsCell) {
                ((CarParamsCell) child).clean(pool);
                pool.recyleTextCell((CarParamsCell) child);
            } else if (child instanceof CarParamsColorCell) {
                pool.recyleColorCell((CarParamsColorCell) child);
            }
        }
        // Children are detached only after the loop so the indices stay stable while iterating.
        mContainer.removeAllViews();
    }
}
