/*
 * Builds a customer-classification record from the account values in AccountHelper and the device
 * IMEI, and sends it through the CusselfApi created in the constructor. writeCustTypeTask gathers
 * the fields, encrypts the IMEI, takes the level from getCustType and submits the request. On
 * success it sets a done flag: in AccountHelper when a customer number exists, otherwise in
 * SystemHelper. getCustType is static and needs no instance.
 */
package com.jalnerix.appselfddbx.api;

import android.content.Context;

import com.jalnerix.appselfddbx.bean.PerCustNoSearchRequestVO;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.helper.SystemHelper;
import com.jalnerix.appselfddbx.http.RequestTaskListener;
import com.jalnerix.appselfddbx.utils.AESOperator;
import com.jalnerix.appselfddbx.utils.AppUtil;
import com.jalnerix.appselfddbx.utils.CusSelfLog;
import com.jalnerix.appselfddbx.utils.EncrypUtil;

import java.net.URLEncoder;

/**
 * “客户分类”的数据请求Api
 *
 */
public class CustTypeApi {

    private CusselfApi mCusselfApi;

    public CustTypeApi(Context context){

        mCusselfApi = new CusselfApi(context);
    }

    /**
     * （保险业务中）
     * 调用接口用于“客户分类”
     */
    public void writeCustTypeTask(Context context, String userCode){

        PerCustNoSearchRequestVO requestVO = new PerCustNoSearchRequestVO();
        String imei = AppUtil.getIMEI(context);
        String mobile = AccountHelper.getCustMobile();
        String licenceNo = AccountHelper.getLicenceNo();
        String identifyNum = AccountHelper.getIdentify();
        String custName = AccountHelper.getCustName();

        requestVO.setCustName(custName);
        requestVO.setMobile(mobile);
        requestVO.setIdentifyNumber(identifyNum);
        requestVO.setLicenceNo(licenceNo);

        // The IMEI is AES-encrypted with the key from EncrypUtil and then URL-encoded as UTF-8. If
        // either step fails, an empty string is sent and the request still goes out.
        try {
            requestVO.setImeiAes(URLEncoder.encode(AESOperator.encrypt(imei,
                    EncrypUtil.getTypeKey(context)), "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
            requestVO.setImeiAes("");
        }

        // Customer number, its encrypted form and the registration policy number are filled only
        // when AccountHelper reports a customer number; otherwise they stay unset.
        if (AccountHelper.isCustNo()) {

            requestVO.setCustNo(AccountHelper.getCustNo());
            requestVO.setCustNoEncrypt(AccountHelper.getCustNoEncrypt());
            requestVO.setPolicyNo(AccountHelper.getRegisterPolicyNo());
        }

        String custType = getCustType(context, identifyNum, custName, mobile, licenceNo, imei);
        requestVO.setCustType(custType);
        requestVO.setUsercode(userCode);
        requestVO.setDeviceOs("1");
        requestVO.setDevicemodel("1");
        requestVO.setImei(AppUtil.getIMEI(context));
        requestVO.setOsVersion(AppUtil.getOSVersion());

        mCusselfApi.writeCustType(requestVO, new RequestTaskListener() {

            @Override
            public void taskOnPostSuccess(String response, String message) {

                CusSelfLog.v("记录客户分类", "记录客户分类成功");
                if (AccountHelper.isCustNo()) {

                    AccountHelper.saveCustType(true);

                }else{

                    SystemHelper.saveInstallCustType(true);
                }

            }

            // Failure stores nothing, so neither done flag is set by this call.
            @Override
            public void taskOnPostFail(String response, String message) {

            }

            @Override public void taskOnPreExecute() {

            }
        });
    }


    /**
     * With a customer number the result is always "3". Without one, all five values non-empty
     * gives "3"; mobile, licence and IMEI non-empty gives "2"; IMEI alone gives "1"; an empty IMEI
     * returns "". Only "" counts as missing, so a null argument passes these checks. Example: name
     * empty but mobile, licence and IMEI set gives "2".
     */
    public static String getCustType(Context context, String identifyNum, String custName, String mobile, String licenceNo, String imei){

        String custType = "";

        if(!AccountHelper.isCustNo()){

            if(!"".equals(identifyNum) && !"".equals(custName) && !"".equals(mobile)
                    && !"".equals(licenceNo) && !"".equals(imei)){

                custType = "3";

            }else if(!"".equals(mobile) && !"".equals(licenceNo) && !"".equals(imei)){

                custType = "2";

            }else if(!"".equals(imei)){

                custType = "1";
            }

        }else{

            custType = "3";
        }

        return custType;
    }
}
