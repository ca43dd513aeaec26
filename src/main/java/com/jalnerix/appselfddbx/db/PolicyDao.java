/*
 * Caches one customer list as a text blob in the CustList table, reading and updating only the row
 * with id 1. insertCustList creates that row when the table is empty and overwrites it afterwards.
 * The two select methods read the row's timestamp or its content, and getCustInfo parses the
 * content as JSON into a CustInfoVO. Each database method closes its cursor, the database and the
 * helper in a finally block before returning.
 */
package com.jalnerix.appselfddbx.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalnerix.appselfddbx.bean.CustInfoVO;
import com.jalnerix.appselfddbx.utils.DateUtils;

public class PolicyDao {

    private DBHelper helper = null;
    private Context context;

    public PolicyDao(Context context) {
        this.context = context;
        helper = DBHelper.getInstance(this.context);
    }

    public boolean insertCustList(String custListContent) {
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT * FROM " + DBHelper.TABLE_POLICY, null);
            // An empty table gets a plain insert, which relies on AUTOINCREMENT giving the first
            // row id 1. Otherwise row 1 is updated and createdTime is set explicitly, since the
            // column default applies only on insert.
            if (c.getCount() == 0) {
                db.execSQL("INSERT INTO " + DBHelper.TABLE_POLICY
                        + "( custListContent ) VALUES ( ?)", new Object[]{custListContent});
            } else {
                db.execSQL("update "+DBHelper.TABLE_POLICY+" set custListContent = ?, createdTime = ? where id = ?", new Object[]{custListContent, DateUtils.getSqliteDateTime(), 1});
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception is logged and reported as false; the finally block still closes
            // everything.
            return false;
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.close();
            }

            if (helper != null) {
                helper.close();
            }

        }
        return true;
    }

    public String selectTimeContent() {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = null;
        // Starts empty, so a missing row 1 returns "", while an exception returns null.
        String returnResult = "";
        try {
            cursor = db.rawQuery("SELECT * FROM " + DBHelper.TABLE_POLICY + " where id = 1", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    returnResult = cursor.getString(cursor.getColumnIndex("createdTime"));
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }

            if (helper != null) {
                helper.close();
            }
        }

        return returnResult;
    }

    public String selectDataContent() {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = null;
        // Same contract as selectTimeContent: "" when row 1 is absent, null on error.
        String returnResult = "";
        try {
            cursor = db.rawQuery("SELECT * FROM " + DBHelper.TABLE_POLICY + " where id = 1", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    returnResult = cursor.getString(cursor.getColumnIndex("custListContent"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }

            if (helper != null) {
                helper.close();
            }
        }

        return returnResult;
    }
    /**
     * 获取缓存的客户信息
     *
     * @return
     */
    public CustInfoVO getCustInfo() {
        CustInfoVO cust = null;
        String result = selectDataContent();
        // TextUtils.isEmpty is true for both null and "", so a read error or an empty cache gives
        // a null CustInfoVO; malformed JSON makes Gson throw to the caller.
        if (!TextUtils.isEmpty(result)) {
            Gson gson = new Gson();
            cust = gson.fromJson(result,CustInfoVO.class);
        }
        return cust;
    }
}
