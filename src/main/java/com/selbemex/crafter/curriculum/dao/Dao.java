/*
 * Stores resumable download progress in its own SQLite database: download_info has one row per
 * (thread, url) segment, and file_state has one row per finished file. A downloader checks
 * isHasInfors, then either saves new segments with saveInfos or reloads them with getInfos, and
 * calls updataInfos after each chunk. Every public method is synchronized on the Dao, so download
 * threads that share one instance run their calls one at a time.
 */
package com.selbemex.crafter.curriculum.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selbemex.crafter.curriculum.entity.DownloadInfo;
import com.selbemex.crafter.curriculum.entity.FileState;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频下载数据库：download_info 记录每个下载线程的分段进度，file_state 记录已下载完成的文件
 */
public class Dao {
    private static final String DB_NAME = "crafter_download.db";
    private static final int DB_VERSION = 1;
    private final DBHelper helper;

    public Dao(Context context) {
        // Keeping the application context means the helper never holds an activity alive.
        helper = new DBHelper(context.getApplicationContext());
    }

    /** 该地址还没有保存分段信息时返回 true(需要重新获取文件长度) */
    public synchronized boolean isHasInfors(String url) {
        // Returns true when no segment row exists for url, the opposite of having infos; an
        // unknown url gives true.
        return count("download_info", url) == 0;
    }

    /** 该地址还不在已下载文件表中时返回 true(可以下载) */
    public synchronized boolean isHasFile(String url) {
        // Here too, true means absent: a url already recorded by insertFileState makes this false.
        return count("file_state", url) == 0;
    }

    private int count(String table, String url) {
        // Only the two internal table names are concatenated; the url is bound as a parameter, so
        // quotes in it need no escaping.
        Cursor cursor = helper.getReadableDatabase().rawQuery("select count(*) from " + table + " where url=?", new String[]{url});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public synchronized void saveInfos(List<DownloadInfo> infos, Context context) {
        if (infos == null) return;
        SQLiteDatabase db = helper.getWritableDatabase();
        // One transaction makes all segments of a file appear together or not at all, and is
        // faster than one commit per row.
        db.beginTransaction();
        try {
            for (DownloadInfo info : infos) {
                ContentValues values = new ContentValues();
                values.put("thread_id", info.getThreadId());
                values.put("start_pos", info.getStartPos());
                values.put("end_pos", info.getEndPos());
                values.put("compelete_size", info.getCompeleteSize());
                values.put("url", info.getUrl());
                // A conflict on the (thread_id, url) key replaces the old row, so saving the
                // segments again resets their stored progress.
                db.insertWithOnConflict("download_info", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            // If setTransactionSuccessful has not run, endTransaction rolls every insert back, for
            // example when a getter throws midway.
            db.endTransaction();
        }
    }

    public synchronized List<DownloadInfo> getInfos(String url) {
        List<DownloadInfo> list = new ArrayList<DownloadInfo>();
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "select thread_id, start_pos, end_pos, compelete_size, url from download_info where url=? order by thread_id",
                new String[]{url});
        try {
            while (cursor.moveToNext()) {
                list.add(new DownloadInfo(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3), cursor.getString(4)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** 所有保存了下载分段的文件地址 */
    public synchronized List<String> url() {
        List<String> list = new ArrayList<String>();
        Cursor cursor = helper.getReadableDatabase().rawQuery("select distinct url from download_info", null);
        try {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public synchronized void updataInfos(int threadId, int compeleteSize, String url, Context context) {
        ContentValues values = new ContentValues();
        values.put("compelete_size", compeleteSize);
        // Updates zero rows if the segment was never saved; progress is tracked only for rows
        // written by saveInfos.
        helper.getWritableDatabase().update("download_info", values, "thread_id=? and url=?",
                new String[]{String.valueOf(threadId), url});
    }

    public synchronized void insertFileState(FileState fileState, Context context) {
        ContentValues values = new ContentValues();
        values.put("file_name", fileState.getFileName());
        values.put("url", fileState.getUrl());
        values.put("file_size", fileState.getFileSize());
        // url is the primary key of file_state, so recording the same file twice keeps only the
        // latest name and size.
        helper.getWritableDatabase().insertWithOnConflict("file_state", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** 删除该地址的分段与已下载记录 */
    public synchronized void delete(String url) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Clears both tables, so isHasInfors and isHasFile return true again for this url.
        db.delete("download_info", "url=?", new String[]{url});
        db.delete("file_state", "url=?", new String[]{url});
    }

    private static class DBHelper extends SQLiteOpenHelper {
        DBHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table download_info(thread_id integer, start_pos integer, end_pos integer, "
                    + "compelete_size integer, url text, primary key(thread_id, url))");
            db.execSQL("create table file_state(url text primary key, file_name text, file_size integer)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
