/*
 * A serializable data card of string fields (csID, csName, price ranges, images, country, oil,
 * carType, links, brandId, forumId and market times), two int sale states and a boolean image
 * flag. Public constants give a table name and key strings for other code to use when storing or
 * reading these values. The class itself reads none of them. Every field is private, and each
 * getter and setter stores or returns the value as given, with no checks.
 */
package com.drarono.fastautoeasy.model;

import java.io.Serializable;

/**
 * The fixed serialVersionUID lets instances written before still load after fields are added.
 * Removing or retyping a field can break loading them.
 */
public class CarTypeCard implements Serializable {

    /**
     * These are fixed literals, not taken from the fields. Renaming a field leaves them as they
     * are, and changing a value changes the key that callers use. Compare values rather than
     * constant names when mapping to fields.
     */
    public static final String TABLE_NAME = "CarTypeCard";
    public static final String BRANDID = "brandId";
    public static final String CONVERIMG = "converImg";
    public static final String WHITECOVRTIMG = "whiteCoverImg";
    public static final String CSID = "csID";
    public static final String CSNAME = "csName";
    public static final String MASTERID = "Masterd";
    public static final String GUIDEPRICERANGE = "guidePriceRange";
    public static final String REFERENCEPRICERANGE = "referencePriceRange";
    public static final String IMGCOUNT = "imgCount";
    public static final String COUNTRY = "country";
    public static final String OIL = "oil";
    public static final String CARTYPE = "carType";
    public static final String SHAREURL = "shareUrl";
    public static final String SERIALLINK = "serialLink";
    // csID,csName, Masterd, guidePriceRange, referencePriceRange,
    // converImg, imgCount, country, oil, carType, shareUrl,serialLink
    private static final long serialVersionUID = 3858806958925L;
    /**
     * Ids, prices and counts such as imgCount are all kept as strings. Nothing here parses or
     * checks their format.
     */
    private String csID;
    private String csName;
    /**
     * The field is spelled Masterd with a capital M. It is read through getMasterd and set through
     * setMasterd.
     */
    private String Masterd;
    private String guidePriceRange;
    private String referencePriceRange;
    private String coverImg;
    private String whiteCoverImg;
    private String imgCount;
    private String country;
    private String oil;
    private String carType;
    private String shareUrl;
    private String serialLink;
    private String brandId;
    private String forumId;
    /**
     * Both sale states default to 0 until set.
     */
    private int saleStatus;
    private int newSaleStatus;
    /**
     * Market times are stored as plain strings. lastCarTimeToMarketText is a separate text value,
     * not derived from lastCarTimeToMarket.
     */
    private String firstCarTimeToMarket;
    private String lastCarTimeToMarket;
    private String lastCarTimeToMarketText;
    /**
     * Defaults to false. It is reached through isHaveImage and setHaveImage.
     */
    private boolean isHaveImage;

    public String getWhiteCoverImg() {
        return whiteCoverImg;
    }

    public void setWhiteCoverImg(String whiteCoverImg) {
        this.whiteCoverImg = whiteCoverImg;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getCsID() {
        return csID;
    }

    public String getCsName() {
        return csName;
    }

    public String getMasterd() {
        return Masterd;
    }

    public String getGuidePriceRange() {
        return guidePriceRange;
    }

    public String getReferencePriceRange() {
        return referencePriceRange;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getImgCount() {
        return imgCount;
    }

    public String getCountry() {
        return country;
    }

    public String getOil() {
        return oil;
    }

    public String getCarType() {
        return carType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSerialLink() {
        return serialLink;
    }

    public void setCsID(String csID) {
        this.csID = csID;
    }

    public void setCsName(String csName) {
        this.csName = csName;
    }

    public void setMasterd(String masterd) {
        // The capitalized field name differs from the parameter masterd, so no this is needed to
        // reach it.
        Masterd = masterd;
    }

    public void setGuidePriceRange(String guidePriceRange) {
        this.guidePriceRange = guidePriceRange;
    }

    public void setReferencePriceRange(String referencePriceRange) {
        this.referencePriceRange = referencePriceRange;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setImgCount(String imgCount) {
        this.imgCount = imgCount;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setOil(String oil) {
        this.oil = oil;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSerialLink(String serialLink) {
        this.serialLink = serialLink;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public int getSaleStatus() {
        return saleStatus;
    }

    public void setSaleStatus(int saleStatus) {
        this.saleStatus = saleStatus;
    }

    public String getFirstCarTimeToMarket() {
        return firstCarTimeToMarket;
    }

    public void setFirstCarTimeToMarket(String firstCarTimeToMarket) {
        this.firstCarTimeToMarket = firstCarTimeToMarket;
    }

    public String getLastCarTimeToMarket() {
        return lastCarTimeToMarket;
    }

    public void setLastCarTimeToMarket(String lastCarTimeToMarket) {
        this.lastCarTimeToMarket = lastCarTimeToMarket;
    }

    public boolean isHaveImage() {
        return isHaveImage;
    }

    public void setHaveImage(boolean isHaveImage) {
        this.isHaveImage = isHaveImage;
    }

    public int getNewSaleStatus() {
        return newSaleStatus;
    }

    public void setNewSaleStatus(int newSaleStatus) {
        this.newSaleStatus = newSaleStatus;
    }

    public String getLastCarTimeToMarketText() {
        return lastCarTimeToMarketText;

    }
    public void setLastCarTimeToMarketText(String lastCarTimeToMarketText) {
        this.lastCarTimeToMarketText = lastCarTimeToMarketText;
    }
}
