/*
 * Generic LitePal-backed table helper. A subclass sets mClazz, and the queries and deletes here
 * run against that model's table through static DataSupport calls. The insertAndDelete overloads
 * replace the table's contents. insert, findAll, findFirst, findlast and queryByPage pass straight
 * through to DataSupport. isDataDeprecated treats the newest row as a cache timestamp and empties
 * the table when that row is too old.
 */
package com.drarono.fastautoeasy.db.dao;

import com.drarono.fastautoeasy.db.model.CacheModel;
import com.drarono.fastautoeasy.util.CollectionUtils;

import java.util.Collection;
import java.util.List;

import org.litepal.crud.DataSupport;

public abstract class BaseDao<T> {

    /**
     * Model class of the table. insertAndDelete returns early while it is null; the other methods
     * pass it to DataSupport as it is.
     */
    protected Class<T> mClazz;

    /**
     * Hook for subclasses; BaseUpdateDao leaves it empty and sets mClazz in its constructor
     * instead.
     */
    protected abstract void setClass(Class<T> clazz);

    /**
     * Clears the table, then saves the collection. When deleteAll reports 0 rows, it saves only if
     * findFirst then finds no row at all. An empty collection returns before anything is deleted.
     */
    public void insertAndDelete(Collection<? extends DataSupport> dataSupportCollection) {
        if (CollectionUtils.isEmpty(dataSupportCollection) || mClazz == null) {
            return;
        }

        int count = DataSupport.deleteAll(mClazz);
        if(count == 0){
            T first = DataSupport.findFirst(mClazz);
            if(first == null){
                DataSupport.saveAll(dataSupportCollection);
            }
        }else{
            DataSupport.saveAll(dataSupportCollection);
        }
    }

    public void insert(Collection<? extends DataSupport> CarDetailInfoCollection) {
        DataSupport.saveAll(CarDetailInfoCollection);
    }

    /**
     * Single-row form of the collection version: the same delete-then-save steps, including the
     * findFirst check when deleteAll removed nothing.
     */
    public void insertAndDelete(DataSupport dataSupport) {
        if (mClazz == null) {
            return;
        }

        int count = DataSupport.deleteAll(mClazz);
        if(count == 0){
            T first = DataSupport.findFirst(mClazz);
            if(first == null){
                dataSupport.save();
            }
        }else{
            dataSupport.save();
        }
    }

    public void insert(DataSupport dataSupport) {
        dataSupport.save();
    }

    public void deleteAll() {
        DataSupport.deleteAll(mClazz);
    }

    public List<T> findAll() {
        return DataSupport.findAll(mClazz);
    }

    public List<T> findAll(boolean isEager) {
        return DataSupport.findAll(mClazz, isEager);
    }

    /**
     * Pages hold 10 rows and start at 0, so page 2 skips 20 rows.
     */
    public List<T> queryByPage(int page) {
        return DataSupport.select().where()
                .limit(10).offset(page * 10).find(mClazz);
    }

    public T findFirst() {
        return DataSupport.findFirst(mClazz);
    }

    public T findFirst(boolean isEager) {
        return DataSupport.findFirst(mClazz, isEager);
    }

    public T findlast() {
        return DataSupport.findLast(mClazz);
    }

    public T findlast(boolean isEager) {
        return DataSupport.findLast(mClazz, isEager);
    }

    /**
     * duration is in milliseconds and is compared with the time since the last row's
     * getUpdateTime; an empty table counts as deprecated. For example, a row updated 300000 ms ago
     * with duration 60000 is deprecated, so the table is cleared and true is returned. mClazz must
     * be a CacheModel type, or the cast throws.
     */
    public boolean isDataDeprecated(long duration) {
        CacheModel cache = (CacheModel) DataSupport.findLast(mClazz);
        boolean deprecated = cache == null;
        if (!deprecated) {
            long durationMs = System.currentTimeMillis() - cache.getUpdateTime();
            // The comparison is strict, so a row exactly duration old still counts as current.
            deprecated = durationMs > duration;
            if (deprecated) {
                DataSupport.deleteAll(mClazz);
            }
        }
        return deprecated;
    }
}
