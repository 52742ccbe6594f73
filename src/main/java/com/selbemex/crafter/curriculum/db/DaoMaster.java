/*
 * Opens the city database and wraps a given connection in sessions; openDatabase builds a new
 * helper on every call, so CityDBHelper's singleton keeps one open connection.
 */
package com.selbemex.crafter.curriculum.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 打开城市数据库并开出会话
 */
public class DaoMaster {
    private final SQLiteDatabase db;

    public DaoMaster(SQLiteDatabase db) {
        this.db = db;
    }

    /** 城市数据库(不存在时建表) */
    public static SQLiteDatabase openDatabase(Context context) {
        return new CityDBOpenHelper(context).getWritableDatabase();
    }

    public DaoSession newSession() {
        return new DaoSession(db);
    }
}
