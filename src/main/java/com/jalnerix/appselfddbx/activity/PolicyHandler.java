package com.jalnerix.appselfddbx.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 投保单页加载超时时改显示超时提示页
 */
class PolicyHandler extends Handler {

    private final MyPolicyWebActivity act;

    PolicyHandler(MyPolicyWebActivity act) {
        super(Looper.getMainLooper());
        this.act = act;
    }

    @Override
    public void handleMessage(Message msg) {
        act.webView.loadUrl("file:///android_asset/html/timeout_error.html");
    }
}
