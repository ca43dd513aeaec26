package com.jalnerix.appselfddbx.activity;

import com.jalnerix.appselfddbx.activity.product.WebViewClientImpl;

/**
 * 投保页的加载与超时
 */
class InsuranceWebViewClient extends WebViewClientImpl {

    InsuranceWebViewClient(InsuranceActivity act) {
        super(act.progressDialog, act.handler);
    }
}
