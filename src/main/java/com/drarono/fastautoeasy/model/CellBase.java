/*
 * Cell data for the comparison table, with one object per car in a line. DefaultCell turns each
 * parameter item into a CellItem of main text and optional price text. PriceCell also keeps the
 * car's summary. ColorCell keeps the items' color strings. Each type has a shared FAKE_ONE
 * placeholder for padding lines, and equality compares contents as unordered lists through
 * isSameList.
 */
package com.drarono.fastautoeasy.model;

import android.text.TextUtils;

import com.drarono.fastautoeasy.db.model.CarInfo;
import com.drarono.fastautoeasy.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * CellView的数据模型<br>
 * 代表着每一个ParamsLineView里面的数据
 */
public abstract class CellBase {

    /**
     * Both null counts as equal. Otherwise both lists must be non-null and the same size, with
     * every element of list1 found in list2 through equals. Order is ignored and duplicates are
     * not counted: [a, a, b] and [a, b, b] pass, since both have size 3 and list2 contains a and
     * b.
     */
    private static boolean isSameList(List list1, List list2) {
        if ((list2 != null) && (list1 != null) && (list1.size() == list2.size())) {
            return list2.containsAll(list1);
        } else if (list2 == null && list1 == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Fills the cell from one car's parameter items.
     */
    public abstract void setParamData(List<CarParamsDetail> itemList);

    /**
     * Gives the cell the car's summary. Only PriceCell keeps it.
     */
    public abstract void setCarSummary(CarInfo summary);

    /**
     * Subclasses must define equality. addEmptyOne finds the placeholder by identity instead, as
     * an empty real cell equals it.
     */
    @Override
    public abstract boolean equals(Object obj);

    /**
     * One display entry in a cell. mFront holds the main text and mPrice an optional second text,
     * and either may be null.
     */
    public static class CellItem {
        public String mFront;
        public String mPrice;

        private CellItem(String front, String price) {
            this.mFront = front;
            this.mPrice = price;
        }

        private CellItem() {
        }

        public CellItem(String text) {
            this.mFront = text;
        }

        /**
         * mFront joins icon and title with a space only when both are present. Icon "A" with title
         * "B" gives "A B", title alone gives "B", and neither gives "". mPrice takes des when it
         * is non-empty and otherwise stays null. detail must not be null.
         */
        public static CellItem Create(CarParamsDetail detail) {
            CellItem cellItem = new CellItem();
            cellItem.mFront = "";
            if (!TextUtils.isEmpty(detail.icon)) {
                cellItem.mFront += detail.icon;
            }
            if (cellItem.mFront.length() > 0) {
                cellItem.mFront += " ";
            }
            if (!TextUtils.isEmpty(detail.title)) {
                cellItem.mFront += detail.title;
            }
            if (!TextUtils.isEmpty(detail.des)) {
                cellItem.mPrice = detail.des;
            }
            return cellItem;
        }

        public static CellItem Create(String front, String price) {
            return new CellItem(front, price);
        }

        @Override
        public boolean equals(Object obj) {
            if (obj != null && obj instanceof CellItem) {
                CellItem cellItem = (CellItem) obj;
                // TextUtils.equals treats two nulls as equal, so entries built from the same
                // strings match.
                return TextUtils.equals(cellItem.mFront, this.mFront) && TextUtils.equals(cellItem.mPrice, this.mPrice);
            } else {
                return false;
            }
        }
    }

    /**
     * 默认的，单元格数据
     */
    public static class DefaultCell extends CellBase {
        /**
         * A single shared placeholder: every padded line refers to this one object, so it must not
         * be changed. Its mCellItems is null.
         */
        public static final DefaultCell FAKE_ONE = new DefaultCell();
        public List<CellItem> mCellItems;

        public DefaultCell(CarParamValue carParamValue) {
        }

        public DefaultCell() {
        }

        /**
         * 将CarParamsDetail转换为CellItem
         *
         * @param itemList
         */
        @Override
        public void setParamData(List<CarParamsDetail> itemList) {
            // For null or empty input, mCellItems is left as it is, which is null on a new cell.
            // Null items are skipped, so the list can be shorter than the input.
            if (!CollectionUtils.isEmpty(itemList)) {
                mCellItems = new ArrayList<>();
                int size = itemList.size();
                for (int i = 0; i < size; i++) {
                    CarParamsDetail detail = itemList.get(i);
                    if (detail != null) {
                        mCellItems.add(CellItem.Create(detail));
                    }
                }
            }
        }

        @Override
        public void setCarSummary(CarInfo summary) {
        }

        @Override
        public boolean equals(Object obj) {
            if (obj != null && obj instanceof DefaultCell) {
                DefaultCell cell2 = (DefaultCell) obj;
                return CellBase.isSameList(mCellItems, cell2.mCellItems);
            } else {
                return false;
            }
        }
    }

    public static class PriceCell extends DefaultCell {
        /**
         * The shared placeholder for price lines, used like DefaultCell.FAKE_ONE.
         */
        public static final PriceCell FAKE_ONE = new PriceCell();
        public CarInfo mCarSummary;

        @Override
        public void setCarSummary(CarInfo summary) {
            this.mCarSummary = summary;
        }

        @Override
        public boolean equals(Object obj) {
            // Returns false for every argument, so no price cell ever counts as equal to another.
            return false;
        }
    }

    public static class ColorCell extends CellBase {
        /**
         * The shared placeholder for color lines. Its colors list is null.
         */
        public static final ColorCell FAKE_ONE = new ColorCell();
        public List<String> colors;

        /**
         * 解析颜色，抽取出来
         *
         * @param list
         */
        @Override
        public void setParamData(List<CarParamsDetail> list) {
            // Copies each item's des in order. Items must be non-null here, unlike DefaultCell,
            // which skips nulls. Empty input leaves colors unchanged.
            if (!CollectionUtils.isEmpty(list)) {
                colors = new ArrayList<>();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    colors.add(list.get(i).des);
                }
            }
        }

        @Override
        public void setCarSummary(CarInfo summary) {
        }

        @Override
        public boolean equals(Object obj) {
            if (obj != null && obj instanceof ColorCell) {
                ColorCell cell2 = (ColorCell) obj;
                return isSameList(colors, cell2.colors);
            } else {
                return false;
            }
        }
    }
}
