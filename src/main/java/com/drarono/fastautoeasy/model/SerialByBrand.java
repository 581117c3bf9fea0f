/*
 * Groups a brand's name, id and foreign flag with its list of Serial records.
 */
package com.drarono.fastautoeasy.model;

import com.drarono.fastautoeasy.db.model.Serial;

import java.util.List;

public class SerialByBrand {
    public String brandName;
    public boolean foreign;
    public int brandId;
    public List<Serial> serialList;

}
