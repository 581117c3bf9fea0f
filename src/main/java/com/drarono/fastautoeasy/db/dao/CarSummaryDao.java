/*
 * Singleton DAO for CarSummary rows grouped by the seriesId column. insertBySerialId replaces one
 * series' rows. The finders read them back as a list, as a single row by carId, or as maps keyed
 * by the car id in string form.
 */
package com.drarono.fastautoeasy.db.dao;

import com.drarono.fastautoeasy.db.model.CarSummary;
import com.drarono.fastautoeasy.util.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class CarSummaryDao extends BaseUpdateDao<CarSummary> {

    private CarSummaryDao() {
        super(CarSummary.class);
    }

    private static class SingletonHolder {
        public static final CarSummaryDao holder = new CarSummaryDao();
    }

    public static CarSummaryDao getInstance() {
        return SingletonHolder.holder;
    }

    public void insertBySerialId(String serialId, List<CarSummary> summaryList) {
        DataSupport.deleteAll(mClazz, "seriesId = ?", serialId);
        insert(summaryList);
    }

    public List<CarSummary> findBySerialId(String serialId) {
        return DataSupport.where("seriesId = ?", serialId).find(mClazz);
    }

    public CarSummary queryByCarId(String carId) {
        return DataSupport.where("carId = ?", carId).findFirst(mClazz);
    }

    /**
     * Keys are the car ids as strings, for example carId 101 gives "101"; if two rows share an id,
     * the later one replaces the earlier.
     */
    public Map<String, CarSummary> findMapBySerialId(String serialId) {
        List<CarSummary> carSummaries = findBySerialId(serialId);
        Map<String, CarSummary> map = new HashMap<>();
        if (!CollectionUtils.isEmpty(carSummaries)) {
            for (CarSummary carSummary : carSummaries) {
                map.put(String.valueOf(carSummary.getCarId()), carSummary);
            }
        }
        return map;
    }

    public Map<String, String> findNamesBySerialId(String serialId) {
        // Loads only the carId and name columns, which is all the map needs.
        List<CarSummary> list = DataSupport.select("carId", "name").where("seriesId = ? ", serialId).find(mClazz);

        Map<String, String> map = new HashMap<>();
        if (!CollectionUtils.isEmpty(list)) {
            for (CarSummary carSummary : list) {
                map.put(String.valueOf(carSummary.getCarId()), carSummary.getName());
            }
        }
        return map;
    }

}
