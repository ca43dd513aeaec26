/*
 * Names the SharedPreferences keys used across the app and wraps reads and writes of those keys
 * through SPUtils, always against the application instance from CusSelfApp.getInstance(). Most
 * accessors are static, but the enterprise and location flags are instance methods reached through
 * the lazy singleton. Plain values are read with defaults: "" for strings, false for the
 * enterprise flag and true for the location flag. Manager login info is instead stored as Gson
 * JSON through SPUtils.putRecord and getRecord, with "" standing for no manager.
 */
package com.jalnerix.appselfddbx.helper;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalnerix.appselfddbx.app.CusSelfApp;
import com.jalnerix.appselfddbx.bean.UserInfoResponseVO;
import com.jalnerix.appselfddbx.utils.SPUtils;

/*
 * SharedPreferences存储操作封装类
 */
public class SPreferencesHelp {

    /**
     * 保存客户编号的key
     */
    public static final String CUST_NO = "custNo";
    /**
     * 保存保单号的key
     */
    public static final String POLICY_NO = "policyNo";

    /**
     * Holds the manager info as a JSON string, written by saveManagerInfo and read by
     * getManagerInfo and getManagerCode.
     */
    public final static String USER_INFO = "userInfo";//客户经理的登录信息

    public static final String LICENCE_NO = "licenceNo";
    public static final String IDENTIFY = "identify";
    //购买信息(微信，推广),重绑+最近续保
    public static final String REGISTER_POLICY_NO = "register_policy_no";

    //客户类型，是否企业客户
    public static final String ISCUST_TYPE = "isCust_type";
    //存储是否为没有推过的
    public static final String ISNO_PROMOT = "isNo_promot";
    //安装后是否重绑
    public static final String ISINSTALL_BIND = "isInstall_bind";
    //安装后保单是个人还是企业
    public static final String ISINSTALL_TYPE = "isInstall_type";
    //最后绑定cid
    public static final String ISCIDBIND = "isCidBind";
    //是否第一次推荐巴巴返利
    public static final String ISFIRST_PROMOT = "isFirst_promot";
    //客户名称
    public static final String CUST_NAME = "custName";
    //最后登录手机号
    public static final String MOBILE = "mobile";
    //最后一次登录用户编号usercode
    public static String LOGIN_SALE = "loginsale";

    /**
     * Read and written by getUserCode and saveUserCode.
     */
    public static final String USERCODE = "usercode";//ui集成之前直销员代码统一存这里面
    //判断注册页面电子保单推送是否开启
    public static final String SP_ISENTERPRISE = "isCustType_register";
    public static String IS_SAVED_AREA = "isSavedArea";//是否已上传区域信息
    public static String IS_RETURNED_COMCODE = "isReturnedComCode";
    //判断是否允许获取位置
    public static final String SP_ISGETLOCATION = "isGetLocation";

    public static final String INTEGRAL = "integral";//用户积分数

    public static final String INTEGRAL_TEL="integralTel";//给用户积分的电话号码

    public static final String INTEGRAL_TIME="integralTime";//给用户积分的时间

    public static final String ENTERPRISE_CODE = "enterprise_code";//企业编码
    /**
     * Created on first getInstance call and reused afterwards; the class itself keeps no
     * per-instance state.
     */
    private static SPreferencesHelp instance = null;

    /**
     * synchronized keeps two threads racing on the first call from creating two instances.
     */
    public static synchronized SPreferencesHelp getInstance() {
        if (instance == null) {
            instance = new SPreferencesHelp();
        }
        return instance;
    }
    public void setEnterprise(boolean isEnterprise){
        SPUtils.put(CusSelfApp.getInstance(), SP_ISENTERPRISE, isEnterprise);
    }
    public boolean isEnterprise(){
        // False until setEnterprise has been called.
        return (boolean) SPUtils.get(CusSelfApp.getInstance(), SP_ISENTERPRISE, false);
    }
    public void setGetLocation(boolean isGetLocation){
        SPUtils.put(CusSelfApp.getInstance(), SP_ISGETLOCATION, isGetLocation);
    }
    public boolean isGetLocation(){
        // Unlike isEnterprise, this defaults to true, so location is treated as allowed until
        // setGetLocation(false) is stored.
        return (boolean) SPUtils.get(CusSelfApp.getInstance(), SP_ISGETLOCATION, true);
    }
    /**
     * 返回用户编号
     */
    public static String getCustNo() {
        return (String) SPUtils.get(CusSelfApp.getInstance(), CUST_NO, "");
    }

    /**
     * 保存用户编号
     */
    public static void saveCustNo(String custNo) {
        SPUtils.put(CusSelfApp.getInstance(), CUST_NO, custNo);
    }

    /**
     * saveCustNoEncrypt stores its argument exactly as given; no encryption happens in this class.
     */
    public static final String CUST_NO_ENCRYPT = "custNoEncrypt";

    /**
     * 返回加密客户编号
     */
    public static String getCustNoEncrypt() {
        return (String) SPUtils.get(CusSelfApp.getInstance(), CUST_NO_ENCRYPT, "");
    }

    /**
     * 保存加密客户编号
     */
    public static void saveCustNoEncrypt(String custNo) {
        SPUtils.put(CusSelfApp.getInstance(), CUST_NO_ENCRYPT, custNo);
    }

    /**
     * 返回客户名称
     */
    public static String getCustName() {
        return (String) SPUtils.get(CusSelfApp.getInstance(), CUST_NAME, "");
    }

    /**
     * 保存客户名称
     */
    public static void saveCustName(String custName) {
        SPUtils.put(CusSelfApp.getInstance(), CUST_NAME, custName);
    }

    /**
     * 返回身份证号
     */
    public static String getIdentify() {
        return (String) SPUtils.get(CusSelfApp.getInstance(), IDENTIFY, "");
    }

    /**
     * 保存身份证号
     */
    public static void saveIdentify(String identify) {
        SPUtils.put(CusSelfApp.getInstance(), IDENTIFY, identify);
    }

    /**
     * 返回牌照号
     */
    public static String getLicenceNo() {
        return (String) SPUtils.get(CusSelfApp.getInstance(), LICENCE_NO, "");
    }

    /**
     * 保存牌照号
     */
    public static void saveLicenceNo(String licenceNo) {
        SPUtils.put(CusSelfApp.getInstance(), LICENCE_NO, licenceNo);
    }

    /**
     * 返回推广、微信、重绑注册界面单号
     */
    public static String getRegisterPolicyNo() {
        return (String) SPUtils.get(CusSelfApp.getInstance(), REGISTER_POLICY_NO, "");
    }

    /**
     * 保存注册界面保单号
     */
    public static void saveRegisterPolicyNo(String policyNo) {
        SPUtils.put(CusSelfApp.getInstance(), REGISTER_POLICY_NO, policyNo);
    }

    /**
     * 保存企业编码
     */
    public static void saveEnterpriseCode(String code) {
        SPUtils.put(CusSelfApp.getInstance(), ENTERPRISE_CODE, code);
    }

    /**
     * 获取企业编码
     */
    public static String getEnterpriseCode() {
        return (String) SPUtils.get(CusSelfApp.getInstance(), ENTERPRISE_CODE, "");

    }

    /**
     * 返回保单号
     */
    public static String getPolicyNo() {
        return (String) SPUtils.get(CusSelfApp.getInstance(), POLICY_NO, "");
    }

    /**
     * 保存保单号
     */
    public static void savePolicyNo(String policyNo) {
        SPUtils.put(CusSelfApp.getInstance(), POLICY_NO, policyNo);
    }

    /**
     * 提供客户经理信息(userInfo)
     */
    public static UserInfoResponseVO getManagerInfo() {
        Gson gson = new Gson();
        // Gson returns null for an empty string, so this gives null when nothing was saved or
        // after saveManagerInfo(null).
        return gson.fromJson(SPUtils.getRecord(CusSelfApp.getInstance(), USER_INFO, "").toString(), UserInfoResponseVO.class);
    }

    /**
     * 保存客户经理登录信息
     */
    public static void saveManagerInfo(UserInfoResponseVO userInfoVO) {
        if (userInfoVO != null) {
            SPUtils.putRecord(CusSelfApp.getInstance(), USER_INFO, new Gson().toJson(userInfoVO));
        } else {
            // Clearing writes "" instead of removing the key, which the readers treat as no
            // manager.
            SPUtils.putRecord(CusSelfApp.getInstance(), USER_INFO, "");
        }
    }

    /**
     * 客户经理JM编码
     */
    public static String getManagerCode() {
        // The empty check keeps the parse from returning null, which would make getUsercode throw
        // a NullPointerException.
        if(!TextUtils.isEmpty(SPUtils.getRecord(CusSelfApp.getInstance(), USER_INFO, "").toString())){
            Gson gson = new Gson();
            // The record is read a second time here rather than reusing the string already
            // checked.
            UserInfoResponseVO responseVO = gson.fromJson(SPUtils.getRecord(CusSelfApp.getInstance(), USER_INFO, "").toString(), UserInfoResponseVO.class);
            return responseVO.getUsercode();
        }
        return "";
    }

    public static String getUserCode() {

        return (String) SPUtils.get(CusSelfApp.getInstance(), USERCODE, "");
    }

    /**
     * The context argument is ignored; the value is written through the application instance like
     * every other setter here.
     */
    public static void saveUserCode(Context context,String userCode) {

        SPUtils.put(CusSelfApp.getInstance(), USERCODE, userCode);
    }




}
