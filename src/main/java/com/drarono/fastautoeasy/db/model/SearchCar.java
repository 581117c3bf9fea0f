/*
 * A search entry whose serialId is filled from the JSON key id through Gson and identifies its
 * row.
 */
package com.drarono.fastautoeasy.db.model;

import com.google.gson.annotations.SerializedName;

public class SearchCar extends BaseDbModel {

    public String name;
    @SerializedName("id")
    public int serialId;
    public String showname;

    @Override
    public String getUniqueField() {
        return "serialId";
    }

    /**
     * The id as a decimal string, e.g. 42 gives "42".
     */
    @Override
    public String getUniqueValue() {
        return "" + serialId;
    }
}
