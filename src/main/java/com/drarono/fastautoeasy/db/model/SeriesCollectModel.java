/*
 * Entity for the series_collect table that holds a reduced copy of a Serial in private fields with
 * accessors. toSeries builds a new Serial from these values, and addSeriesData overwrites them
 * from a given Serial; both copy the same nine values. isSync and guidePriceRang are changed only
 * through their own setters. The key is the serialID column with the serialID value.
 */
package com.drarono.fastautoeasy.db.model;

/**
 * 车系收集表实体类
 *
 */
public class SeriesCollectModel extends BaseDbModel {
    public static final String TABLE_NAME = "series_collect";

    public static final String SERIES_BRANDNAME = "BrandName";
    /**
     * Column names are used exactly as spelled (for example "coverphpto" and "guidePriceRang");
     * editing the text changes the names this class produces.
     */
    public static final String SERIES_COVERPHOTO = "coverphpto";
    public static final String SERIES_DEALERPRICE = "dealerprice";
    public static final String FULL_SPELLING = "full_spell";

    public static final String SERIES_FROUMID = "froumid";
    public static final String SERIES_ID = "serialID";
    public static final String SERIES_ISSYNC = "issync";
    public static final String SERIES_NAME = "seriesname";
    public static final String SERIES_PICTURE = "picture";
    public static final String NEW_SALE_STATUS = "newSaleStatus";
    public static final String GUIDE_PRICE_RANGE = "guidePriceRang";

    private String aliasName;
    private String brandName;
    private String coverPhoto;
    private String dealerPrice;
    private String forumId;
    private String picture;
    private String serialID;

    private String fullSpelling;
    private String isSync;
    private String newSaleStatus;
    private String guidePriceRang;

    public String getGuidePriceRang() {
        return guidePriceRang;
    }

    public void setGuidePriceRang(String guidePriceRang) {
        this.guidePriceRang = guidePriceRang;
    }

    /**
     * Copies nine values into a new Serial, where some land in differently named fields: the alias
     * name goes into serialName and the cover photo into coverImageUrl. newSaleStatus is assigned
     * directly because Serial has no setter for it. isSync and guidePriceRang are not carried
     * over.
     */
    public Serial toSeries() {
        Serial series = new Serial();
        series.setAliasName(getAliasName());
        series.setBrandName(getBrandName());
        series.setCoverPhoto(getCoverPhoto());
        series.setDealerPrice(getDealerPrice());
        series.setForumID(getForumId());
        series.setPicture(getPicture());
        series.setSerialID(getSerialID());
        series.setFullSpelling(getFullSpelling());
        series.newSaleStatus = getNewSaleStatus();
        return series;
    }

    /**
     * Overwrites nine fields from series, including with null values, so any earlier value is
     * lost. A null series throws NullPointerException on the first getter call, and isSync and
     * guidePriceRang stay unchanged.
     */
    public void addSeriesData(Serial series) {
        this.setAliasName(series.getAliasName());
        this.setBrandName(series.getBrandName());
        this.setCoverPhoto(series.getCoverPhoto());
        this.setDealerPrice(series.getDealerPrice());
        this.setForumId(series.getForumID());
        this.setPicture(series.getPicture());
        this.setSerialID(series.getSerialID());
        this.setFullSpelling(series.getFullSpelling());
        this.setNewSaleStatus(series.newSaleStatus);
    }

    public String getFullSpelling() {
        return fullSpelling;
    }

    public void setFullSpelling(String fullSpelling) {
        this.fullSpelling = fullSpelling;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getDealerPrice() {
        return dealerPrice;
    }

    public void setDealerPrice(String dealerPrice) {
        this.dealerPrice = dealerPrice;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getSerialID() {
        return serialID;
    }

    public void setSerialID(String serialID) {
        this.serialID = serialID;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCoverPhoto() {
        return coverPhoto;
    }

    public void setCoverPhoto(String coverPhoto) {
        this.coverPhoto = coverPhoto;
    }

    public String getIsSync() {
        return isSync;
    }

    public void setIsSync(String isSync) {
        this.isSync = isSync;
    }

    public String getNewSaleStatus() {
        return newSaleStatus;
    }

    public void setNewSaleStatus(String newSaleStatus) {
        this.newSaleStatus = newSaleStatus;
    }

    @Override
    public String getUniqueField() {
        // Returns "serialID", whose case differs from Serial.SERIALID ("SerialID"), so the two
        // entities report different key column names.
        return SERIES_ID;
    }

    @Override
    public String getUniqueValue() {
        return this.serialID;
    }
}
