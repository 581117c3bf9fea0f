package com.drarono.fastautoeasy.db.model;

/**
 * A series shown under "others also viewed" (otherCarList of GetCarListV80), stored per serialId.
 */
public class RelatedCar extends BaseDbModel {

    public static final String CSID = "csId";

    /**
     * Id of the related series.
     */
    private String csId;
    private String showName;
    private String priceRange;
    private String pic;
    /**
     * The series page it was listed under; set locally, not sent by the server.
     */
    private String serialId;

    public String getCsId() {
        return csId;
    }

    public String getShowName() {
        return showName;
    }

    public String getPriceRange() {
        return priceRange;
    }

    public String getPic() {
        return pic;
    }

    public String getSerialId() {
        return serialId;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    @Override
    public String getUniqueField() {
        return CSID;
    }

    @Override
    public String getUniqueValue() {
        return csId;
    }
}
