/*
 * Wraps AndPermission runtime permission requests in one static call per permission set. Each
 * method builds a request for the given Activity, tags it with requestCode and sends it. Nothing
 * waits for the answer; the code lets the caller match the result to its request.
 */
package com.jalnerix.appselfddbx.helper;

import android.Manifest;
import android.app.Activity;

import com.yanzhenjie.permission.AndPermission;

/**
 * 权限处理
 */

public class PermissionHelper {

    /**
     * 申请定位和打电话权限
     *
     * @param activity
     * @param requestCode
     */
    public static void checkReportPermission(Activity activity, int requestCode) {
        AndPermission.with(activity)
                .requestCode(requestCode)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.CALL_PHONE)
                .send();
    }

    /**
     * 申请相机和存储权限
     *
     * @param activity
     * @param requestCode
     */
    public static void checkTakephotoPermission(Activity activity, int requestCode) {
        // Asks for camera and external-storage write together under a single request code.
        AndPermission.with(activity)
                .requestCode(requestCode)
                .permission(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .send();
    }

    /**
     * 申请相机权限
     *
     * @param activity
     * @param requestCode
     */
    public static void checkCameraPermission(Activity activity, int requestCode) {
        AndPermission.with(activity)
                .requestCode(requestCode)
                .permission(Manifest.permission.CAMERA)
                .send();
    }

    /**
     * 申请读取手机状态权限
     *
     * @param activity
     * @param requestCode
     */
    public static void checkPhonePermission(Activity activity, int requestCode) {
        AndPermission.with(activity)
                .requestCode(requestCode)
                .permission(Manifest.permission.READ_PHONE_STATE)
                .send();
    }

    /**
     * 申请存储权限，用于下载安装包
     * {@link com.jalnerix.appselfddbx.helper.ApkDownloadHelper#showDownloadDialog()}
     *
     * @param activity
     * @param requestCode
     */
    public static void checkStoragePermission(Activity activity, int requestCode) {
        // ApkDownloadHelper calls this with request code 119.
        AndPermission.with(activity)
                .requestCode(requestCode)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .send();
    }

}
