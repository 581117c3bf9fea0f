/*
 * Keeps three stacks of reusable cell views: text cells, color cells and cell items. Each get
 * method pops the most recently recycled view of its kind, or builds a new one when that stack is
 * empty. Each recycle method pushes a view back for later gets. Text cells are built with this
 * pool passed in. The stacks are plain ArrayLists without locking.
 */
package com.drarono.fastautoeasy.model;

import android.content.Context;

import com.drarono.fastautoeasy.view.CarParamsCell;
import com.drarono.fastautoeasy.view.CarParamsCellItem;
import com.drarono.fastautoeasy.view.CarParamsColorCell;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理view的池子<br>
 * 管理使用过的view，复用
 */
public class CarParamsViewPool {
    /**
     * The capacity of 20 only sizes each list at first. The stacks grow without limit as views are
     * recycled.
     */
    private List<CarParamsCell> mTextCellList = new ArrayList<>(20);
    private List<CarParamsColorCell> mColorCellList = new ArrayList<>(20);
    private List<CarParamsCellItem> mCellItemList = new ArrayList<>(20);

    public CarParamsCell getTextCell(Context context) {
        // Removing from the end keeps the pop cheap, and the pool no longer holds the returned
        // view.
        return mTextCellList.isEmpty() ? new CarParamsCell(context, this) : mTextCellList.remove(mTextCellList.size() - 1);
    }

    public CarParamsColorCell getColorCell(Context context) {
        return mColorCellList.isEmpty() ? new CarParamsColorCell(context) : mColorCellList.remove(mColorCellList.size() - 1);
    }

    public CarParamsCellItem getCellItem(Context context) {
        return mCellItemList.isEmpty() ? new CarParamsCellItem(context) : mCellItemList.remove(mCellItemList.size() - 1);
    }

    public void recyleTextCell(CarParamsCell cell) {
        // There is no duplicate check, so recycling the same view twice lets two later gets return
        // that one view.
        mTextCellList.add(cell);
    }

    public void recyleColorCell(CarParamsColorCell cell) {
        mColorCellList.add(cell);
    }

    public void recyleTextItem(CarParamsCellItem item) {
        mCellItemList.add(item);
    }
}
