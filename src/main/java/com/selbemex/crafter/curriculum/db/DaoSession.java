/*
 * Holds one CityDao bound to the session's connection, created once per session and returned by
 * every getCityDao call.
 */
package com.selbemex.crafter.curriculum.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * 城市数据库会话
 */
public class DaoSession {
    private final CityDao cityDao;

    DaoSession(SQLiteDatabase db) {
        cityDao = new CityDao(db);
    }

    public CityDao getCityDao() {
        return cityDao;
    }
}
