/*
 * DAO for RelatedCar rows grouped by serialId. insertBySerialId swaps one serial's rows and
 * findBySerialId reads them back. The constructor is public, so instances can exist apart from the
 * one returned by getInstance.
 */
package com.drarono.fastautoeasy.db.dao;

import com.drarono.fastautoeasy.db.model.RelatedCar;

import java.util.List;

import org.litepal.crud.DataSupport;

public class RelatedCarDao extends BaseUpdateDao<RelatedCar> {

    public RelatedCarDao() {
        super(RelatedCar.class);
    }

    private static class SingletonHolder {
        public static final RelatedCarDao holder = new RelatedCarDao();
    }

    public static RelatedCarDao getInstance() {
        return SingletonHolder.holder;
    }

    public void insertBySerialId(String serialId, List<RelatedCar> relatedCars) {
        DataSupport.deleteAll(mClazz, "serialId = ?", serialId);
        insert(relatedCars);
    }

    public List<RelatedCar> findBySerialId(String serialId) {
        return DataSupport.where("serialId = ?", serialId).find(mClazz);
    }

}
