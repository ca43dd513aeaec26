/*
 * Reads the rotation recorded in a photo file's EXIF data and rotates a Bitmap by a given number
 * of degrees, so the two calls together can turn a photo upright.
 */
package com.jalnerix.appselfddbx.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.IOException;

/**
 * 照片旋转
 */
public class BitmapUtil {

    /**
     * 照片的EXIF旋转角度，读取失败为0
     */
    public static int readPictureDegree(String path) {
        ExifHelper exif = new ExifHelper();
        try {
            exif.createInFile(path);
        } catch (IOException e) {
            // A file that cannot be opened counts as unrotated.
            return 0;
        }
        exif.readExifData();
        return exif.getOrientation();
    }

    /**
     * 顺时针旋转，角度为0时返回原图
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Returns a new filtered bitmap and leaves the source unchanged; at 90 or 270 degrees the
        // sides swap, so 400x300 becomes 300x400.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
