/*
 * Shares one SQLiteDatabase among callers by counting opens. Each open raises the counter, and
 * only the first open asks the helper for a connection. Each close lowers the counter and closes
 * the connection when it reaches zero. initializeInstance must run before getInstance returns
 * anything but null.
 */
package com.jalnerix.appselfddbx.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库打开/关闭计数：第一次打开时取得连接，最后一次关闭时关闭连接。
 */
public class DatabaseManager {

    private static DatabaseManager sInstance;
    /**
     * Set only with the singleton, so later initializeInstance calls keep the first helper.
     */
    private static SQLiteOpenHelper sHelper;

    /**
     * Number of opens not yet matched by closeDatabase; every open must be paired with exactly one
     * close.
     */
    private int mOpenCounter;
    private SQLiteDatabase mDatabase;

    public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
        if (sInstance == null) {
            sInstance = new DatabaseManager();
            sHelper = helper;
        }
    }

    public static synchronized DatabaseManager getInstance() {
        return sInstance;
    }

    public synchronized SQLiteDatabase openWriteDatabase() {
        if (++mOpenCounter == 1) {
            mDatabase = sHelper.getWritableDatabase();
        }
        return mDatabase;
    }

    public synchronized SQLiteDatabase openReadDatabase() {
        // If a write open already created the connection, this read open returns that same
        // writable database.
        if (++mOpenCounter == 1) {
            mDatabase = sHelper.getReadableDatabase();
        }
        return mDatabase;
    }

    public synchronized void closeDatabase() {
        // Only the close that brings the count to zero closes the connection; with two opens, the
        // first close does nothing.
        if (--mOpenCounter == 0) {
            mDatabase.close();
        }
    }
}
