package com.jalnerix.appselfddbx.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 投保页加载超时时改显示超时提示页
 */
class InsuranceHandler extends Handler {

    private final InsuranceActivity act;

    InsuranceHandler(InsuranceActivity act) {
        super(Looper.getMainLooper());
        this.act = act;
    }

    @Override
    public void handleMessage(Message msg) {
        act.loadUrl("file:///android_asset/html/timeout_error.html");
    }
}
