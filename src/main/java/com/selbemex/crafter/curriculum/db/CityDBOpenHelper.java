/*
 * Creates the city database file with its single CITY table keyed by CODE; CityDao replaces rows
 * on that key and CityDBHelper looks cities up by it.
 */
package com.selbemex.crafter.curriculum.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 城市数据库(LBS 城市列表)：表 CITY，以城市编码为主键
 */
class CityDBOpenHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "crafter_lbs_city.db";
    private static final int DB_VERSION = 1;

    CityDBOpenHelper(Context context) {
        // Stores the application context, so an activity passed in is not retained.
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + CityDao.TABLENAME + " (CODE TEXT PRIMARY KEY NOT NULL, NAME TEXT, "
                + "NAME_PINYIN TEXT, LATITUDE REAL, LONGITUDE REAL, C_STATE INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
