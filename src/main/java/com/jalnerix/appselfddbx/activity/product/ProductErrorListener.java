/*
 * Volley error listener for the product category request. Every kind of error dismisses the
 * progress dialog and shows the same network error toast.
 */
package com.jalnerix.appselfddbx.activity.product;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 取列表失败：关闭加载框并提示
 */
class ProductErrorListener implements Response.ErrorListener {

    private final ProductInsuranceInfo act;

    ProductErrorListener(ProductInsuranceInfo act) {
        this.act = act;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        act.progressDialog.dismiss();
        act.showShortToast("网络异常，请检查网络后重试。");
    }
}
