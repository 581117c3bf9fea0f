/*
 * A series promotion record kept in private string fields behind plain getters and setters.
 * trans2SearchCar converts it into a SearchCar, reading serialId as an integer.
 */
package com.drarono.fastautoeasy.model;

import com.drarono.fastautoeasy.db.model.SearchCar;

/**
 * 车系 推广
 */

public class SerialAdModel {
    private String price;
    private String serialId;
    private String serialName;
    private String masterId;
    private String masterName;
    private String pic_url;
    private String exposureTp;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSerialId() {
        return serialId;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getMasterId() {
        return masterId;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getMasterName() {
        return masterName;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    public String getExposureTp() {
        return exposureTp;
    }

    public void setExposureTp(String exposureTp) {
        this.exposureTp = exposureTp;
    }

    /**
     * Parses serialId first, so when it is null or not a decimal integer the exception is caught
     * and printed before name and showname are set, and a SearchCar is still returned with none of
     * the three fields filled here. Unlike SearchCarSeriesModel.Item.trans2SearchCar it never
     * returns null; e.g. "315" gives serialId 315 and both names from serialName.
     */
    public SearchCar trans2SearchCar() {
        SearchCar searchCar = new SearchCar();
        try {
            searchCar.serialId = Integer.parseInt(serialId);
            searchCar.name = getSerialName();
            searchCar.showname = getSerialName();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return searchCar;
    }
}
