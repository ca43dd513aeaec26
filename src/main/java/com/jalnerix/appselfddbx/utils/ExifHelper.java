/*
 * Reads a JPEG's EXIF orientation tag and turns it into a clockwise rotation angle. Calls must run
 * in order: createInFile, then readExifData, then getOrientation, since each step reads what the
 * one before it stored.
 */
package com.jalnerix.appselfddbx.utils;

import android.media.ExifInterface;

import java.io.IOException;

/**
 * 读取JPEG的EXIF方向
 */
public class ExifHelper {

    private ExifInterface exif;
    private int orientation;

    public void createInFile(String path) throws IOException {
        exif = new ExifInterface(path);
    }

    public void readExifData() {
        // A missing tag reads as ORIENTATION_NORMAL, which getOrientation maps to 0.
        orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
    }

    /**
     * 需顺时针旋转的角度：0/90/180/270
     */
    public int getOrientation() {
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }
}
