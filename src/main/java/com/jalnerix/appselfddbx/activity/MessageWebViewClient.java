package com.jalnerix.appselfddbx.activity;

import com.jalnerix.appselfddbx.activity.product.WebViewClientImpl;

/**
 * 消息页的加载与超时
 */
class MessageWebViewClient extends WebViewClientImpl {

    MessageWebViewClient(MessageContent act) {
        super(act.progressDialog, act.handler);
    }
}
