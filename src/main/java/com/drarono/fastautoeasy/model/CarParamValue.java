/*
 * Holds one parameter key with its detail items, folding the items into one compare code.
 */
package com.drarono.fastautoeasy.model;

import com.drarono.fastautoeasy.util.CollectionUtils;

import java.util.List;

public class CarParamValue {

    public String paramKey;
    public List<CarParamsDetail> itemList;

    // 一个共享的空对象
    public static final CarParamValue EMPTY_ONE = new CarParamValue();

    /**
     * Sums item codes with int wrap-around; a null or empty list gives 0, and item order doesn't
     * change the sum.
     */
    public int getCompareCode() {
        int code = 0;
        if (!CollectionUtils.isEmpty(itemList)) {
            for (int i = 0; i < itemList.size(); i++) {
                code += itemList.get(i).getCompareCode();
            }
        }
        return code;
    }

}
