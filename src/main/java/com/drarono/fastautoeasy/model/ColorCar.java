/*
 * A serializable color entry whose group name is CarYear followed by 款. CarYear "X" gives "X款",
 * and a null CarYear gives "null款".
 */
package com.drarono.fastautoeasy.model;

import java.io.Serializable;

public class ColorCar implements Groupable, Serializable {
    private static final long serialVersionUID = 1L;
    public int ColorId;
    public int Count;
    public String ColorName;
    public String ColorValue;
    public String CarYear;

    @Override
    public String getGroupName() {
        return CarYear + "款";
    }
}
