/*
 * One car's parameter values with a lookup by key. findValue scans carParameterList for the first
 * entry whose paramKey equals the definition's key.
 */
package com.drarono.fastautoeasy.model;

import com.drarono.fastautoeasy.util.CollectionUtils;

import java.util.List;

public class CarParamsNetDetailModel {
    public int carId;
    public List<CarParamValue> carParameterList;

    public CarParamValue findValue(CarParamsKeyParseModel.PropertyDetail propertyDetail) {
        // EMPTY_ONE is returned when the definition is null, the list is null or empty, or no key
        // matches.
        CarParamValue value = CarParamValue.EMPTY_ONE;
        if (propertyDetail != null && !CollectionUtils.isEmpty(carParameterList)) {
            for (int i = 0; i < carParameterList.size(); i++) {
                CarParamValue paramValue = carParameterList.get(i);
                if (paramValue != null) {
                    // Null entries are skipped. The definition's key must be non-null because
                    // equals is called on it. If keys repeat, the first match wins.
                    if (propertyDetail.key.equals(paramValue.paramKey)) {
                        value = paramValue;
                        break;
                    }
                }
            }
        }
        return value;
    }
}
