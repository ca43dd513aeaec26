package com.jalnerix.appselfddbx.activity.product;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 产品详情页的消息：0 加载产品页，1 加载超时
 */
class WebHandler extends Handler {

    /** 超时提示页 */
    static final String TIMEOUT_PAGE = "file:///android_asset/html/timeout_error.html";

    private final ProductWebViewActivity act;

    WebHandler(ProductWebViewActivity act) {
        super(Looper.getMainLooper());
        this.act = act;
    }

    @Override
    public void handleMessage(Message msg) {
        act.webView.loadUrl(msg.what == 0 ? act.url : TIMEOUT_PAGE);
    }
}
