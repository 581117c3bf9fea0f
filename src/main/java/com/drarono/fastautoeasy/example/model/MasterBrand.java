/*
 * Model for one master brand row, cached in its own table. The unique field name and masterId (as
 * a string) form the key pair it reports to BaseDbModel. The initial doubles as the suspension
 * tag, so IndexBar and A-Z headers group brands by it.
 */
package com.drarono.fastautoeasy.example.model;

import com.drarono.fastautoeasy.db.model.BaseDbModel;
import com.drarono.fastautoeasy.suspension.SuspensionItem;

/**
 * 主品牌: one row of car/getmasterbrandlist, cached in its own table. The initial letter is the
 * suspension (A-Z header) tag.
 */
public class MasterBrand extends BaseDbModel implements SuspensionItem {

    public static final String MASTERID = "masterId";

    private int masterId;
    private String name;
    private String logoUrl;
    private String initial;
    /**
     * -1 means no longer on sale.
     */
    private int saleStatus;

    public int getMasterId() {
        return masterId;
    }

    public String getName() {
        return name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getInitial() {
        return initial;
    }

    public int getSaleStatus() {
        return saleStatus;
    }

    @Override
    public String getSuspensionTag() {
        return initial;
    }

    @Override
    public boolean isShowSuspension() {
        // Every brand asks for a header. IndexBar scrolls to the first item carrying a letter, so
        // the list must be ordered by initial for that item to start its group.
        return true;
    }

    @Override
    public String getUniqueField() {
        return MASTERID;
    }

    @Override
    public String getUniqueValue() {
        // The int id is turned into text, e.g. 8 becomes "8", because the unique value is a
        // String.
        return String.valueOf(masterId);
    }

    @Override
    public String toString() {
        return "MasterBrand{" +
                "masterId=" + masterId +
                ", name='" + name + '\'' +
                ", initial='" + initial + '\'' +
                ", saleStatus=" + saleStatus +
                '}';
    }
}
