/*
 * Builds absolute paths under external storage and creates the folder part on disk before
 * returning the path. getDownloadFilePath joins the public Download folder with a file name, and
 * getExternalAppPath joins an optional prefix, this app's Android/data folder and an optional
 * subfolder.
 */
package com.jalnerix.appselfddbx.utils;

import android.os.Environment;

import com.jalnerix.appselfddbx.app.CusSelfApp;

import java.io.File;

/**
 * SDCard存储工具类
 *
 */
public class FilePathUtils {
    private static final String TAG = "FilePathUtils";

    public static final String APK_NAME = "CusSelf-android.apk";
    /**
     * Download目录路径
     *
     * @param name
     * @return
     */
    public static String getDownloadFilePath( final String name){

        File temp = Environment.getExternalStorageDirectory();
        File temp1 = new File(temp.getAbsolutePath() + File.separator
                + "Download");
        // Only the Download folder is created; the file named by name is not created, so the
        // caller gets a path that may not exist yet.
        if (!temp1.exists())
            temp1.mkdirs();
        File temp2 = new File(temp1.getAbsolutePath() + File.separator+name);
        String filePath  = temp2.getAbsolutePath();
        return filePath;
    }

    /**
     * 获取应用内部文件夹路径
     *
     * @param fstr    文件夹的类型
     * @param str     文件夹名称
     * @return
     */
    public static String getExternalAppPath(String fstr, String str) {
        StringBuffer homeurl = new StringBuffer();
        // fstr is placed before the storage root, so any non-null fstr becomes the start of the
        // returned string rather than a folder inside it.
        if (null != fstr)
            homeurl.append(fstr);
        homeurl.append(Environment.getExternalStorageDirectory().getPath())
                .append("/Android/data/")
                .append(CusSelfApp.getInstance().getPackageName())
                .append("/");
        if (null != str)
            homeurl.append(str);
        String string = homeurl.toString();
        // The whole string, including str, is created as a directory. For example, str "img"
        // yields "<storage>/Android/data/<package>/img", a folder rather than a file.
        File mFolder = new File(string);
        if (!mFolder.exists())// 检测文件夹是否存在 不存在就创建一个文件夹
            mFolder.mkdirs();
        return string;
    }
}
