/*
 * Holds one car's summary in typed private fields, for listing inside a group of a series. Besides
 * the accessors, getYear turns the year into display text, or a not-listed string for stopped or
 * waiting sales. trans2CarInfo copies the fields into a new CarInfo and converts numbers and flags
 * to strings. The class reports type 1, like CarInfo, and returns null for its unique field,
 * unique value and group name.
 */
package com.drarono.fastautoeasy.db.model;

import android.text.TextUtils;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.item.CarBrandTypeMapper;
import com.drarono.fastautoeasy.util.UiUtils;
import com.drarono.fastautoeasy.model.Groupable;

public class CarSummary extends BaseDbModel implements CarBrandTypeMapper.TypedItem, Groupable {

    /**
     * Column names matching the name, carId and seriesId fields.
     */
    public static final String CARNAME = "name";
    public static final String CARID = "carId";
    public static final String SERIESID = "seriesId";

    /**
     * Set by setGroupId; trans2CarInfo does not copy it.
     */
    private String groupId;
    private String seriesId;
    private String seriesName;
    private int carId;
    private String name;
    private int year;
    private String minPrice;
    private String mallPrice;
    private String referPrice;
    private String trans;
    private boolean isSupport;
    private String carImg;
    private String saleState;
    private String newSaleStatus;
    private int supportType;
    private String importType;
    private String carLink;
    private String timeToMarket;// 首次上市 时间
    private int carPV;
    private boolean isTax;
    private String taxRelief;
    private boolean isHaveImage;


    public String getSeriesId() {
        return seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    /**
     * isSupport/setSupport and isIsSupport/setIsSupport read and write the same field; isTax and
     * isHaveImage have the same doubled accessors below.
     */
    public boolean isSupport() {
        return isSupport;
    }

    public void setSupport(boolean isSupport) {
        this.isSupport = isSupport;
    }

    public boolean isTax() {
        return isTax;
    }

    public void setTax(boolean isTax) {
        this.isTax = isTax;
    }

    public boolean isHaveImage() {
        return isHaveImage;
    }

    public void setHaveImage(boolean haveImage) {
        isHaveImage = haveImage;
    }

    /**
     * Both return null, unlike CarGroup and CarInfo, which name a column and a value.
     */
    @Override
    public String getUniqueField() {
        return null;
    }

    @Override
    public String getUniqueValue() {
        return null;
    }

    @Override
    public int getType() {
        return 1;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    /**
     * Kept as an int here while CarInfo keeps carId as a string; trans2CarInfo bridges the two.
     */
    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Checks newSaleStatus, not saleState. CarInfo.SALE_STATUS_STOP or SALE_STATUS_WAIT yields the
     * not_listed string resource. Any other value, including null, yields the year as digits, so
     * an unset year shows as "0" and 2020 shows as "2020".
     */
    public String getYear() {
        if (TextUtils.equals(newSaleStatus, CarInfo.SALE_STATUS_STOP) || TextUtils.equals(newSaleStatus, CarInfo.SALE_STATUS_WAIT)) {
            return UiUtils.getStringRes(R.string.not_listed);
        } else {
            return String.valueOf(year);
        }
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMallPrice() {
        return mallPrice;
    }

    public void setMallPrice(String mallPrice) {
        this.mallPrice = mallPrice;
    }

    public String getReferPrice() {
        return referPrice;
    }

    public void setReferPrice(String referPrice) {
        this.referPrice = referPrice;
    }

    public String getTrans() {
        return trans;
    }

    public void setTrans(String trans) {
        this.trans = trans;
    }

    public boolean isIsSupport() {
        return isSupport;
    }

    public void setIsSupport(boolean isSupport) {
        this.isSupport = isSupport;
    }

    public String getCarImg() {
        return carImg;
    }

    public void setCarImg(String carImg) {
        this.carImg = carImg;
    }

    public String getSaleState() {
        return saleState;
    }

    public void setSaleState(String saleState) {
        this.saleState = saleState;
    }

    public String getNewSaleStatus() {
        return newSaleStatus;
    }

    public void setNewSaleStatus(String newSaleStatus) {
        this.newSaleStatus = newSaleStatus;
    }

    public int getSupportType() {
        return supportType;
    }

    public void setSupportType(int supportType) {
        this.supportType = supportType;
    }

    public String getImportType() {
        return importType;
    }

    public void setImportType(String importType) {
        this.importType = importType;
    }

    public String getCarLink() {
        return carLink;
    }

    public void setCarLink(String carLink) {
        this.carLink = carLink;
    }

    public int getCarPV() {
        return carPV;
    }

    public void setCarPV(int carPV) {
        this.carPV = carPV;
    }

    public boolean isIsTax() {
        return isTax;
    }

    public void setIsTax(boolean isTax) {
        this.isTax = isTax;
    }

    public String getTaxRelief() {
        return taxRelief;
    }

    public void setTaxRelief(String taxRelief) {
        this.taxRelief = taxRelief;
    }

    public String getTimeToMarket() {
        return timeToMarket;
    }

    public void setTimeToMarket(String timeToMarket) {
        this.timeToMarket = timeToMarket;
    }

    public boolean isIsHaveImage() {
        return isHaveImage;
    }

    public void setIsHaveImage(boolean isHaveImage) {
        this.isHaveImage = isHaveImage;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * carId and year become decimal strings, e.g. carId 123 becomes "123", and isSupport and isTax
     * become "true" or "false". groupId, timeToMarket and isHaveImage are not copied. The tax and
     * insurance fields keep CarInfo's defaults, and so does price, so getIntPrice on the result
     * parses referPrice.
     */
    public CarInfo trans2CarInfo() {
        CarInfo info = new CarInfo();
        info.setSeriesName(seriesName);
        info.setSeriesId(seriesId);
        info.carId = String.valueOf(carId);
        info.name = name;
        info.year = String.valueOf(year);
        info.minPrice = minPrice;
        info.mallPrice = mallPrice;
        info.referPrice = referPrice;
        info.trans = trans;
        info.isSupport = String.valueOf(isSupport);
        info.carImg = carImg;
        info.saleState = saleState;
        info.newSaleStatus = newSaleStatus;
        info.supportType = supportType;
        info.importType = importType;
        info.carLink = carLink;
        info.carPV = carPV;
        info.isTax = String.valueOf(isTax);
        info.taxRelief = taxRelief;
        return info;
    }

    /**
     * Returns null for every instance, whatever groupId holds.
     */
    @Override
    public String getGroupName() {
        return null;
    }
}
