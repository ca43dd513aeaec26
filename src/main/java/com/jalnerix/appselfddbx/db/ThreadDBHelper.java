/*
 * Single SQLiteOpenHelper for download.db, which holds one thread_info table. Each row records a
 * thread id, a url, a file name, start and end positions and a finished amount. getInstance
 * creates the helper once and returns the same object afterwards.
 */
package com.jalnerix.appselfddbx.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 多线程下载的线程信息库，只有 thread_info 一张表。
 */
public class ThreadDBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "download.db";
    private static final int DATABASE_VERSION = 1;

    private static final String SQL_CREATE = "create table thread_info(" +
            "_id integer primary key autoincrement," +
            "thread_id integer, url text, fileName text, start integer, end integer, finished integer)";

    private static ThreadDBHelper sHelper;

    public static synchronized ThreadDBHelper getInstance(Context context) {
        if (sHelper == null) {
            // Keeps the application context rather than the one passed in, so the shared helper
            // does not hold on to an Activity.
            sHelper = new ThreadDBHelper(context.getApplicationContext());
        }
        return sHelper;
    }

    private ThreadDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops thread_info with all its rows and then recreates it empty.
        db.execSQL("drop table if exists thread_info");
        onCreate(db);
    }
}
