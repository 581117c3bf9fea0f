/*
 * Singleton DAO for CarGroup rows grouped by serialId. insertBySerialId deletes that serial's rows
 * before inserting, so reloading one serial replaces its groups rather than adding to them.
 */
package com.drarono.fastautoeasy.db.dao;

import com.drarono.fastautoeasy.db.model.CarGroup;

import java.util.List;

import org.litepal.crud.DataSupport;

public class CarGroupDao extends BaseUpdateDao {

    private CarGroupDao() {
        super(CarGroup.class);
    }

    /**
     * The nested holder creates the instance only when getInstance is first called.
     */
    private static class SingletonHolder {
        public static final CarGroupDao holder = new CarGroupDao();
    }

    public static CarGroupDao getInstance() {
        return SingletonHolder.holder;
    }

    public void insertBySerialId(String serialId, List<CarGroup> groups) {
        DataSupport.deleteAll(mClazz, "serialId = ?", serialId);
        insert(groups);
    }

    public List<CarGroup> findBySerialID(String serialId) {
        return DataSupport.where("serialId = ?", serialId).find(mClazz);
    }

}
