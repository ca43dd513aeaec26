/*
 * Asks the version servlet whether an update exists. It builds a GET URL from the servlet base, a
 * fixed package name, the app's version code and the device flag, then sends it through a Volley
 * queue made for this call alone. The first element of the returned JSON array is mapped to
 * UpdateVO with Gson and passed to IUpdate.onSuccess. A network error or a parsing problem goes to
 * onFailure instead.
 */
package com.jalnerix.appselfddbx.api;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.jalnerix.appselfddbx.app.Constant;
import com.jalnerix.appselfddbx.app.CusSelfApp;
import com.jalnerix.appselfddbx.interfaces.IUpdate;
import com.jalnerix.appselfddbx.utils.CusSelfLog;
import com.jalnerix.appselfddbx.vo.UpdateVO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 检查更新
 */
public class UpdateApi {

    private static final String TAG = "UpdateApi";

    /**
     * 检查更新
     * @param context
     * @param iUpdate
     */
    public static void checkUpdate(Context context, final IUpdate iUpdate){

        // getServletUrl() already ends with "?", so query parameters are appended directly without
        // a separator.
        StringBuffer url = new StringBuffer(Constant.getServletUrl());
        CusSelfApp.getInstance().getPackageName();
        String versionCode = String.valueOf(CusSelfApp.getInstance().getVersionCode());
        // The package name sent is the literal string, not the running app's. With version code 12
        // the query ends "&version=12&deviceFlag=android".
        url.append("packageName=").append("com.zenronix.myphone").append("&version=").append(versionCode)
                .append("&deviceFlag=").append(Constant.deviceFlag);

        CusSelfLog.v(TAG, "检查更新请求的地址:" + url.toString());

        final RequestQueue queue = Volley.newRequestQueue(context);
        StringRequest request = new StringRequest(url.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {

                CusSelfLog.v(TAG, "返回结果=" + response);
                // 每次检查各建一个队列，答复后停掉它的线程
                queue.stop();
                try {
                    // The body is expected to be a bare JSON array, which JSONObject cannot parse
                    // on its own. Wrapping it turns "[{...}]" into {"result":[{...}]}. A body that
                    // is not an array makes getJSONArray throw, and the catch reports that.
                    String result = "{\"result\":" + response + "}";
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray array = jsonObject.getJSONArray("result");
                    // An empty array or a non-object first element throws here and ends in
                    // onFailure("解析异常"). Because onSuccess also runs inside the try, an exception
                    // thrown by the callback is reported as a parse failure too.
                    JSONObject object = (JSONObject) array.get(0);

                    UpdateVO updateVO = new Gson().fromJson(object.toString(), UpdateVO.class);
                    iUpdate.onSuccess(updateVO);

                } catch (Exception e) {
                    e.printStackTrace();
                    iUpdate.onFailure("解析异常");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CusSelfLog.i(TAG, "请求失败=" + error.getMessage());
                queue.stop();
                iUpdate.onFailure(error.getMessage());
            }

        }) {};
        // This allows a 5 s timeout with one retry at the same timeout, because the backoff
        // multiplier is 1.0.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        queue.add(request);

    }
}
