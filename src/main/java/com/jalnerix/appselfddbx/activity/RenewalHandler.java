package com.jalnerix.appselfddbx.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 续期页的消息：1 加载超时，改显示超时提示页
 */
class RenewalHandler extends Handler {

    private final RenewalWebActivity act;

    RenewalHandler(RenewalWebActivity act) {
        super(Looper.getMainLooper());
        this.act = act;
    }

    @Override
    public void handleMessage(Message msg) {
        act.loadUrl("file:///android_asset/html/timeout_error.html");
    }
}
