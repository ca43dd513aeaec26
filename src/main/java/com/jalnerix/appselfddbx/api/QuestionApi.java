/*
 * Builds questionnaire request payloads and posts them to the survey endpoint. The three public
 * builders differ only in the type code ("1" start, "2" submit, "3" gift exchange) and in which
 * fields they fill. All of them go through getQuestRequestJson, which adds the device IMEI and the
 * fixed activity code, and Gson then serializes the result. question() sends that string as one
 * form field next to the fixed transCode, using a Volley queue made for that call alone, and hands
 * the outcome to the listener.
 */
package com.jalnerix.appselfddbx.api;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.jalnerix.appselfddbx.app.Constant;
import com.jalnerix.appselfddbx.utils.AppUtil;
import com.jalnerix.appselfddbx.utils.CusSelfLog;
import com.jalnerix.appselfddbx.vo.QuestionRequestJson;

import java.util.HashMap;
import java.util.Map;

public class QuestionApi {

    private static final String TAG = "QuestionApi";
    private static final String TRANSCODE = "T1880";
    private static final String ACTIVITYCODE = "ACT160501001";

    private String sign = "";

    /**
     * 开始调查
     *
     * @param context
     * @param requestJson
     * @param listener
     */
    public static void question(Context context, final String requestJson, final IQuestRequestListener listener) {

        CusSelfLog.i(TAG,"request - >"+requestJson);

        // Each call makes its own queue. The callbacks capture this local queue, so the stop call
        // in each callback reaches only this call's worker threads.
        final RequestQueue queue = Volley.newRequestQueue(context);
        StringRequest request = new StringRequest(Request.Method.POST, Constant.getQuestionUrl(),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        CusSelfLog.i(TAG,"response -> "+response);
                        // 每次调查各建一个队列，答复后停掉它的线程
                        queue.stop();
                        listener.onResponse(response);
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The error path also stops the queue, so the queue is shut down whichever
                // callback fires.
                queue.stop();
                listener.onErrorResponse(error);
            }
        }) {
            // For a POST, Volley form-encodes this map as the request body, so the server gets
            // transCode=T1880 and the whole JSON string as the single requestJson field.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("transCode", TRANSCODE);
                params.put("requestJson", requestJson);
                return params;
            }

        };
        // This allows one retry after a 50 000 ms timeout. A backoff multiplier of 1.0 keeps the
        // retry at 50 s, so a silent server delays onErrorResponse by roughly 100 s.
        request.setRetryPolicy(new DefaultRetryPolicy(50 * 1000, 1, 1.0f));
        queue.add(request);
    }


    /**
     * 初始化请求Json
     */
    public static String initQuestRequestJson(Context context) {
        // Type "1" leaves every user field and the sign as empty strings, so only the IMEI, the
        // activity code and the type carry data.
        QuestionRequestJson requestJson = getQuestRequestJson(context, "1", "", "", "", "", "", "");
        return new Gson().toJson(requestJson);
    }


    /**
     * 调查问卷提交Json
     */
    public static String submitQuestRequestJson(Context context, String surName, String surMobile, String optionsjson, String suggestjson, String sign) {
        // Type "2" fills the respondent fields, answers, suggestions and sign, and leaves the
        // recharge number empty.
        QuestionRequestJson requestJson = getQuestRequestJson(context, "2", surName, surMobile, optionsjson, suggestjson, "", sign);
        return new Gson().toJson(requestJson);
    }


    /**
     * 礼包兑换
     */
    public static String exchangeQuestRequestJson(Context context, String rchageMobileNo, String sign) {
        // Type "3" fills only the recharge mobile number and the sign.
        QuestionRequestJson requestJson = getQuestRequestJson(context, "3", "", "", "", "", rchageMobileNo, sign);
        return new Gson().toJson(requestJson);
    }


    /**
     * Passing empty strings instead of null makes Gson write each field as "" instead of dropping
     * it, so every payload type has the same set of keys.
     */
    public static QuestionRequestJson getQuestRequestJson(Context context, String type, String surName, String surMobile, String optionsjson, String suggestjson, String rchageMobileNo, String sign) {
        QuestionRequestJson requestJson = new QuestionRequestJson();

        requestJson.setImei(AppUtil.getIMEI(context));
        requestJson.setActivityCode(ACTIVITYCODE);

        requestJson.setType(type);
        requestJson.setSurName(surName);
        requestJson.setSurMobile(surMobile);
        requestJson.setOptionsjson(optionsjson);
        requestJson.setSuggestjson(suggestjson);
        requestJson.setRchageMobileNo(rchageMobileNo);
        requestJson.setSign(sign);

        return requestJson;
    }


    /**
     * Volley delivers both callbacks on the main thread, after the queue for that call has been
     * stopped.
     */
    public interface IQuestRequestListener {
        void onResponse(String response);
        void onErrorResponse(VolleyError error);
    }


}
