// Stand-in for xUtils 2 (com.lidroid, not served): stores plain objects in SQLite, one table per class,
// one column per non-static field; the @Id int/long field (or a field named id) is the autoincrement key.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DbUtils {
    private static final String DEFAULT_DB = "xUtils.db";
    private static DbUtils instance;
    private final SQLiteDatabase database;
    private final Set<Class<?>> createdTables = new HashSet<>();

    private DbUtils(Context context, String dbName) {
        database = context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
    }

    public static synchronized DbUtils create(Context context) {
        if (instance == null) instance = new DbUtils(context, DEFAULT_DB);
        return instance;
    }

    /**
     * The library caches one instance per database name and returns it on later calls, but this
     * overload opens a new instance every time.
     */
    public static DbUtils create(Context context, String dbName) {
        return new DbUtils(context, dbName);
    }

    private static String table(Class<?> type) {
        return type.getName().replace('.', '_').replace('$', '_');
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                // Field types the library can convert, such as Date or byte arrays, are skipped
                // here, so they are never stored or read back.
                if (!isSimple(f.getType())) continue;
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static boolean isSimple(Class<?> t) {
        return t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t) || t == Boolean.class;
    }

    private static Field idField(Class<?> type) {
        Field byName = null;
        for (Field f : columns(type)) {
            if (f.getAnnotation(Id.class) != null) return f;
            if ("id".equals(f.getName()) || "_id".equals(f.getName())) byName = f;
        }
        return byName;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) return "REAL";
        return "INTEGER";
    }

    private void createTableIfNotExist(Class<?> type) {
        if (createdTables.contains(type)) return;
        Field id = idField(type);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + table(type) + "\" (");
        boolean first = true;
        for (Field f : columns(type)) {
            if (!first) sql.append(", ");
            first = false;
            sql.append('"').append(f.getName()).append("\" ").append(sqlType(f.getType()));
            if (f.equals(id)) sql.append(" PRIMARY KEY AUTOINCREMENT");
        }
        sql.append(')');
        database.execSQL(sql.toString());
        createdTables.add(type);
    }

    private static boolean isEmptyId(Field id, Object entity) throws IllegalAccessException {
        Object v = id.get(entity);
        return v == null || (v instanceof Number && ((Number) v).longValue() == 0);
    }

    public void save(Object entity) throws DbException {
        try {
            Class<?> type = entity.getClass();
            createTableIfNotExist(type);
            Field id = idField(type);
            ContentValues values = new ContentValues();
            for (Field f : columns(type)) {
                if (f.equals(id) && isEmptyId(id, entity)) continue;
                Object v = f.get(entity);
                if (v == null) values.putNull(f.getName());
                else if (v instanceof Boolean) values.put(f.getName(), (Boolean) v ? 1 : 0);
                else if (v instanceof Integer || v instanceof Short || v instanceof Byte) values.put(f.getName(), ((Number) v).intValue());
                else if (v instanceof Long) values.put(f.getName(), (Long) v);
                else if (v instanceof Number) values.put(f.getName(), ((Number) v).doubleValue());
                else values.put(f.getName(), String.valueOf(v));
            }
            // The library's save inserts and leaves the entity's id untouched, since saveBindingId
            // is what writes it back. This stub replaces any row with the same key and also writes
            // the new row id into an empty id field.
            long rowId = database.replaceOrThrow("\"" + table(type) + "\"", null, values);
            if (id != null && isEmptyId(id, entity)) {
                if (id.getType() == int.class || id.getType() == Integer.class) id.set(entity, (int) rowId);
                else if (id.getType() == long.class || id.getType() == Long.class) id.set(entity, rowId);
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void delete(Class<?> type, WhereBuilder where) throws DbException {
        try {
            createTableIfNotExist(type);
            database.delete("\"" + table(type) + "\"", where == null ? null : where.toSql(),
                    where == null ? null : where.getArgs());
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void deleteAll(Class<?> type) throws DbException {
        delete(type, null);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        Class<?> type = selector.getEntityType();
        List<T> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            createTableIfNotExist(type);
            cursor = database.query("\"" + table(type) + "\"", null, selector.getWhereSql(), selector.getWhereArgs(),
                    null, null, selector.getOrderBy(), selector.getLimit());
            List<Field> fields = columns(type);
            while (cursor.moveToNext()) {
                Object entity = newInstance(type);
                for (Field f : fields) {
                    int index = cursor.getColumnIndex(f.getName());
                    if (index < 0 || cursor.isNull(index)) continue;
                    Class<?> t = f.getType();
                    if (t == String.class) f.set(entity, cursor.getString(index));
                    else if (t == int.class || t == Integer.class) f.set(entity, cursor.getInt(index));
                    else if (t == long.class || t == Long.class) f.set(entity, cursor.getLong(index));
                    else if (t == boolean.class || t == Boolean.class) f.set(entity, cursor.getInt(index) != 0);
                    else if (t == float.class || t == Float.class) f.set(entity, cursor.getFloat(index));
                    else if (t == double.class || t == Double.class) f.set(entity, cursor.getDouble(index));
                    else if (t == short.class || t == Short.class) f.set(entity, cursor.getShort(index));
                }
                result.add((T) entity);
            }
            return result;
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    public <T> List<T> findAll(Class<T> type) throws DbException {
        return findAll(Selector.from(type));
    }

    public <T> T findFirst(Selector selector) throws DbException {
        List<T> list = findAll(selector.limit(1));
        return list.isEmpty() ? null : list.get(0);
    }

    private static Object newInstance(Class<?> type) throws Exception {
        java.lang.reflect.Constructor<?> c = type.getDeclaredConstructor();
        c.setAccessible(true);
        return c.newInstance();
    }
}
