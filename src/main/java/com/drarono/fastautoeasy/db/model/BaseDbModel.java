/*
 * Makes each model name a column and value that identify its row.
 */
package com.drarono.fastautoeasy.db.model;

public abstract class BaseDbModel extends CachedModel {

    public abstract String getUniqueField();

    public abstract String getUniqueValue();
}
