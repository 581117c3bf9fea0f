package com.drarono.fastautoeasy.db.model;

/**
 * Owner-reported fuel figures for one engine/gearbox, from the "Data" array of
 * bit.serialfuelstatistic. Figures are decimal strings in L/100km; "0" means no figure.
 */
public class FuelConsumption {

    private String displacement;
    private String transmission;
    /**
     * Average reported by owners.
     */
    private String value;
    private String officialvalue;
    private String urbanfuelvalue;
    private String suburbfuelvalue;

    public String getDisplacement() {
        return displacement;
    }

    public String getTransmission() {
        return transmission;
    }

    public String getValue() {
        return value;
    }

    public String getOfficialvalue() {
        return officialvalue;
    }

    public String getUrbanfuelvalue() {
        return urbanfuelvalue;
    }

    public String getSuburbfuelvalue() {
        return suburbfuelvalue;
    }
}
