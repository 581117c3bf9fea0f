/*
 * Holds one car-series record as public fields, mostly strings, next to string constants that name
 * the column or key for each value. Most accessors read or write the field of the same name, but
 * several do not. The alias name is kept in serialName, the cover photo in coverImageUrl and PV in
 * uv, and the group name reads BrandName. toSeriesCollectModel copies a subset of the values into
 * a new collection-table entity. getUniqueField and getUniqueValue pair the SERIALID column name
 * with the serialId value as this record's key.
 */
package com.drarono.fastautoeasy.db.model;

/**
 * 车系数据
 */
public class Serial extends BaseDbModel {
    /**
     * Fixes the class version for Java serialization; changing it makes instances serialized under
     * the old value fail to deserialize.
     */
    private static final long serialVersionUID = 3858356997806958925L;

    public static final String TABLE_NAME = "Serial";
    /**
     * Column names are used exactly as written, with mixed case (for example "BrandName" next to
     * "hotorder"). The value named by ALIASNAME is held in serialName, not in a field called
     * AliasName.
     */
    public static final String ALIASNAME = "AliasName";
    public static final String GFIMGNUM = "GfImgNum";
    public static final String KJIMGNUM = "KjImgNum";
    public static final String NSIMGNUM = "NsImgNum";
    public static final String TJIMGNUM = "TjImgNum";
    public static final String WGIMGNUM = "WgImgNum";
    public static final String BRANDNAME = "BrandName";
    public static final String COVERPHOTO = "CoverPhoto";
    public static final String DEALERPRICE = "DealerPrice";
    public static final String DISPLACEMENT = "Displacement";
    public static final String FULLSPELLING = "FullSpelling";
    public static final String LEVEL = "Level";
    public static final String PICTURE = "Picture";
    public static final String SERIALID = "SerialID";
    public static final String HOTORDER = "hotorder";
    public static final String HOTFLAG = "hotflag";
    public static final String IMGCOUNT = "imgCount";
    public static final String BRANDID = "BrandId";
    public static final String MASTERID = "masterID";
    /**
     * The constant name and its text "froumid" are spelled as shown and back the ForumID field.
     * SeriesCollectModel.SERIES_FROUMID holds the same string.
     */
    public static final String FROUMID = "froumid";
    public static final String INITIAL = "Initial";
    public static final String LAST_CAR_TIME_TO_MARKET = "lastCarTimeToMarket";
    public static final String LAST_CAR_TIME_TO_MARKET_TEXT = "lastCarTimeToMarketText";
    public static final String FIELD_HISTORY = "history";
    public static final String IS_HAVE_IMAGE = "isHaveImage";
    //Used to search
    public static final String SEARCH = "searchtime";
    public static final String OFFICIALFUEL = "officialfuel";
    public static final String SUMMARYFUEL = "SummaryFuel";
    public static final String PV_SERIES = "pv";
    /**
     * 参考价格区间
     */
    public static final String REFERENCEPRICERANGE = "referencePriceRange";
    public static final String REPAIRPOLICY = "RepairPolicy";
    public static final String NEW_SALE_STATUS = "newSaleStatus";
    public static final String COUNTRY = "country";
    public static final String SHAREURL = "shareUrl";
    public static final String CONVERIMG = "converImg";
    public static final String SALESTATUS = "saleStatus";
    public static final String SERIALLINK = "serialLink";
    public static final String FIRST_CAR_TIME_TO_MARKET = "firstCarTimeToMarket";

    /**
     * SALESTATE ("saleState") and SALESTATUS ("saleStatus") are two separate keys that back two
     * separate fields, SaleState and saleStatus.
     */
    public static final String SALESTATE = "saleState";
    /**
     * Sale status codes are strings, so they must be compared as text with equals. For example,
     * "-1".equals(status) matches, but a numeric comparison is not possible without parsing.
     */
    public static final String SALE_STATUS_STOP = "-1";
    public static final String SALE_STATUS_AVAILABLE = "1";
    public static final String SALE_STATUS_WAIT = "0";
    public static final String SALE_STATUS_WILL_GO_PUBLIC = "100";
    public static final String SALE_STATUS_GO_PUBLIC_SERIAL_LATEST = "101";
    public static final String SALE_STATUS_GO_PUBLIC_CAR_LATEST = "102";
    /**
     * Backs getAliasName and setAliasName; toString prints it as serialName.
     */
    public String serialName;
    public String BrandName;
    public String BrandId;
    /**
     * Backs getCoverPhoto and setCoverPhoto. It is separate from coverImg, which has the key
     * CONVERIMG and no accessor here.
     */
    public String coverImageUrl;
    public String dealerPrice;
    public String Displacement;
    public String FullSpelling;
    public String GfImgNum;
    public String Initial;
    public String KjImgNum;
    public String Level;
    public String masterID;
    public String NsImgNum;
    public String Picture;
    /**
     * Backs getPV and setPV and receives the pv argument of the three-argument constructor.
     */
    public String uv;
    public String SaleState;
    public String serialId;
    public String TjImgNum;
    public String WgImgNum;
    public String hotflag;
    public String hotorder;
    public String ForumID;
    public String searchtime;
    public String OfficialFuel;
    public String SummaryFuel;
    public String RepairPolicy;
    public String Country;
    /**
     * Has no column constant in this class and is read and written through ismIsLast and
     * setmIsLast.
     */
    public boolean mIsLast;
    public String saleStatus;
    public String imgCount;
    public String shareUrl;
    public String referencePriceRange;
    /**
     * The only int value field, so it is 0, not null, until it is set.
     */
    public int history;
    public String lastCarTimeToMarket;
    public String serialLink;
    public String coverImg;
    public String lastCarTimeToMarketText;
    public String newSaleStatus;
    public String isHaveImage;
    public String firstCarTimeToMarket;

    public String getSearchtime() {
        return searchtime;
    }

    public void setSearchtime(String searchtime) {
        this.searchtime = searchtime;
    }

    /**
     * The name argument goes into BrandName, not serialName. getBrandName and getGroupName
     * therefore return it, while getAliasName and serialId stay null.
     */
    public Serial(String name, String picture, String pv) {
        this.BrandName = name;
        this.Picture = picture;
        this.uv = pv;
    }

    /**
     * Leaves every string null, mIsLast false and history 0. SeriesCollectModel.toSeries starts
     * from this and sets its fields afterwards.
     */
    public Serial() {

    }

    /**
     * Builds a new SeriesCollectModel from eight values: alias name, brand name, cover photo,
     * dealer price, forum ID, picture, serial ID and newSaleStatus. Its fullSpelling, isSync and
     * guidePriceRang stay null. For example, serialId "123" gives a result whose getSerialID()
     * returns "123".
     */
    public SeriesCollectModel toSeriesCollectModel() {
        SeriesCollectModel collectModel = new SeriesCollectModel();
        collectModel.setAliasName(getAliasName());
        collectModel.setBrandName(getBrandName());
        collectModel.setCoverPhoto(getCoverPhoto());
        collectModel.setDealerPrice(getDealerPrice());
        collectModel.setForumId(getForumID());
        collectModel.setPicture(getPicture());
        // Reads the field directly; the value is the same one getSerialID returns.
        collectModel.setSerialID(this.serialId);
        collectModel.setNewSaleStatus(newSaleStatus);
        return collectModel;
    }

    public String getSaleState() {
        return SaleState;
    }

    public void setSaleState(String saleState) {
        SaleState = saleState;
    }

    public String getSerialID() {
        return this.serialId;
    }

    public boolean ismIsLast() {
        return mIsLast;
    }

    public void setmIsLast(boolean mIsLast) {
        this.mIsLast = mIsLast;
    }

    public void setSerialID(String serialID) {
        this.serialId = serialID;
    }

    public String getTjImgNum() {
        return TjImgNum;
    }

    public void setTjImgNum(String tjImgNum) {
        TjImgNum = tjImgNum;
    }

    public String getWgImgNum() {
        return WgImgNum;
    }

    public void setWgImgNum(String wgImgNum) {
        WgImgNum = wgImgNum;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

    /**
     * The PV value is stored in uv.
     */
    public String getPV() {
        return uv;
    }

    public void setPV(String pv) {
        this.uv = pv;
    }


    /**
     * The alias name is stored in serialName.
     */
    public String getAliasName() {
        return serialName;
    }

    public void setAliasName(String serialName) {
        this.serialName = serialName;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public String getCoverPhoto() {
        return this.coverImageUrl;
    }

    public void setCoverPhoto(String coverPhoto) {
        this.coverImageUrl = coverPhoto;
    }

    public String getDealerPrice() {
        return dealerPrice;
    }

    public void setDealerPrice(String dealerPrice) {
        this.dealerPrice = dealerPrice;
    }

    public String getDisplacement() {
        return Displacement;
    }

    public void setDisplacement(String displacement) {
        Displacement = displacement;
    }

    public String getFullSpelling() {
        return FullSpelling;
    }

    public void setFullSpelling(String fullSpelling) {
        FullSpelling = fullSpelling;
    }

    public String getGfImgNum() {
        return GfImgNum;
    }

    public void setGfImgNum(String gfImgNum) {
        GfImgNum = gfImgNum;
    }

    public String getInitial() {
        return Initial;
    }

    public void setInitial(String initial) {
        Initial = initial;
    }

    public String getKjImgNum() {
        return KjImgNum;
    }

    public void setKjImgNum(String kjImgNum) {
        KjImgNum = kjImgNum;
    }

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
    }

    public String getMasterID() {
        return masterID;
    }

    public void setMasterID(String masterID) {
        this.masterID = masterID;
    }

    public String getNsImgNum() {
        return NsImgNum;
    }

    public void setNsImgNum(String nsImgNum) {
        NsImgNum = nsImgNum;
    }

    public String getHotflag() {
        return hotflag;
    }

    public void setHotflag(String hotflag) {
        this.hotflag = hotflag;
    }

    public String getHotorder() {
        return hotorder;
    }

    public void setHotorder(String hotorder) {
        this.hotorder = hotorder;
    }

    public String getForumID() {
        return ForumID;
    }

    public void setForumID(String forumID) {
        ForumID = forumID;
    }

    public String getOfficialFuel() {
        return OfficialFuel;
    }

    public void setOfficialFuel(String officialFuel) {
        OfficialFuel = officialFuel;
    }

    public String getSummaryFuel() {
        return SummaryFuel;
    }

    public void setSummaryFuel(String summaryFuel) {
        SummaryFuel = summaryFuel;
    }

    public String getRepairPolicy() {
        return RepairPolicy;
    }

    public void setRepairPolicy(String repairPolicy) {
        RepairPolicy = repairPolicy;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    /**
     * Returns the same BrandName value as getBrandName.
     */
    public String getGroupName() {
        return BrandName;
    }

    @Override
    public String toString() {
        // Lists most fields, but omits history, lastCarTimeToMarket, lastCarTimeToMarketText,
        // newSaleStatus, isHaveImage and firstCarTimeToMarket. It labels coverImg as converImg and
        // prints null fields as "null".
        return "Serial{" +
                "serialName='" + serialName + '\'' +
                ", BrandName='" + BrandName + '\'' +
                ", BrandId='" + BrandId + '\'' +
                ", coverImageUrl='" + coverImageUrl + '\'' +
                ", dealerPrice='" + dealerPrice + '\'' +
                ", Displacement='" + Displacement + '\'' +
                ", FullSpelling='" + FullSpelling + '\'' +
                ", GfImgNum='" + GfImgNum + '\'' +
                ", Initial='" + Initial + '\'' +
                ", KjImgNum='" + KjImgNum + '\'' +
                ", Level='" + Level + '\'' +
                ", masterID='" + masterID + '\'' +
                ", NsImgNum='" + NsImgNum + '\'' +
                ", Picture='" + Picture + '\'' +
                ", uv='" + uv + '\'' +
                ", saleState='" + SaleState + '\'' +
                ", serialId='" + serialId + '\'' +
                ", TjImgNum='" + TjImgNum + '\'' +
                ", WgImgNum='" + WgImgNum + '\'' +
                ", hotflag='" + hotflag + '\'' +
                ", hotorder='" + hotorder + '\'' +
                ", ForumID='" + ForumID + '\'' +
                ", searchtime='" + searchtime + '\'' +
                ", OfficialFuel='" + OfficialFuel + '\'' +
                ", SummaryFuel='" + SummaryFuel + '\'' +
                ", RepairPolicy='" + RepairPolicy + '\'' +
                ", Country='" + Country + '\'' +
                ", mIsLast=" + mIsLast +
                ", saleStatus='" + saleStatus + '\'' +
                ", imgCount='" + imgCount + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", referencePriceRange='" + referencePriceRange + '\'' +
                ", serialLink='" + serialLink + '\'' +
                ", converImg='" + coverImg + '\'' +
                '}';
    }

    @Override
    public String getUniqueField() {
        // Returns the column name "SerialID"; getUniqueValue supplies the matching value.
        return SERIALID;
    }

    @Override
    public String getUniqueValue() {
        // Stays null until setSerialID is called; neither constructor sets it.
        return this.serialId;
    }
}
