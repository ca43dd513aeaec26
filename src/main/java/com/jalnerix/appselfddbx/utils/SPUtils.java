/*
 * Wraps PreferencesUtil with two stores: get and put use the user store, and the Record variants
 * use the device store. Video download states are turned into JSON with Gson and kept in the
 * device store under their file name. They therefore survive clear, which empties only the user
 * store.
 */
package com.jalnerix.appselfddbx.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.jalnerix.appselfddbx.vo.VideoVO;

/**
 * 偏好存储：put/get为用户信息(share_data)，putRecord/getRecord为设备信息(record_data)
 */
public class SPUtils {

    public static void put(Context context, String key, Object object) {
        prefs(context).putUserValue(key, object);
    }

    public static Object get(Context context, String key, Object defaultObject) {
        return prefs(context).getUserValue(key, defaultObject);
    }

    public static void putRecord(Context context, String key, Object object) {
        prefs(context).putDeviceValue(key, object);
    }

    public static Object getRecord(Context context, String key, Object defaultObject) {
        return prefs(context).getDeviceValue(key, defaultObject);
    }

    /**
     * 退出登录：清空用户信息，设备信息保留
     */
    public static void clear(Context context) {
        // apply updates memory at once and writes to disk in the background.
        prefs(context).getUserInfoPreferences().edit().clear().apply();
    }

    /**
     * 以文件名为键，在设备信息中保存视频下载状态(JSON)
     */
    public static void putSaveVideo(Context context, String fileName, VideoVO videoVO) {
        putRecord(context, fileName, new Gson().toJson(videoVO));
    }

    /**
     * 未保存过时返回空的VideoVO，不返回null
     */
    public static VideoVO getSaveVideo(Context context, String fileName, String defaultJson) {
        // Gson's fromJson gives null for a null or empty JSON string, hence the fallback below.
        VideoVO videoVO = new Gson().fromJson((String) getRecord(context, fileName, defaultJson), VideoVO.class);
        return videoVO == null ? new VideoVO() : videoVO;
    }

    private static PreferencesUtil prefs(Context context) {
        // Passing the application context keeps the long-lived instance from holding an Activity.
        return PreferencesUtil.getInstance(context.getApplicationContext());
    }
}
