/*
 * Locates the app's photo directory, checks that storage is mounted and that files exist, and
 * lists a directory's files oldest first.
 */
package com.jalnerix.appselfddbx.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Arrays;

/**
 * 照片文件工具
 */
public class FilesUtils {

    /**
     * 照片目录：<外部存储>/Android/data/<包名>/pic
     */
    public static String getPicPath(Context context) {
        // The path is the app's external directory from FilePathUtils with the subfolder name pic.
        return FilePathUtils.getExternalAppPath(null, "pic");
    }

    /**
     * 本地车辆照片（上传后仍保留）与拍照同一目录
     */
    public static String getCarPicPath(Context context) {
        return getPicPath(context);
    }

    public static boolean isSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 目录下的文件按修改时间先后排列，目录不存在时为空数组
     */
    public static File[] getSortPhoto(String dir) {
        File[] files = new File(dir).listFiles();
        // listFiles returns null when the path is missing, is not a directory or cannot be read,
        // so callers always get an array.
        if (files == null) {
            return new File[0];
        }
        // Ascending lastModified puts the oldest file first; Long.compare avoids the overflow that
        // subtracting two long timestamps into an int could cause.
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        return files;
    }

    public static boolean fileIsExist(String path) {
        return new File(path).exists();
    }
}
