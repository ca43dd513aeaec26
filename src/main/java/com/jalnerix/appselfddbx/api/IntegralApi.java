/*
 * Sends scan (integral) records to the server. The three public entry points differ only in the
 * identifiers they pass to recordIntegral: the stored customer number, that number plus a queried
 * phone, or a manager user code. recordIntegral fills an IntegralWriteRequestVO with the device
 * IMEI, operation type and login mobile. It posts the request through a new CusselfApi, and the
 * outcome is only logged.
 */
package com.jalnerix.appselfddbx.api;

import android.content.Context;
import android.text.TextUtils;

import com.jalnerix.appselfddbx.bean.IntegralWriteRequestVO;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.http.RequestTaskListener;
import com.jalnerix.appselfddbx.utils.AppUtil;
import com.jalnerix.appselfddbx.utils.CusSelfLog;

/**
 * 积分服务接口请求解析
 *
 */
public class IntegralApi {

    private static final String TAG = "IntegralApi";

    /**
     * Operation-type value for login, passed in as operateType.
     */
    public static final String FLAG_LOGIN = "2";//登录

    /**
     * 客户扫描接口调用
     *
     * @param context   上下文
     * @param operateType  扫描类型
     */
    public static void recordCust(Context context, String operateType) {
        String custNo = AccountHelper.getCustNo();// 客户号
        recordIntegral(context, operateType, custNo, "", "");
    }

    /**
     * 根据手机号码或客户号扫描接口调用
     *
     * @param context   上下文
     * @param operateType   扫描类型
     */
    public static void recordInfo(Context context, String operateType, String phone) {
        String custNo = AccountHelper.getCustNo();// 客户号
        recordIntegral(context, operateType, custNo, phone, "");
    }

    /**
     * 客户经理扫描接口调用
     *
     * @param context    上下文
     * @param operateType       扫描类型
     */
    public static void recordManager(Context context, String operateType, String userCode) { // 根据客户经理号扫描
        // The customer number and phone are passed empty, so the request identifies only the
        // manager code.
        recordIntegral(context, operateType, "", "", userCode);
    }

    // 扫描分类
    private static void recordIntegral(Context context, String operateType,
                                       String custNo, String phone, String userCode) {
        CusselfApi cusselfApi = new CusselfApi(context);
        IntegralWriteRequestVO integralWriteRequestVO = new IntegralWriteRequestVO();

        integralWriteRequestVO.setImei(AppUtil.getIMEI(context));// imei
        integralWriteRequestVO.setFlag(operateType);// 操作类型
        integralWriteRequestVO.setInsureType("");// 保险类型 默认为空
        integralWriteRequestVO.setMobile(AccountHelper.getCustMobile());// 登录手机号
        // The request holds the customer number as a long. It is parsed only when non-empty, so an
        // empty number leaves the field unset, and a non-empty value must be a decimal string for
        // Long.parseLong.
        if (!TextUtils.isEmpty(custNo)) {// 客户号
            integralWriteRequestVO.setCustNo(Long.parseLong(custNo));
        }
        integralWriteRequestVO.setUserCode(userCode);// 客户经理编码
        integralWriteRequestVO.setPhone(phone);// 被查询的手机号

        // Both callbacks only log; no state changes on success or failure.
        cusselfApi.recordIntegral(integralWriteRequestVO,
                new RequestTaskListener() {

                    @Override
                    public void taskOnPreExecute() {

                    }

                    @Override
                    public void taskOnPostSuccess(String response, String message) {

                        CusSelfLog.e(TAG, "success");
                    }

                    @Override
                    public void taskOnPostFail(String response, String message) {

                        CusSelfLog.e(TAG, "fail , message = " + message);
                    }
                });
    }

}
