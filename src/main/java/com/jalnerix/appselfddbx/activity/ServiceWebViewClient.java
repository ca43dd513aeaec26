package com.jalnerix.appselfddbx.activity;

import com.jalnerix.appselfddbx.activity.product.WebViewClientImpl;

/**
 * 服务页的加载与超时
 */
class ServiceWebViewClient extends WebViewClientImpl {

    ServiceWebViewClient(ServiceWebActivity act) {
        super(act.progressDialog, act.handler);
    }
}
