/*
 * Stores collected series in LitePal through a lazily created singleton and lists them newest
 * first by descending row id.
 */
package com.drarono.fastautoeasy.db.dao;

import com.drarono.fastautoeasy.db.model.SeriesCollectModel;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 车系收藏
 */
public class SeriesCollectDao extends BaseUpdateDao<SeriesCollectModel> {

    private SeriesCollectDao() {
        super(SeriesCollectModel.class);
    }

    public static SeriesCollectDao getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final SeriesCollectDao INSTANCE = new SeriesCollectDao();
    }

    /**
     * True when the inherited findById returns a row for this id.
     */
    public boolean contains(String serialId) {
        return findById(serialId) != null;
    }

    /**
     * Returns at most count rows, highest id first.
     */
    public List<SeriesCollectModel> findByCount(int count) {
        return DataSupport.where().limit(count).order("id desc").find(mClazz);
    }

    @Override
    public List<SeriesCollectModel> findAll() {
        return DataSupport.where().order("id desc").find(mClazz);
    }


}
