/*
 * LitePal model that records its construction time in epoch milliseconds as a long.
 */
package com.drarono.fastautoeasy.db.model;

import org.litepal.crud.DataSupport;

public abstract class CacheModel extends DataSupport {

    private long mUpdateTime = System.currentTimeMillis();

    public long getUpdateTime() {
        return mUpdateTime;
    }
}
