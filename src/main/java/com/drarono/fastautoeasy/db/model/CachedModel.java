/*
 * LitePal model base that stamps each instance with its construction time, as decimal epoch
 * milliseconds in a string, exposed through Updatable and settable afterwards.
 */
package com.drarono.fastautoeasy.db.model;

import android.content.ContentValues;

import com.drarono.fastautoeasy.model.Updatable;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public abstract class CachedModel extends DataSupport implements Updatable, Serializable {

    private static final long serialVersionUID = 6899963959051309808L;

    protected String updateTime;

    public CachedModel() {
        updateTime = String.valueOf(System.currentTimeMillis());
    }

    @Override
    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public static final String UPDATETIME = "updateTime";

    /**
     * Returns null here; subclasses may override to supply column values.
     */
    public ContentValues getContentValues() {
        return null;
    }
}
