/*
 * Writes City objects into the CITY table of the database it is given; only DaoSession in this
 * package constructs it.
 */
package com.selbemex.crafter.curriculum.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * 表 CITY 的写入
 */
public class CityDao {
    public static final String TABLENAME = "CITY";
    private final SQLiteDatabase db;

    CityDao(SQLiteDatabase db) {
        this.db = db;
    }

    /** 按城市编码插入或替换 */
    public long insertOrReplace(City city) {
        ContentValues values = new ContentValues();
        values.put("CODE", city.getCode());
        values.put("NAME", city.getName());
        values.put("NAME_PINYIN", city.getPinyin());
        values.put("LATITUDE", city.getLatitude());
        values.put("LONGITUDE", city.getLongitude());
        values.put("C_STATE", city.getC_state());
        // A row with the same CODE is replaced as a whole; the result is the new row id, or -1 on
        // error.
        return db.insertWithOnConflict(TABLENAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
