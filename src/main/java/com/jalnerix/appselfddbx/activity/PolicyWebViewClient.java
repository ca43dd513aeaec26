package com.jalnerix.appselfddbx.activity;

import com.jalnerix.appselfddbx.activity.product.WebViewClientImpl;

/**
 * 投保单页的加载与超时
 */
class PolicyWebViewClient extends WebViewClientImpl {

    PolicyWebViewClient(MyPolicyWebActivity act) {
        super(act.progressDialog, act.handler);
    }
}
