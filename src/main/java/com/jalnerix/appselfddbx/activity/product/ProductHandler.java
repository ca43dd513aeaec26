package com.jalnerix.appselfddbx.activity.product;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 大地文化页的消息：0 加载页面，1 加载超时
 */
class ProductHandler extends Handler {

    private final ProductAderviseActivity act;

    ProductHandler(ProductAderviseActivity act) {
        super(Looper.getMainLooper());
        this.act = act;
    }

    @Override
    public void handleMessage(Message msg) {
        act.webView.loadUrl(msg.what == 0 ? act.forceScoreUrl : WebHandler.TIMEOUT_PAGE);
    }
}
