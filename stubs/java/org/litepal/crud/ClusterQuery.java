package org.litepal.crud;

import java.util.List;

/**
 * Stand-in for LitePal 1.x's ClusterQuery (org.litepal.crud.ClusterQuery): a query built from
 * select / where / order / limit / offset, run by find / findFirst / count on a model class.
 * As in LitePal an offset applies only together with a limit.
 */
public class ClusterQuery {

    private String[] mColumns;
    private String[] mConditions;
    private String mOrderBy;
    private String mLimit;
    private String mOffset;

    ClusterQuery() {
    }

    public ClusterQuery select(String... columns) {
        mColumns = columns;
        return this;
    }

    public ClusterQuery where(String... conditions) {
        mConditions = conditions;
        return this;
    }

    public ClusterQuery order(String column) {
        mOrderBy = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        mLimit = String.valueOf(value);
        return this;
    }

    public ClusterQuery offset(int value) {
        mOffset = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        String limit = mLimit == null ? null : mOffset == null ? mLimit : mLimit + " OFFSET " + mOffset;
        return DataSupport.query(modelClass, mColumns, mConditions, mOrderBy, limit);
    }

    public <T> T findFirst(Class<T> modelClass) {
        String limit = mLimit;
        mLimit = "1";
        List<T> list = find(modelClass);
        mLimit = limit;
        return list.isEmpty() ? null : list.get(0);
    }

    public int count(Class<?> modelClass) {
        return DataSupport.count(modelClass, mConditions);
    }
}
