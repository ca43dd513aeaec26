/*
 * Queries payment information by application, payment and check numbers. getPayInfo runs a
 * RequestAsyncTask on the request from getSearchJson and shows a progress message meanwhile. On
 * success it parses the response into PayInfoQueryRespVO, keeps it in respVo and passes it to the
 * ICallback given at construction.
 */
package com.jalnerix.appselfddbx.api;

import android.content.Context;

import com.google.gson.Gson;
import com.jalnerix.appselfddbx.bean.HeadVO;
import com.jalnerix.appselfddbx.bean.JsonVO;
import com.jalnerix.appselfddbx.bean.PayInfoQueryReqVO;
import com.jalnerix.appselfddbx.bean.PayInfoQueryRespVO;
import com.jalnerix.appselfddbx.http.RequestAsyncTask;
import com.jalnerix.appselfddbx.http.RequestTaskListener;

public class PayInfoApi {

    private Context mContext;

    private ICallback mCallback;

    private PayInfoQueryRespVO respVo;

    public PayInfoApi(Context context, ICallback callback){

        mContext = context;

        mCallback = callback;
    }

    public void getPayInfo(String applicationNo, String paymentNo, String checkNo){

        RequestAsyncTask task = new RequestAsyncTask(mContext, getSearchJson(applicationNo, paymentNo, checkNo),
                "正在查询，请稍候...", new RequestTaskListener() {

            @Override
            public void taskOnPreExecute() {

            }

            @Override  public void taskOnPostSuccess(String response, String message) {

                Gson  gson = new Gson();
                respVo = gson.fromJson(response, PayInfoQueryRespVO.class);

                mCallback.callback(respVo);

            }

            // Failure never calls the callback, so the caller gets no notice of a failed query.
            @Override  public void taskOnPostFail(String response, String message) {
            }
        });

        task.execute();

    }


    /**
     * The head names the server function and method that handle the request, and the data part
     * carries the three query numbers unchanged.
     */
    private JsonVO getSearchJson(String applicationNo, String paymentNo, String checkNo) {

        JsonVO vo = new JsonVO();
        HeadVO headVO = new HeadVO();
        headVO.setFunction("qAndroidPayInfoQueryAction");
        headVO.setMethod("payInfoQuery");
        PayInfoQueryReqVO reqVO = new PayInfoQueryReqVO();
        reqVO.setApplicationNo(applicationNo);
        reqVO.setPaymentNo(paymentNo);
        reqVO.setCheckNo(checkNo);
        vo.setHead(headVO);
        vo.setData(reqVO);
        return vo;
    }


    public interface ICallback{

        void callback(PayInfoQueryRespVO response);
    }
}
