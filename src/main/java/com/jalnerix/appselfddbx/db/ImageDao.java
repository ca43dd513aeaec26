/*
 * Reads and writes screenshot records in the ImageInfo table of the shared DBHelper database. Each
 * row ties an image name and file to a task id (stored in repNo), a photo type and an upload type,
 * plus an isUpload flag. New rows start with isUpload '0', and updateImageState changes it by
 * image name. Lookups filter on task id and both types, and counting reuses that query. Each call
 * fetches the database from the helper and keeps it in the db field, which close releases together
 * with the helper.
 */
package com.jalnerix.appselfddbx.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.jalnerix.appselfddbx.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageDao {

    private DBHelper helper = null;
    private SQLiteDatabase db = null;
    private Context context;

    public ImageDao(Context context) {
        this.context = context;
        helper = DBHelper.getInstance(this.context);
    }

    /**
     * 根据图片名称删除截图信息
     *
     * @param imageName
     * @return
     * @throws SQLException
     */
    public boolean deleteImageInfo(String imageName) throws SQLException {
        db = helper.getWritableDatabase();
        // Reports true if at least one row had this name; String.valueOf turns a null name into
        // the text "null".
        return db.delete(DBHelper.TABLE_IMAGEINFO, " imageName = ?", new String[]{String.valueOf(imageName)}) > 0;
    }

    /**
     * 删除所有
     *
     * @return
     */
    public int deleteAll() {
        db = helper.getWritableDatabase();
        // A null where clause deletes every row; the result is the number of rows removed.
        return db.delete(DBHelper.TABLE_IMAGEINFO, null, null);
    }

    /**
     * 根据图片数据添加截图信息
     *
     * @return
     * @throws SQLException
     */
    public boolean addImageInfo(String taskId, String imageName, String imageFile, String photoType, String upLoadType) throws SQLException {
        db = helper.getWritableDatabase();
        // No column list is given, so the values follow the table's column order. _id is null so
        // SQLite assigns it, then come repNo, imageName, imageFile, photoType, upLoadType,
        // isUpload fixed at '0', and createdTime from DateUtils.getSysDate() instead of the column
        // default. Reordering the columns in DBHelper would shift these values.
        String sql = "insert into " + DBHelper.TABLE_IMAGEINFO + " values(null,?,?,?,?,?,'0',?)";
        db.execSQL(sql, new Object[]{String.valueOf(taskId), String.valueOf(imageName), String.valueOf(imageFile),
                String.valueOf(photoType), String.valueOf(upLoadType), String.valueOf(DateUtils.getSysDate())});
        // A failed insert surfaces as an SQLException from execSQL, never as false.
        return true;
    }

    /**
     * 根据工单号和类型获取上传截图数据
     *
     * @param taskId
     * @param upLoadType
     * @return
     * @throws SQLException
     */
    public List<Map<String, Object>> getSurveyImageInfoByType(String taskId, String upLoadType, String photoType) throws SQLException {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        db = helper.getReadableDatabase();
        Cursor c = null;
        try {
            // Rows must match all three values and come back sorted by _id, which is insertion
            // order; createdTime is selected but never put into the maps.
            c = db.query(false, DBHelper.TABLE_IMAGEINFO, new String[]{"_id", "imageName", "imageFile", "isUpload", "createdTime", "photoType", "upLoadType"}, "  repNo  = ? and upLoadType = ? and photoType = ?", new String[]{String.valueOf(taskId), String.valueOf(upLoadType), String.valueOf(photoType)}, null, null, "_id asc", null);
            Map<String, Object> map = null;
            while (c.moveToNext()) {
                map = new HashMap<String, Object>();
                map.put("_id", c.getInt(c.getColumnIndex("_id")));
                map.put("imageName", c.getString(c.getColumnIndex("imageName")));
                map.put("imageFile", c.getString(c.getColumnIndex("imageFile")));
                map.put("isUpload", c.getString(c.getColumnIndex("isUpload")));
                map.put("photoType", c.getString(c.getColumnIndex("photoType")));
                map.put("upLoadType", c.getString(c.getColumnIndex("upLoadType")));
                list.add(map);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    /**
     * 获取截图信息
     *
     * @return
     * @throws SQLException
     */
    public Map<String, Object> getLastImage() throws SQLException {
        Map<String, Object> map = new HashMap<String, Object>();
        db = helper.getReadableDatabase();

        Cursor c = null;
        try {
            c = db.rawQuery("select * from " + DBHelper.TABLE_IMAGEINFO, null);
            // Every row overwrites the same keys, so the map ends with the values of the last row
            // returned, and it stays empty when the table has no rows.
            while (c.moveToNext()) {
                map.put("_id", c.getInt(c.getColumnIndex("_id")));
                map.put("imageName", c.getString(c.getColumnIndex("imageName")));
                map.put("imageFile", c.getString(c.getColumnIndex("imageFile")));
                map.put("isUpload", c.getString(c.getColumnIndex("isUpload")));
                map.put("photoType", c.getString(c.getColumnIndex("photoType")));
                map.put("upLoadType", c.getString(c.getColumnIndex("upLoadType")));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return map;
    }

    /**
     * 根据工单号获取数量
     *
     * @param taskId
     * @param upLoadType
     * @return
     * @throws SQLException
     */
    public int getCountInfoByType(String taskId, String upLoadType, String photoType) throws SQLException {
        // The count comes from building the full list, so a query error there gives 0.
        return getSurveyImageInfoByType(taskId, upLoadType, photoType).size();
    }

    /**
     * 更新上传状态
     *
     * @param imageName
     * @param isUpload
     * @return
     * @throws SQLException
     */
    public boolean updateImageState(String imageName, String isUpload) throws SQLException {
        ContentValues args = new ContentValues();
        args.put("isUpload", isUpload);
        db = helper.getWritableDatabase();
        // True when at least one row with that image name was updated.
        return db.update(DBHelper.TABLE_IMAGEINFO, args, " imageName = ?", new String[]{String.valueOf(imageName)}) > 0;
    }


    public void close() {
        if (helper != null) {
            helper.close();
        }
        if (db != null) {
            helper.close();
            db.close();
        }
    }
}
