/*
 * Describes one parameter item; its compare code is 0 when all three fields are null, else the
 * hash of their concatenation.
 */
package com.drarono.fastautoeasy.model;

public class CarParamsDetail {
    public String title;
    public String icon;
    public String des;

    public int getCompareCode() {
        int code = 0;
        if (title == null && icon == null && des == null) {
            code = 0;
        } else {
            code = (title + icon + des).hashCode();
        }
        return code;
    }
}
