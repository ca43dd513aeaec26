package com.jalnerix.appselfddbx.activity;

import com.jalnerix.appselfddbx.activity.product.WebViewClientImpl;

/**
 * 续期页的加载与超时
 */
class RenewalWebViewClient extends WebViewClientImpl {

    RenewalWebViewClient(RenewalWebActivity act) {
        super(act.progressDialog, act.handler);
    }
}
