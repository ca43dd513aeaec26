/*
 * Volley GET request whose body Gson parses as a JSON array of ProductVO. The parsed array goes to
 * the listener, and a parse failure becomes a ParseError for the error listener.
 */
package com.jalnerix.appselfddbx.activity.product;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.jalnerix.appselfddbx.bean.ProductVO;

import java.nio.charset.StandardCharsets;

/**
 * 取险种及其产品列表（JSON数组）
 */
class ProductRequest extends Request<ProductVO[]> {

    private final Response.Listener<ProductVO[]> listener;

    ProductRequest(ProductInsuranceInfo act, String url, Response.Listener<ProductVO[]> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<ProductVO[]> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is decoded as UTF-8 whatever charset the response headers name.
            ProductVO[] products = new Gson().fromJson(new String(response.data, StandardCharsets.UTF_8), ProductVO[].class);
            // Cache entries are built from the response headers, so Volley's cache follows what
            // the server sends.
            return Response.success(products, HttpHeaderParser.parseCacheHeaders(response));
        } catch (RuntimeException e) {
            // Gson reports malformed JSON as JsonSyntaxException, a RuntimeException, so it is
            // caught here and routed to the error listener instead of escaping the network thread.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(ProductVO[] response) {
        // Volley's default delivery calls this on the main thread, so the listener may touch
        // views.
        listener.onResponse(response);
    }
}
