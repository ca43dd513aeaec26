/*
 * Assembles the login request object from form input and device data without sending it. The
 * Context kept at construction is used only to read the IMEI.
 */
package com.jalnerix.appselfddbx.api;

import android.content.Context;

import com.jalnerix.appselfddbx.bean.PerCustNoSearchRequestVO;
import com.jalnerix.appselfddbx.bean.UserInfoResponseVO;
import com.jalnerix.appselfddbx.utils.AppUtil;

/**
 * 保险业务中<br>
 * “登录验证”的逻辑密切相关类
 *
 */
public class LoginApi {

    private Context mContext;

    public LoginApi(Context context){

        mContext = context;
    }

    /**
     * 用于组装 “用户登录”时的请求数据对象
     *
     * @param refereeCode 推荐人
     * @param mobile 手机号码
     * @param checkCode 验证码
     */
    public PerCustNoSearchRequestVO getLoginRequestVO(String custName, String carNo,
                                  String identify, String policyNumber,
                                  UserInfoResponseVO managerInfo, String refereeCode,
                                  String mobile, String checkCode){

        PerCustNoSearchRequestVO requestVO = new PerCustNoSearchRequestVO();

        // One input field holds either a plate or a policy number, told apart by length. Fewer
        // than 10 characters is a plate: queryType 2 with an empty policy number. Ten or more is a
        // policy number: queryType 3 with an empty licence. Example: an 8-character value goes to
        // licenceNo.
        if(policyNumber.length() < 10){//此时为车牌号

            requestVO.setQueryType(2);
            requestVO.setPolicyNo("");
            requestVO.setLicenceNo(policyNumber);

        }else{

            requestVO.setQueryType(3);
            requestVO.setLicenceNo("");
            requestVO.setPolicyNo(policyNumber);
        }

        requestVO.setIdentifyType("01");//证件类型
        requestVO.setMobile(mobile);
        requestVO.setRole("1001");//设置用户级别
        requestVO.setAuthNum(checkCode);//验证码
        requestVO.setVersionCode("");//版本号
        requestVO.setUsercode(refereeCode);//推荐人
        requestVO.setImei(AppUtil.getIMEI(mContext));//获取设备IMEI或者ID
        requestVO.setCustName(custName);//登录的客户名
        requestVO.setIdentifyNumber(identify);
        requestVO.setRegistType("1");//registType=1表示登录
        return requestVO;
    }

}
