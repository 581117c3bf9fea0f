/*
 * Declares only the serial view, which receives the serial, a year string, related cars, an error,
 * and typed parameter items grouped under string keys.
 */
package com.drarono.fastautoeasy.contract;

import com.drarono.fastautoeasy.base.DisposableHost;
import com.drarono.fastautoeasy.item.CarBrandTypeMapper.TypedItem;
import com.drarono.fastautoeasy.db.model.RelatedCar;
import com.drarono.fastautoeasy.db.model.Serial;

import java.util.List;
import java.util.Map;

public interface SerialContract {

    interface SerialView extends DisposableHost<Object> {
        void showSerial(Serial serial);

        void showYear(String year);

        void showError(Throwable throwable);

        void showRelatedCars(List<RelatedCar> relatedCars);

        void showGroupedParams(Map<String, List<TypedItem>> map);
    }

}
