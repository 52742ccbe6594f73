/*
 * Caches server responses keyed by URL in one SQLite table, where each row holds the URL, a time
 * string and the JSON text, and returns them as Bean objects. The constructor requests a writable
 * database at once, so onCreate runs during construction the first time. onUpdate, onQuery and
 * onDelete all go through getDataBase, and onClose releases the handle. Writes replace any row
 * with the same URL, so each URL holds at most one entry.
 */
package com.selbemex.crafter.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selbemex.crafter.db.Bean;

/**
 * 类描述：本地缓存数据模块
 */
public class ManagerCache extends SQLiteOpenHelper {
    /**
     * Handle kept by getDataBase or onCreate; onClose closes it.
     */
    private SQLiteDatabase dataBase = null;
    private static final String CACHE_DB_NAME = "crafter";//数据库名字
    private static final int CACHE_DB_VERSION = 1;//数据库版本
    String KEY_URL = "key_url";//访问地址
    String KEY_TIME = "key_time";//缓存时间
    String KEY_JSON = "key_json";//缓存数据

    public ManagerCache(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        // 构造时即打开数据库
        getDataBase();
    }

    public ManagerCache(Context context) {
        // CACHE_DB_NAME serves both as the database file name and, in onCreate, as the table name.
        this(context, getCacheDbName(), null, getCacheDbVersion());
    }

    private SQLiteDatabase getDataBase() {
        if (dataBase == null) {
            dataBase = getWritableDatabase();
        }
        return getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        this.dataBase = db;
        this.dataBase.execSQL("CREATE TABLE IF NOT EXISTS " + CACHE_DB_NAME +
                " (" + KEY_URL + " Text PRIMARY KEY, " +
                KEY_TIME + " TEXT, " +
                KEY_JSON + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    /**
     * 保存缓存数据
     * @param bean 缓存对象
     * @return 是否保存成功
     */
    public synchronized boolean onUpdate(Bean bean) {
        ContentValues values = new ContentValues();
        values.put(KEY_URL, bean.getUrl());
        values.put(KEY_TIME, bean.getTime());
        values.put(KEY_JSON, bean.getJson());
        // replace performs insert-or-replace on the key_url primary key, so an existing entry for
        // the URL is overwritten; -1 means the write failed.
        return  (getDataBase().replace(CACHE_DB_NAME, null, values) != -1);
    }

    /**
     * 查询缓存
     * @param url 接口地址
     * @return 缓存对象,没有时为null
     */
    public synchronized Bean onQuery(String url) {
        Cursor cursor = getDataBase().rawQuery("SELECT * FROM " + CACHE_DB_NAME + " WHERE " + KEY_URL + "=?", new String[]{url});
        Bean bean = null;
        if (cursor != null) {
            // The primary key allows at most one match; with none, bean stays null, and a row that
            // fails to read is printed and skipped.
            while (cursor.moveToNext()) {
                try {
                    String json = cursor.getString(cursor.getColumnIndex(KEY_JSON));
                    String time = cursor.getString(cursor.getColumnIndex(KEY_TIME));
                    bean = new Bean();
                    bean.setUrl(url);
                    bean.setTime(time);
                    bean.setJson(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            cursor.close();
        }
        return bean;
    }

    /**
     * 删除
     * @param url 接口
     * @return 删除的行数
     */
    public int onDelete(String url) {
        // Returns 0 when no row has that URL.
        return getDataBase().delete(CACHE_DB_NAME, KEY_URL + " = ?", new String[]{url});
    }

    /**
     * 关闭数据库连接
     */
    public void onClose() {
        // Closes the kept handle first, then the helper itself.
        if (dataBase != null) {
            dataBase.close();
            close();
        }
    }

    /**
     * 获取缓存数据表名
     */
    public static String getCacheDbName() {
        return CACHE_DB_NAME;
    }

    /**
     * 获取缓存数据库版本号
     */
    public static int getCacheDbVersion() {
        return CACHE_DB_VERSION;
    }
}
