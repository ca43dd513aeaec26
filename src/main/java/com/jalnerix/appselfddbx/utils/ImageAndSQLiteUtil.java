/*
 * Supports the photo flow: names photos per case, points the camera at a fixed temp file,
 * downsamples and decodes the picture, rotates it and saves it as JPEG, then cleans up. Photo
 * records are read through ImageDao. getNewList can prune records whose image file is gone,
 * removing each one from both the database and the returned list. Bitmaps can also be encoded to
 * Base64 text.
 */
package com.jalnerix.appselfddbx.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import com.jalnerix.appselfddbx.db.ImageDao;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 拍照文件处理，照片记录存于ImageInfo表
 */
public class ImageAndSQLiteUtil {

    /** 相机拍照的临时文件名 */
    private static final String CAPTURE_NAME = ".Pic.jpg";

    /**
     * 照片名：案件号_毫秒时间.jpg
     */
    public static String getPicName(String registNo) {
        // Example: case R1 at 12345 ms gives "R1_12345.jpg". Two calls in the same millisecond
        // give the same name.
        return registNo + "_" + System.currentTimeMillis() + ".jpg";
    }

    public static File createCaptureFile(Context context) {
        // Every capture reuses this one hidden file name in the temp directory, so a new capture
        // overwrites the last one; cleanup recognises the file by this name.
        return new File(getTempDirectoryPath(context), CAPTURE_NAME);
    }

    public static String getTempDirectoryPath(Context context) {
        return FilePathUtils.getExternalAppPath(null, "temp");
    }

    /**
     * 案件某类照片的记录
     *
     * @param isDelete 是否刷新数据源：删除照片文件已不存在的记录（如拍照前插入后又取消的）
     */
    public static List<Map<String, Object>> getNewList(Context context, String registNo, String upLoadType,
                                                       String photoType, boolean isDelete) {
        ImageDao dao = new ImageDao(context);
        List<Map<String, Object>> list = dao.getSurveyImageInfoByType(registNo, upLoadType, photoType);
        if (isDelete) {
            // Removing through the Iterator lets entries be dropped mid-loop; calling list.remove
            // inside a for-each loop would throw ConcurrentModificationException.
            Iterator<Map<String, Object>> it = list.iterator();
            while (it.hasNext()) {
                Map<String, Object> map = it.next();
                if (!new File((String) map.get("imageFile")).exists()) {
                    // The database record is deleted by its imageName before the entry leaves the
                    // in-memory list.
                    dao.deleteImageInfo((String) map.get("imageName"));
                    it.remove();
                }
            }
        }
        return list;
    }

    /**
     * 按屏幕尺寸缩小解码，path可为文件路径或content://地址
     */
    public static Bitmap getScaledBitmap(String path, Context context) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        decode(path, context, options);
        int max = Math.max(AppUtil.getScreenWidth(context), AppUtil.getScreenHeight(context));
        options.inSampleSize = 1;
        // Doubles the sample size until the longer image side fits the longer screen side.
        // Example: 4000 px on a 1920 px screen. 4000/1 and 4000/2 exceed 1920, but 4000/4 = 1000
        // does not, so inSampleSize becomes 4.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > max) {
            options.inSampleSize *= 2;
        }
        // The second pass decodes the real pixels at the chosen sample size.
        options.inJustDecodeBounds = false;
        return decode(path, context, options);
    }

    private static Bitmap decode(String path, Context context, BitmapFactory.Options options) throws IOException {
        try (InputStream in = path.startsWith("content://")
                ? context.getContentResolver().openInputStream(Uri.parse(path)) : new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    public static Bitmap getRotatedBitmap(int angle, Bitmap bitmap, ExifHelper exif) {
        return BitmapUtil.rotateBitmap(bitmap, angle);
    }

    public static void saveFile(Bitmap bitmap, String path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Quality 100 keeps the most detail at the largest file size. An existing file at path
            // is overwritten.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    /**
     * 回收位图，删除相机临时文件（相册中的图片不删）
     */
    public static void cleanup(Uri imageUri, Uri thumbUri, Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.recycle();
        }
        // Only the camera temp file, known by its fixed name, is deleted; a gallery image has
        // another name and stays.
        if (CAPTURE_NAME.equals(imageUri.getLastPathSegment())) {
            new File(imageUri.getPath()).delete();
        }
    }

    /**
     * JPEG压缩后转为不换行的Base64
     */
    public static String bitmap2StrByBase64(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // quality runs from 0 to 100 as in Bitmap.compress. The whole JPEG is held in memory
        // before it is encoded.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
