/*
 * Shows an option-package row of the parameter table: a title, a description and a set of value
 * cells, one per entry in the line data. setData clears the container and adds a CarParamsCell for
 * each entry, taken from the pool when one exists. clean sends those cells back to the pool it is
 * given and empties the container. getScrollView hands the container to callers.
 */
package com.drarono.fastautoeasy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.util.CollectionUtils;
import com.drarono.fastautoeasy.model.CarParamsItemCleanAble;
import com.drarono.fastautoeasy.model.CarParamsLineChoosePackageData;
import com.drarono.fastautoeasy.model.CarParamsViewPool;

public class CarParamsChoosePackageItem extends FrameLayout implements CarParamsItemCleanAble{
    private LinearLayout mContainer;
    private TextView mTitle, mDesc;

    /**
     * Null when built from XML; setData then builds its cells without a pool.
     */
    private CarParamsViewPool mViewPool;

    public CarParamsChoosePackageItem(Context context, CarParamsViewPool pool) {
        super(context);
        mViewPool = pool;
        init();
    }

    public CarParamsChoosePackageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.adapter_series_param_choose_package, this, true);
        mTitle = (TextView) findViewById(R.id.header_view);
        mDesc = (TextView) findViewById(R.id.text_desc);
        mContainer = (LinearLayout) findViewById(R.id.linear_container);
    }

    public void setData(CarParamsLineChoosePackageData data) {
        // Clearing happens even for null data, so a null call leaves an empty container under the
        // old title and description.
        mContainer.removeAllViews();
        if (data != null) {
            mDesc.setText(data.desc);
            mTitle.setText(data.mLineTitle);
            if (!CollectionUtils.isEmpty(data.mLineCells)) {
                int cellCount = data.mLineCells.size();
                // Cells are added in list order; three line cells give three CarParamsCell
                // children.
                for (int i = 0; i < cellCount; i++) {
                    if(mViewPool != null){
                        CarParamsCell cell = mViewPool.getTextCell(getContext());
                        cell.addTextLines(data.mLineCells.get(i));
                        mContainer.addView(cell);
                    }else{
                        // A cell built with a null pool creates its rows directly instead of
                        // reusing them.
                        CarParamsCell cell = new CarParamsCell(getContext(), null);
                        cell.addTextLines(data.mLineCells.get(i));
                        mContainer.addView(cell);
                    }
                }
            }
        }
    }

    public View getScrollView() {
        return mContainer;
    }

    @Override
    public void clean(CarParamsViewPool pool) {
        if(mContainer != null && mContainer.getChildCount() != 0){
            int childCount = mContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = mContainer.getChildAt(i);
                if (child instanceof CarParamsCell) {
                    // This uses the pool passed in rather than mViewPool, so it also works for
                    // items built from XML.
                    pool.recyleTextCell((CarParamsCell) child);
                }
            }

            mContainer.removeAllViews();
        }
    }
}
