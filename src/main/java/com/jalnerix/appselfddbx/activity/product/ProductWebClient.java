package com.jalnerix.appselfddbx.activity.product;

/**
 * 大地文化页的加载与超时
 */
class ProductWebClient extends WebViewClientImpl {

    ProductWebClient(ProductAderviseActivity act) {
        super(act.progressDialog, act.handler);
    }
}
