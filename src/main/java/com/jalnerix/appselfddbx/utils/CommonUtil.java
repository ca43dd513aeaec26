/*
 * Shows a short toast from any thread by posting it to the main looper, using the application
 * instance as the context.
 */
package com.jalnerix.appselfddbx.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.jalnerix.appselfddbx.app.CusSelfApp;

/**
 * 无需Context的提示
 */
public class CommonUtil {

    /**
     * 在主线程显示，JS接口线程也可调用
     */
    public static void showToast(final String msg) {
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(CusSelfApp.getInstance(), msg, Toast.LENGTH_SHORT).show());
    }
}
