/*
 * Defines the SQLite schema for the app's local database and hands out one shared helper through
 * getInstance. Android calls onCreate the first time the database file is opened, which creates
 * the image-record, customer-list and download-thread tables. Raising DATABASE_VERSION makes it
 * call onUpgrade instead, which drops all three tables and rebuilds them empty. ImageDao and
 * PolicyDao reach the database through this helper and use the table-name constants below.
 */
package com.jalnerix.appselfddbx.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    /** 客户列表表名 */
    public static final String TABLE_POLICY = "CustList";
    /** 截图信息表名 */
    public static final String TABLE_IMAGEINFO = "ImageInfo";
    /** DownloadThread表名 */
    public static final String TABLE_THREADINFO = "thread_info";
    /** 数据库名称 */
    private static final String DATABASE_NAME = "selfddbx.db";
    /** 数据库版本号*/
    private static final int DATABASE_VERSION = 1;

    /** 截图信息 */
    private static final String SQL_CREATE_PHOTO = "CREATE TABLE " + TABLE_IMAGEINFO + "(" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "repNo TEXT, " +
            "imageName TEXT , " +

            "imageFile TEXT , " +
            "photoType TEXT," +
            "upLoadType TEXT," +
            "isUpload TEXT," +
            "createdTime  " + "TimeStamp NOT NULL DEFAULT (datetime('now','localtime'))" +
            ")";


    /** 创建多线程下载SQLiteDatabase */
    private static final String SQL_CREATE_VIDEO = "create table " + TABLE_THREADINFO +
            "(_id integer primary key autoincrement," +
            "thread_id integer , " +
            "url text , " +
            "start integer , " +
            "end integer ," +
            "finished integer" +
            ")";
    /**
     * Holds the row that PolicyDao reads and updates by id = 1; createdTime defaults to local time
     * on insert only.
     */
    private String SQL_CREATE_POLICY = "CREATE TABLE " + TABLE_POLICY + " (" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "custListContent TEXT, " +
            "createdTime  " + "TimeStamp NOT NULL DEFAULT (datetime('now','localtime'))" +
            ")";

    private static DBHelper sHelper;

    public static int getVersion() {
        return DATABASE_VERSION;
    }

    /**
     * Creates the helper on the first call; later calls return that same instance and ignore the
     * context passed.
     */
    public static DBHelper getInstance(Context context) {
        if (sHelper == null) {
            sHelper = new DBHelper(context);
        }
        return sHelper;
    }

    private DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // 创建表
        sqLiteDatabase.execSQL(SQL_CREATE_PHOTO);
        sqLiteDatabase.execSQL(SQL_CREATE_POLICY);
        sqLiteDatabase.execSQL(SQL_CREATE_VIDEO);

    }

    /**
     * Any version change discards all stored customer lists, image records and download progress,
     * because onCreate runs only after the tables are dropped.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // 表如果存在，先删除，再创建
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_POLICY);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_IMAGEINFO);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_THREADINFO);
        onCreate(sqLiteDatabase);
    }
}
