/*
 * Adds upsert by a unique column to BaseDao. Each model reports its unique field name and value;
 * rows with matching values are deleted, and then the new entities are saved. The constructor asks
 * a throwaway instance for getUniqueField once and keeps the result in mUniqueField, which
 * findById and deleteById depend on. When that lookup failed, findById returns null and deleteById
 * does nothing. Deleted-row counts are logged under the "db" tag.
 */
package com.drarono.fastautoeasy.db.dao;

import com.drarono.easy.log.Logger;
import com.drarono.fastautoeasy.db.model.BaseDbModel;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.litepal.crud.DataSupport;

public class BaseUpdateDao<T extends BaseDbModel> extends BaseDao<T> {

    /**
     * Column name read once in the constructor; it stays null if reflection failed.
     */
    protected String mUniqueField;

    /**
     * Needs a public no-argument constructor and a public getUniqueField on the model. Any
     * exception is printed and leaves mUniqueField null, while mClazz is still set.
     */
    public BaseUpdateDao(Class<T> clazz) {
        this.mClazz = clazz;
        try {
            Method method = mClazz.getMethod("getUniqueField");
            T instance = mClazz.newInstance();
            mUniqueField = (String) method.invoke(instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing; the table class is fixed by the constructor.
     */
    @Override
    protected void setClass(Class<T> clazz) {
    }

    /**
     * 先删除已存在的唯一性数据，再插入新的数据
     */
    public void insertOrUpdate(T newEntity) {
        // Matches on the entity's own unique field and value. The log assumes at most one old row,
        // for example deleted 1 logs "update 1 item and insert 0 item".
        int deleted = DataSupport.deleteAll(mClazz, newEntity.getUniqueField() + " = ?", newEntity.getUniqueValue());
        Logger.tag("db").d(mClazz + " table update " + deleted + " item and insert " + (1 - deleted) + " item");
        // Resets LitePal's saved state, so the following save treats the entity as a new row
        // rather than one it already stored.
        newEntity.clearSavedState();
        insert(newEntity);
    }

    /**
     * 先删除已存在的唯一性数据，再插入新的数据
     */
    public void insertOrUpdate(Collection<T> newEntities) {
        // Returns before any query is built, since no entities would leave an empty IN() list.
        if (newEntities.isEmpty())
            return;
        int i = 0;
        StringBuilder builder = new StringBuilder();
        // Slot 0 is reserved for the where clause, which is filled in after the loop; the
        // remaining slots are bind values in entity order. Three entities with values 5, 6 and 7
        // give ["<field> IN(?, ?, ?)", "5", "6", "7"], where the field name comes from the first
        // entity.
        List<String> conditions = new ArrayList<>();
        conditions.add(null);
        for (T newEntity : newEntities) {
            if (i++ == 0) {
                builder.append(newEntity.getUniqueField() + " IN(");
            } else {
                builder.append(", ");
            }
            builder.append("?");
            conditions.add(String.valueOf(newEntity.getUniqueValue()));
            newEntity.clearSavedState();
        }
        builder.append(")");
        conditions.set(0, builder.toString());
        int deleted = DataSupport.deleteAll(mClazz, conditions.toArray(new String[conditions.size()]));
        // The insert count is the number of entities minus the deleted rows; for example 5
        // entities that replaced 2 rows log 3 inserts.
        Logger.tag("db").d(mClazz + " table update " + deleted + " item and insert " + (newEntities.size() - deleted) + " item");
        insert(newEntities);
    }

    /**
     * 根据唯一id查找数据
     */
    public T findById(String id) {
        if (mUniqueField == null)
            return null;
        return DataSupport.where(mUniqueField + " = ?", id).findFirst(mClazz);
    }

    /**
     * 根据唯一id删除数据
     */
    public void deleteById(String id) {
        if (mUniqueField == null)
            return;
        int deleted = DataSupport.deleteAll(mClazz, mUniqueField + " = ?", id);
        Logger.tag("db").d(mClazz + " table delete " + deleted + " item");
    }

    /**
     * 根据条件查找数据
     */
    public List<T> findWhere(String... conditions) {
        // conditions follow LitePal's where form: the clause first, then one value for each "?".
        return DataSupport.where(conditions).find(mClazz);
    }

    /**
     * 根据条件查找第一条数据
     */
    public T findFirst(String... conditions) {
        return DataSupport.where(conditions).findFirst(mClazz);
    }

}
