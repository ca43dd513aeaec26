/*
 * Stores per-thread download progress in the thread_info table, one row per thread of a file,
 * matched by file name and thread id. Every method gets its database from DatabaseManager and ends
 * with closeDatabase, so open and close calls stay paired. The constructor passes the
 * ThreadDBHelper singleton to DatabaseManager.initializeInstance before any method calls
 * DatabaseManager.getInstance. Methods are synchronized on the instance, so calls through one DAO
 * object run one at a time, while separate instances do not block each other.
 */
package com.jalnerix.appselfddbx.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalnerix.appselfddbx.vo.ThreadVO;

import java.util.ArrayList;
import java.util.List;

public class DownloadThreadDaoImpl implements DownloadThreadDao {

    private ThreadDBHelper mHelper = null;
    private DatabaseManager manager;

    public DownloadThreadDaoImpl(Context context) {
        mHelper = ThreadDBHelper.getInstance(context);
        DatabaseManager.initializeInstance(mHelper);
    }


    @Override
    public synchronized void insertThreadInfo(ThreadVO info) {
        SQLiteDatabase database = DatabaseManager.getInstance().openWriteDatabase();
        // Values bind in column order, with the ThreadVO id stored as thread_id; nothing here
        // checks for an existing row with the same file and thread, which isExists answers.
        database.execSQL("insert into thread_info(thread_id,url,fileName ,start,end,finished) values(?,?,?,?,?,?)"
                , new Object[]{info.getId(), info.getUrl(),  info.getFileName(), info.getStart(), info.getEnd(), info.getFinished()});
        DatabaseManager.getInstance().closeDatabase();
    }

    @Override
    public synchronized void deleteThreadInfo(String fileName) {
        SQLiteDatabase database = DatabaseManager.getInstance().openWriteDatabase();
        database.execSQL("delete from thread_info where fileName = ? "
                , new Object[]{fileName});
        DatabaseManager.getInstance().closeDatabase();
    }

    @Override
    public synchronized void updateThreadInfo(String fileName, int thread_id, int finished) {
        SQLiteDatabase database = DatabaseManager.getInstance().openWriteDatabase();
        // Only the finished count changes; the placeholders bind finished, then fileName, then
        // thread_id, so the argument array must keep that order.
        database.execSQL("update thread_info set finished = ? where fileName = ? and thread_id = ?"
                , new Object[]{finished, fileName, thread_id});
        DatabaseManager.getInstance().closeDatabase();
    }

    @Override
    public synchronized List<ThreadVO> getThreadInfo(String fileName) {
        SQLiteDatabase database = DatabaseManager.getInstance().openReadDatabase();
        List<ThreadVO> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("select * from thread_info where fileName = ?", new String[]{fileName});
        // Each matching row becomes one ThreadVO; a file with no rows yields an empty list, not
        // null.
        while (cursor.moveToNext()) {
            ThreadVO thread = new ThreadVO();
            thread.setId(cursor.getInt(cursor.getColumnIndex("thread_id")));
            thread.setUrl(cursor.getString(cursor.getColumnIndex("url")));
            thread.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
            thread.setStart(cursor.getInt(cursor.getColumnIndex("start")));
            thread.setEnd(cursor.getInt(cursor.getColumnIndex("end")));
            thread.setFinished(cursor.getInt(cursor.getColumnIndex("finished")));
            list.add(thread);
        }

        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return list;
    }

    @Override
    public synchronized boolean isExists(String fileName, int thread_id) {
        SQLiteDatabase database = DatabaseManager.getInstance().openReadDatabase();
        // thread_id is passed as text because rawQuery takes string arguments; moveToNext is true
        // when at least one row matches.
        Cursor cursor = database.rawQuery("select * from thread_info where fileName = ? and thread_id = ?", new String[]{fileName, thread_id + ""});
        boolean flag = cursor.moveToNext();
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return flag;
    }
}
