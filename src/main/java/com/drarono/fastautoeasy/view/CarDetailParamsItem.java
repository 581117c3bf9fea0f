/*
 * Renders one row of a car parameter table: a title on the left and a value cell on the right,
 * taken from a shared CarParamsViewPool. setData clears the right side. For normal or enquiry line
 * data it then fills it with a pooled CarParamsCell built from the line's first cell. clean hands
 * that cell back to the pool before the row is reused. onDraw adds a middle divider and a bottom
 * rule.
 */
package com.drarono.fastautoeasy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.util.UiUtils;
import com.drarono.fastautoeasy.model.CarParamsItemCleanAble;
import com.drarono.fastautoeasy.model.CarParamsLineBaseData;
import com.drarono.fastautoeasy.model.CarParamsLineEnquiryData;
import com.drarono.fastautoeasy.model.CarParamsLineNormalData;
import com.drarono.fastautoeasy.model.CarParamsViewPool;

public class CarDetailParamsItem extends FrameLayout implements CarParamsItemCleanAble {
    private TextView mTitle;
    private FrameLayout mRightContainer;
    /**
     * Given a width of 1 and the line color in init; used for both divider lines.
     */
    private Paint mPaint = new Paint();

    /**
     * Null when built from XML. setData calls into it without a null check, so rows filled through
     * setData need the two-argument constructor.
     */
    private CarParamsViewPool mViewPool;

    public CarDetailParamsItem(Context context, CarParamsViewPool pool) {
        super(context);
        mViewPool = pool;
        init();
    }

    public CarDetailParamsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Giving the frame a background drawable, even a transparent one, makes the framework call
        // onDraw, which draws the dividers.
        setBackgroundColor(Color.TRANSPARENT);
        LayoutInflater.from(getContext()).inflate(R.layout.item_car_detail_carparams, this, true);
        mPaint.setColor(UiUtils.getColorRes(R.color.skin_color_ln_1));
        mPaint.setStrokeWidth(1);

        mTitle = (TextView) findViewById(R.id.title);
        mRightContainer = (FrameLayout) findViewById(R.id.container);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The vertical line sits one pixel left of the horizontal centre, and the bottom rule sits
        // at height - 1 so it stays inside the view's bounds.
        super.onDraw(canvas);
        //画竖线
        canvas.drawLine(getWidth() / 2 - 1, 0, getWidth() / 2 - 1, getHeight(), mPaint);
        //画底线
        canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, mPaint);
    }

    public void setData(CarParamsLineBaseData data) {
        // Clearing first means a reused row never shows an earlier cell beside the new one.
        mRightContainer.removeAllViews();
        mTitle.setVisibility(VISIBLE);
        mTitle.setText(data.mLineTitle);
        if (data instanceof CarParamsLineNormalData) {
            CarParamsLineNormalData carParamsLineNormalData = (CarParamsLineNormalData) data;
            CarParamsCell textCell = mViewPool.getTextCell(getContext());
            // Only mLineCells.get(0) is shown, so the list must hold at least one element.
            textCell.addTextLines(carParamsLineNormalData.mLineCells.get(0));
            mRightContainer.addView(textCell, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if (data instanceof CarParamsLineEnquiryData) {
            CarParamsLineEnquiryData carParamsLineEnquiryData = (CarParamsLineEnquiryData) data;
            CarParamsCell textCell = mViewPool.getTextCell(getContext());
            // Enquiry lines differ only in the left text color, skin_color_tx_8. Normal lines pass
            // color 0, which CarParamsCellItem treats as its default color.
            textCell.addTextLines(carParamsLineEnquiryData.mLineCells.get(0), UiUtils.getColorRes(R.color.skin_color_tx_8));
            mRightContainer.addView(textCell, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            // Any other line type shows its class name as the title and leaves the right side
            // empty.
            mTitle.setText(data.getClass().getSimpleName());
        }
    }

    @Override
    public void clean(CarParamsViewPool pool) {
        // Only child 0 is handled, since setData adds at most one view.
        if(mRightContainer.getChildCount() > 0){
            View child = mRightContainer.getChildAt(0);
            // The cell first returns its own rows to the pool; the cell itself is recycled just
            // below.
            if(child instanceof CarParamsItemCleanAble && mViewPool != null){
                ((CarParamsItemCleanAble)child).clean(mViewPool);
            }

            if(child instanceof CarParamsCell){
                mViewPool.recyleTextCell((CarParamsCell) child);
            }
        }
        //删除所有的
        mRightContainer.removeAllViews();
    }
}
