/*
 * Keeps a short list of searched cars in the LitePal table for SearchCar, one row per unique
 * value, through a lazily created singleton. insertOrUpdateLimit5 caps the table at five rows.
 * Below the cap it defers to deleteOldAndInsertNew. At the cap it removes either the matching row
 * or the first row found before inserting, so the count stays at five.
 */
package com.drarono.fastautoeasy.db.dao;

import com.drarono.fastautoeasy.db.model.SearchCar;
import com.drarono.fastautoeasy.util.CollectionUtils;

import java.util.List;

import org.litepal.crud.DataSupport;

public class SearchCarDao extends BaseUpdateDao<SearchCar> {

    private SearchCarDao() {
        super(SearchCar.class);
    }

    public static SearchCarDao getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final SearchCarDao INSTANCE = new SearchCarDao();
    }

    /**
     * Example: with five rows and a new car, the first row found is dropped and the car is added,
     * leaving five; a repeated car is removed and added again as a new row.
     */
    public void insertOrUpdateLimit5(SearchCar car) {
        if (car != null) {
            int count = DataSupport.count(mClazz);
            if (count >= 5) {
                List<SearchCar> list = DataSupport.where(car.getUniqueField() + " = ?", car.getUniqueValue()).find(mClazz);
                if (!CollectionUtils.isEmpty(list)) {
                    if (list.get(0).isSaved()) {
                        list.get(0).delete();
                    }
                } else {
                    SearchCar searchCar = DataSupport.findFirst(mClazz);
                    if (searchCar != null && searchCar.isSaved()) {
                        searchCar.delete();
                    }
                }
                // clearSavedState makes save() insert a fresh row rather than update the one
                // deleted above.
                car.clearSavedState();
                car.save();
            } else {
                deleteOldAndInsertNew(car);
            }
        }
    }

    public void deleteOldAndInsertNew(SearchCar car) {
        List<SearchCar> list = DataSupport.where(car.getUniqueField() + " = ?", car.getUniqueValue()).find(mClazz);
        if (!CollectionUtils.isEmpty(list)) {
            list.get(0).delete();
        }
        if (car != null) {
            try {
                car.clearSavedState();
                car.save();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
