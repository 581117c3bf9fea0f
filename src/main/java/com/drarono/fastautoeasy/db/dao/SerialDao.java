/*
 * Reads and writes Serial rows through LitePal, with a history column that ranks viewed serials:
 * higher numbers are more recent, and only values above zero are listed. The two Observable
 * queries run their lookup when subscribed, then emit the whole list once or forward the
 * exception. insertHistory lifts a serial above the current maximum. The insertOrUpdate overloads
 * copy any nonzero history from the stored row onto incoming data before handing it to
 * BaseUpdateDao, so refreshing serial data keeps each history rank.
 */
package com.drarono.fastautoeasy.db.dao;

import android.content.ContentValues;
import android.text.TextUtils;

import com.drarono.easy.log.Logger;
import com.drarono.fastautoeasy.db.model.Serial;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Collection;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SerialDao extends BaseUpdateDao<Serial> {

    public SerialDao() {
        super(Serial.class);
    }

    public static SerialDao getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final SerialDao INSTANCE = new SerialDao();
    }

    public Observable<List<Serial>> findHistories() {
        return Observable.create(new ObservableOnSubscribe<List<Serial>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Serial>> e) throws Exception {
                List<Serial> result;
                try {
                    // Only rows with history above zero, highest rank first, at most ten.
                    result = DataSupport.where("history > 0").order("history desc").limit(10).find(mClazz);
                    e.onNext(result);
                } catch (Exception e1) {
                    e.onError(e1);
                    Logger.tag("db").log("Error reading from the database" + e1.getMessage());
                }
            }
        });
    }

    /**
     * 通过 SerialID 查找车系信息
     */
    @Override
    public Serial findById(String serialId) {
        return DataSupport.where("SerialID = ?", serialId).findFirst(mClazz);
    }

    /**
     * 通过 MasterID 查找该品牌下的车系
     */
    @Deprecated
    public List<Serial> findByMasterId(String masterId) {
        return DataSupport.where("masterID = ?", masterId).find(mClazz);
    }

    public Observable<List<Serial>> findByMasterID(final String masterId) {
        return Observable.create(new ObservableOnSubscribe<List<Serial>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Serial>> e) throws Exception {
                List<Serial> result;
                try {
                    result = DataSupport.where("masterID = ?", masterId).find(mClazz);
                    e.onNext(result);
                } catch (Exception e1) {
                    e.onError(e1);
                    Logger.tag("db").log("Error reading from the database" + e1.getMessage());
                }
            }
        });
    }

    /**
     * The rank is the table maximum plus one, e.g. a maximum of 7 gives 8. The update touches rows
     * whose SerialID matches; only when none match is the model inserted, carrying the new rank
     * set on it above.
     */
    public void insertHistory(Serial model) {
        int maxHistory = DataSupport.max(mClazz, "history", int.class);
        ++maxHistory;
        model.history = maxHistory;
        ContentValues values = new ContentValues();
        values.put("history", maxHistory);
        int count = DataSupport.updateAll(mClazz, values, "SerialID = ? ", String.valueOf(model.serialId));
        if (count == 0) {
            insert(model);
        }
    }

    @Override
    public void insertOrUpdate(Serial model) {
        Serial oldSer = findById(model.getSerialID());
        if (oldSer != null && oldSer.history != 0) {
            model.history = oldSer.history;
        }
        super.insertOrUpdate(model);
    }

    /**
     * Matches incoming serials to the stored ones of the same master by serialId. Each incoming
     * item takes the first match's nonzero history; items without a match keep their own value.
     */
    public void insertOrUpdate(String masterId, Collection<Serial> list) {
        List<Serial> oldData = findByMasterId(masterId);
        for (Serial ser : list) {
            for (Serial oldser : oldData) {
                if (TextUtils.equals(ser.serialId, oldser.serialId)) {
                    if (oldser.history != 0) {
                        ser.history = oldser.history;
                    }
                    break;
                }
            }
        }
        super.insertOrUpdate(list);
    }


}
