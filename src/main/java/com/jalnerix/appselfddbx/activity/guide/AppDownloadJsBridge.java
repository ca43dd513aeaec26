/*
 * Exposes methods to page JavaScript on the app download screen. The update check is sent as
 * message 1 to the screen's handler, the share to WeChat runs on the UI thread, and the current
 * version name is returned directly.
 */
package com.jalnerix.appselfddbx.activity.guide;

import android.webkit.JavascriptInterface;

import com.jalnerix.appselfddbx.app.CusSelfApp;

/**
 * 应用下载页（app_down_new.html）以javaToJs调用的方法
 */
public class AppDownloadJsBridge {

    private final AppDownloadAct act;

    AppDownloadJsBridge(AppDownloadAct act) {
        this.act = act;
    }

    /** 检查升级 */
    @JavascriptInterface
    public void check_update() {
        // JavascriptInterface methods run on a WebView background thread, so UI work is handed
        // over by a message or by runOnUiThread.
        act.handler.sendEmptyMessage(1);
    }

    /** 分享app到微信朋友圈 */
    @JavascriptInterface
    public void shareApp() {
        act.runOnUiThread(() -> AppDownloadAct.shareToWeChat(act));
    }

    /** 当前App版本号 */
    @JavascriptInterface
    public String getAppCurrentVer() {
        return CusSelfApp.getInstance().getVersionName();
    }
}
