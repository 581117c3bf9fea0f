/*
 * Singleton DAO for MasterBrand rows. instertAndDelete empties the whole table without checking
 * the delete count, then saves the given brands, so an empty collection still clears the table.
 */
package com.drarono.fastautoeasy.db.dao;

import com.drarono.fastautoeasy.example.model.MasterBrand;

import java.util.Collection;

import org.litepal.crud.DataSupport;

public class MasterBrandDao extends BaseUpdateDao<MasterBrand> {
    private MasterBrandDao() {
        super(MasterBrand.class);
    }

    private static class SingletonHolder {
        private static final MasterBrandDao INSTANCE = new MasterBrandDao();
    }

    public static MasterBrandDao getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void instertAndDelete(Collection<MasterBrand> masterBrands) {
        DataSupport.deleteAll(mClazz);
        insert(masterBrands);
    }

}
