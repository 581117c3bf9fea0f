/*
 * One line of the parameter comparison table, holding a group name, a display title and one cell
 * per compared car. newInstance picks the subclass from the parameter key. The constructor that
 * takes a row sets the title and then calls the subclass's createLineCells. The no-arg form gives
 * an empty line that addEmptyOne can pad.
 */
package com.drarono.fastautoeasy.model;

import android.text.TextUtils;

import com.drarono.fastautoeasy.service.CarParamsBuilder;

import java.util.List;

/**
 * 参数对比界面，每一行的抽象数据
 */
public class CarParamsLineBaseData<T> implements Groupable {
    public String mGroupName;
    public List<T> mLineCells;
    public String mLineTitle;
    /**
     * This is the row the line was built from. It stays null with the no-arg constructor, which
     * makes isSameData return false.
     */
    private CarParamsBuilder.ComparisonRow mNetData;

    @Override
    public String getGroupName() {
        return mGroupName;
    }

    public CarParamsLineBaseData() {
    }

    /**
     * The title is the detail title plus the unit in brackets: "Length" with unit "mm" gives
     * "Length[mm]". createLineCells runs before the subclass constructor body, so overrides must
     * not rely on subclass field initializers. With null data nothing is set and mLineCells stays
     * null.
     */
    public CarParamsLineBaseData(CarParamsBuilder.ComparisonRow netData) {
        if (netData != null) {
            this.mNetData = netData;
            this.mGroupName = netData.name;
            this.mLineTitle = netData.detail.title;
            if (!TextUtils.isEmpty(netData.detail.unit)) {
                this.mLineTitle = this.mLineTitle + "[" + netData.detail.unit + "]";
            }
            createLineCells(netData);
        }
    }

    /**
     * Subclasses fill mLineCells here with one cell per car. The base version builds nothing.
     */
    public void createLineCells(CarParamsBuilder.ComparisonRow netData) {
    }

    /**
     * The base version adds nothing. Each subclass passes its own placeholder to addPlaceholder.
     */
    public void addEmptyOne() {

    }

    /**
     * Appends the placeholder cell unless the line already ends with it, as a line held in both
     * the full and the differing lists does. Matched by identity: an empty real cell equals it.
     */
    protected void addPlaceholder(T placeholder) {
        // While mLineCells is null, as after a null row, nothing is added.
        if (mLineCells != null && (mLineCells.isEmpty() || mLineCells.get(mLineCells.size() - 1) != placeholder)) {
            mLineCells.add(placeholder);
        }
    }

    /**
     * The color and average-price keys get their own cell types, and every other key gets plain
     * text cells. A null key makes the String switch throw NullPointerException.
     */
    public static CarParamsLineBaseData newInstance(CarParamsBuilder.ComparisonRow netData) {
        CarParamsLineBaseData lineData = null;
        switch (netData.detail.key) {
            case "Car_OutStat_BodyColorRGB":
                lineData = new CarParamsLineColorData(netData);
                break;
            case "AveragePrice":
                lineData = new CarParamsLineEnquiryData(netData);
                break;
            default:
                lineData = new CarParamsLineNormalData(netData);
                break;
        }
        return lineData;
    }

    /**
     * Uses the same key mapping, but builds an empty line whose list is ready for addEmptyOne.
     */
    public static CarParamsLineBaseData newInstance(String key) {
        CarParamsLineBaseData lineData = null;
        switch (key) {
            case "Car_OutStat_BodyColorRGB":
                lineData = new CarParamsLineColorData();
                break;
            case "AveragePrice":
                lineData = new CarParamsLineEnquiryData();
                break;
            default:
                lineData = new CarParamsLineNormalData();
                break;
        }
        return lineData;
    }

    /**
     * 返回数据是否完全相同
     *
     * @return 相同的为true
     */
    public boolean isSameData() {
        return mNetData != null && mNetData.identical;
    }
}
