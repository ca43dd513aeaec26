package com.jalnerix.appselfddbx.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 服务页加载超时时改显示超时提示页
 */
class ServiceWebHandler extends Handler {

    private final ServiceWebActivity act;

    ServiceWebHandler(ServiceWebActivity act) {
        super(Looper.getMainLooper());
        this.act = act;
    }

    @Override
    public void handleMessage(Message msg) {
        act.webView.loadUrl("file:///android_asset/html/timeout_error.html");
    }
}
