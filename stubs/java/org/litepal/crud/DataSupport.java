/*
 * Unlike LitePal, which builds tables from the classes mapped in litepal.xml and changes them by
 * the version number given there, this stub makes each model's table on first use. After that it
 * only adds missing columns with ALTER TABLE and never removes one. Associated models and lists
 * are never saved, loaded or deleted together with a row here, while LitePal handles associations.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for LitePal 1.x's DataSupport (org.litepal.crud.DataSupport): a small ORM on
 * android.database.sqlite, written from this project's calls. Each model class gets a table
 * named after its simple name, made (or given missing columns) when first used, with an "id"
 * INTEGER PRIMARY KEY AUTOINCREMENT column and one column per non-static, non-transient field
 * of a simple type (String, numbers, boolean as 0/1, char, Date as ms) of the class and its
 * superclasses. Lists and other model references are not stored (isEager has no effect).
 * Conditions are LitePal's: conditions[0] is the where clause with "?" placeholders, the rest are
 * its values, bound as SQL parameters. Models need a no-arg constructor.
 */
public class DataSupport {

    private static final Set<Class<?>> COLUMN_TYPES = new HashSet<Class<?>>(Arrays.<Class<?>>asList(
            String.class, int.class, Integer.class, long.class, Long.class, short.class, Short.class,
            boolean.class, Boolean.class, double.class, Double.class, float.class, Float.class,
            char.class, Character.class, Date.class));

    private static final Map<Class<?>, Map<String, Field>> sColumns = new HashMap<Class<?>, Map<String, Field>>();
    private static final Set<String> sTables = new HashSet<String>();
    private static SQLiteDatabase sTablesDb;

    /**
     * The row id once saved or loaded, 0 before.
     */
    private transient long baseObjId;

    // ---- instance ----

    /**
     * Inserts the model, or updates its row if it is already saved. False if that failed.
     */
    public boolean save() {
        // Only the simple-typed fields are written, while LitePal's save() also stores the model's
        // associations. Any exception is printed and turned into false.
        try {
            synchronized (DataSupport.class) {
                store(this);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /**
     * Forgets the row, so the next save() inserts a new one.
     */
    public void clearSavedState() {
        baseObjId = 0;
    }

    /**
     * Deletes this model's row; returns the number of rows deleted.
     */
    public int delete() {
        if (!isSaved()) {
            return 0;
        }
        int deleted;
        synchronized (DataSupport.class) {
            deleted = db().delete(table(getClass()), "id = ?", new String[]{String.valueOf(baseObjId)});
        }
        clearSavedState();
        return deleted;
    }

    // ---- static API ----

    public static ClusterQuery select(String... columns) {
        return new ClusterQuery().select(columns);
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static int count(Class<?> modelClass) {
        return new ClusterQuery().count(modelClass);
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        return findAll(modelClass, false, ids);
    }

    /**
     * isEager is ignored here, while in LitePal true also loads each model's associated models.
     */
    public static <T> List<T> findAll(Class<T> modelClass, boolean isEager, long... ids) {
        if (ids.length == 0) {
            return new ClusterQuery().find(modelClass);
        }
        String[] conditions = new String[ids.length + 1];
        StringBuilder where = new StringBuilder("id IN (");
        for (int i = 0; i < ids.length; i++) {
            where.append(i == 0 ? "?" : ", ?");
            conditions[i + 1] = String.valueOf(ids[i]);
        }
        conditions[0] = where.append(')').toString();
        return new ClusterQuery().where(conditions).find(modelClass);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        return new ClusterQuery().order("id asc").findFirst(modelClass);
    }

    /**
     * isEager is dropped here, while LitePal's eager findFirst also loads the associated models.
     */
    public static <T> T findFirst(Class<T> modelClass, boolean isEager) {
        return findFirst(modelClass);
    }

    public static <T> T findLast(Class<T> modelClass) {
        return new ClusterQuery().order("id desc").findFirst(modelClass);
    }

    /**
     * isEager is dropped here, while LitePal's eager findLast also loads the associated models.
     */
    public static <T> T findLast(Class<T> modelClass, boolean isEager) {
        return findLast(modelClass);
    }

    /**
     * MAX of a column over the whole table, read as columnType (0 or null when empty).
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T max(Class<?> modelClass, String columnName, Class<T> columnType) {
        Cursor cursor = db().rawQuery("SELECT MAX(" + columnName + ") FROM " + table(modelClass), null);
        try {
            cursor.moveToFirst();
            return (T) read(cursor, 0, columnType);
        } finally {
            cursor.close();
        }
    }

    /**
     * Deletes the rows matching the conditions (all rows without any); returns how many.
     */
    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        checkConditions(conditions);
        // "1" makes SQLite count the rows of a whole-table delete
        return db().delete(table(modelClass), hasWhere(conditions) ? conditions[0] : "1", args(conditions));
    }

    /**
     * Sets the given columns on the rows matching the conditions; returns how many.
     */
    public static synchronized int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        checkConditions(conditions);
        return db().update(table(modelClass), values, hasWhere(conditions) ? conditions[0] : null, args(conditions));
    }

    /**
     * Saves every model in one transaction.
     */
    public static synchronized <T extends DataSupport> void saveAll(Collection<T> collection) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (T model : collection) {
                store(model);
            }
            db.setTransactionSuccessful();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            db.endTransaction();
        }
    }

    // ---- internals (used under the DataSupport.class lock) ----

    static synchronized <T> List<T> query(Class<T> modelClass, String[] columns, String[] conditions,
                                          String order, String limit) {
        checkConditions(conditions);
        StringBuilder sql = new StringBuilder("SELECT ");
        if (columns == null || columns.length == 0) {
            sql.append('*');
        } else {
            sql.append("id");
            for (String column : columns) {
                if (!"id".equalsIgnoreCase(column)) {
                    sql.append(", ").append(column);
                }
            }
        }
        sql.append(" FROM ").append(table(modelClass));
        if (hasWhere(conditions)) {
            sql.append(" WHERE ").append(conditions[0]);
        }
        if (order != null) {
            sql.append(" ORDER BY ").append(order);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        List<T> list = new ArrayList<T>();
        Cursor cursor = db().rawQuery(sql.toString(), args(conditions));
        try {
            while (cursor.moveToNext()) {
                list.add(load(modelClass, cursor));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Can't load " + modelClass.getName(), e);
        } finally {
            cursor.close();
        }
        return list;
    }

    static synchronized int count(Class<?> modelClass, String[] conditions) {
        checkConditions(conditions);
        String sql = "SELECT COUNT(*) FROM " + table(modelClass) + (hasWhere(conditions) ? " WHERE " + conditions[0] : "");
        Cursor cursor = db().rawQuery(sql, args(conditions));
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private static SQLiteDatabase db() {
        SQLiteDatabase db = LitePal.getDatabase();
        if (db != sTablesDb) {
            sTables.clear();
            sTablesDb = db;
        }
        return db;
    }

    private static boolean hasWhere(String[] conditions) {
        return conditions != null && conditions.length > 0 && conditions[0] != null;
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /**
     * As LitePal: the number of "?" in the clause must match the number of values given.
     */
    private static void checkConditions(String[] conditions) {
        if (conditions != null && conditions.length > 1) {
            int marks = 0;
            for (char ch : conditions[0].toCharArray()) {
                if (ch == '?') {
                    marks++;
                }
            }
            if (marks != conditions.length - 1) {
                // A mismatch throws IllegalArgumentException in this stub, while LitePal throws
                // its own DataSupportException with this message.
                throw new IllegalArgumentException("The parameters in conditions are incorrect.");
            }
        }
    }

    /**
     * The model's table, created or given its missing columns on first use.
     */
    private static String table(Class<?> modelClass) {
        SQLiteDatabase db = db();
        String name = modelClass.getSimpleName();
        if (sTables.contains(name)) {
            return name;
        }
        Map<String, Field> columns = columns(modelClass);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<String, Field> column : columns.entrySet()) {
            if (!column.getKey().equals("id")) {
                Field field = column.getValue();
                sql.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
            }
        }
        db.execSQL(sql.append(')').toString());
        Set<String> existing = new HashSet<String>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + name + ")", null);
        try {
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase(Locale.US));
            }
        } finally {
            cursor.close();
        }
        for (Map.Entry<String, Field> column : columns.entrySet()) {
            if (!existing.contains(column.getKey())) {
                Field field = column.getValue();
                db.execSQL("ALTER TABLE " + name + " ADD COLUMN " + field.getName() + ' ' + sqlType(field.getType()));
            }
        }
        sTables.add(name);
        return name;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return "INTEGER";
    }

    /**
     * Stored fields by lower-case name (SQLite names ignore case); a subclass field wins. A field
     * named "id" is not a column of its own: it mirrors the row id.
     */
    private static Map<String, Field> columns(Class<?> modelClass) {
        Map<String, Field> columns = sColumns.get(modelClass);
        if (columns == null) {
            columns = new LinkedHashMap<String, Field>();
            for (Class<?> k = modelClass; k != null && k != DataSupport.class; k = k.getSuperclass()) {
                for (Field field : k.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    String key = field.getName().toLowerCase(Locale.US);
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                            || !COLUMN_TYPES.contains(field.getType()) || columns.containsKey(key)) {
                        continue;
                    }
                    field.setAccessible(true);
                    columns.put(key, field);
                }
            }
            sColumns.put(modelClass, columns);
        }
        return columns;
    }

    private static void store(DataSupport model) throws IllegalAccessException {
        SQLiteDatabase db = db();
        String table = table(model.getClass());
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Field> column : columns(model.getClass()).entrySet()) {
            if (column.getKey().equals("id")) {
                continue;
            }
            put(values, column.getValue().getName(), column.getValue().get(model));
        }
        if (model.isSaved()) {
            db.update(table, values, "id = ?", new String[]{String.valueOf(model.baseObjId)});
        } else {
            model.assignId(db.insertOrThrow(table, "id", values));
        }
    }

    /**
     * Keeps the row id, also in the model's own "id" field if it has one.
     */
    private void assignId(long id) throws IllegalAccessException {
        baseObjId = id;
        Field idField = columns(getClass()).get("id");
        if (idField != null) {
            Class<?> type = idField.getType();
            if (type == int.class || type == Integer.class) {
                idField.set(this, (int) id);
            } else if (type == long.class || type == Long.class) {
                idField.set(this, id);
            }
        }
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Integer) {
            values.put(column, (Integer) value);
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Short) {
            values.put(column, (Short) value);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Double) {
            values.put(column, (Double) value);
        } else if (value instanceof Float) {
            values.put(column, (Float) value);
        } else if (value instanceof Date) {
            values.put(column, ((Date) value).getTime());
        } else {
            values.put(column, value.toString());
        }
    }

    private static <T> T load(Class<T> modelClass, Cursor cursor) throws Exception {
        Constructor<T> constructor = modelClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        T model = constructor.newInstance();
        Map<String, Field> columns = columns(modelClass);
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            String key = cursor.getColumnName(i).toLowerCase(Locale.US);
            if (key.equals("id")) {
                ((DataSupport) model).assignId(cursor.getLong(i));
                continue;
            }
            Field field = columns.get(key);
            if (field != null && !(cursor.isNull(i) && field.getType().isPrimitive())) {
                field.set(model, read(cursor, i, field.getType()));
            }
        }
        return model;
    }

    private static Object read(Cursor cursor, int i, Class<?> type) {
        if (cursor.isNull(i)) {
            return type.isPrimitive() ? zero(type) : null;
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(i);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(i);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(i);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(i) != 0;
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(i);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(i);
        } else if (type == char.class || type == Character.class) {
            String s = cursor.getString(i);
            return s.isEmpty() ? '\0' : s.charAt(0);
        } else if (type == Date.class) {
            return new Date(cursor.getLong(i));
        }
        return cursor.getString(i);
    }

    /**
     * Zero of a primitive type, for an empty MAX.
     */
    private static Object zero(Class<?> type) {
        if (type == long.class) {
            return 0L;
        } else if (type == double.class) {
            return 0d;
        } else if (type == float.class) {
            return 0f;
        } else if (type == short.class) {
            return (short) 0;
        } else if (type == boolean.class) {
            return false;
        } else if (type == char.class) {
            return '\0';
        }
        return 0;
    }
}
