/*
 * Clears the WebView cache by creating a throwaway WebView, calling clearCache(true) on it and
 * then destroying it.
 */
package com.jalnerix.appselfddbx.helper;

import android.content.Context;
import android.webkit.WebView;

/**
 * WebView缓存清理
 */
public class CacheHelper {

    /**
     * 清除应用所有WebView共用的磁盘与内存缓存，须在主线程调用
     */
    public static void clearWebViewCache(Context context) {
        WebView webView = new WebView(context);
        webView.clearCache(true);
        webView.destroy();
    }
}
