/*
 * Names a group of CarSummary entries for a series, stored with mId as its identifying column and
 * value.
 */
package com.drarono.fastautoeasy.db.model;

import com.drarono.fastautoeasy.item.CarBrandTypeMapper;

import java.util.List;

public class CarGroup extends BaseDbModel implements CarBrandTypeMapper.TypedItem {

    /**
     * Column names matching the mId and serialId fields.
     */
    public static final String GROUPID = "mId";
    public static final String SERIALID = "serialId";

    public String name;
    private String mId;
    private String serialId;
    public List<CarSummary> carList;

    /**
     * Type 0 sets groups apart from car items, whose getType returns 1.
     */
    @Override
    public int getType() {
        return 0;
    }

    /**
     * Groups carry no year, so this is an empty string.
     */
    public String getYear() {
        return "";
    }

    /**
     * The group's id is the mId column, and the value comes from mId.
     */
    @Override
    public String getUniqueField() {
        return GROUPID;
    }

    @Override
    public String getUniqueValue() {
        return mId;
    }

    public String getSerialId() {
        return serialId;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }
}
