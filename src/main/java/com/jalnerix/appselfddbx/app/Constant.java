/*
 * Central switch between release and test endpoints. Each URL getter returns a fixed release
 * address when isRelease is true, and otherwise prefixes a test path with testHost(). isRelease is
 * a mutable static that starts false, and the getters read it on every call, so changing it
 * affects only URLs fetched afterwards. The class also holds fixed identifiers for WeChat, the
 * encryption switch and the device flag.
 */
package com.jalnerix.appselfddbx.app;

/**
 * 常量定义类
 */
public class Constant {

    /**
     * 正式环境标记
     */
    public static boolean isRelease = false;

    /**
     * 测试环境的协议和主机，取系统属性 insurer.host（如 http://127.0.0.1:8099），未设置时为原测试主机
     */
    public static String testHost(){
        return System.getProperty("insurer.host", "https://test.insurer.example");
    }

    /**
     * This is simply the inverse of isRelease. It has no separate debug switch.
     */
    public static boolean isDebug(){
        return !isRelease;
    }

    /**
     * Here, and in getAppKey and getMaster, both branches return the same value, so isRelease does
     * not change the result.
     */
    public static String getAppId(){
        if(isRelease){
            return "";
        }else{
            return "";
        }
    }

    public static String getAppKey(){
        if(isRelease){
            return "";
        }else{
            return "";
        }
    }

    public static String getMaster(){
        if(isRelease){
            return "";
        }else{
            return "";
        }
    }

    /**
     * Unlike most getters, the test path here uses the "/self-uat" context instead of mirroring
     * the release "/carself" path under "/report".
     */
    public static String getMainUrl(){
        if(isRelease){
            return "https://mobile.insurer.example:6969/carself/mobileself";
        }else{
            //测试环境
            return testHost() + "/self-uat/mobileself";
        }
    }

    /**
     * Here and in most of the getters below, the test URL is the release path with "/appsell"
     * swapped for "/report" on testHost(). For example, "/appsell/receive.do" becomes testHost() +
     * "/report/receive.do".
     */
    public static String getPushUrl(){
        if(isRelease){
            return "https://mobile.insurer.example:6969/appsell/receive.do";
        }else{
            //测试环境
            return testHost() + "/report/receive.do";
        }
    }

    public static String getPush_Url(){
        if(isRelease){
            return "https://mobile.insurer.example:6969/appsell/getuipush.do";
        }else{
            //测试环境
            return testHost() + "/report/getuipush.do";
        }
    }

    public static String getNewsUrl(){
        if(isRelease){
            return "https://mobile.insurer.example:6969/appsell/pushinfo.do";
        }else{
            //测试环境
            return testHost() + "/report/pushinfo.do";
        }
    }


    public static String getUpdateUrl(){
        if(isRelease){
            return "https://mobile.insurer.example:6969/appsell/html/app_down_new.html";
        }else{
            //测试环境
            return testHost() + "/report/html/app_down_new.html";
        }
    }

    /**
     * The URL ends in "?" so callers can append a query string directly. The test side uses the
     * "/report-uat" context instead of "/report".
     */
    public static String getBaseWebUrl(){
        if(isRelease){
            return "https://mobile.insurer.example:6969/appsell/html/DDTBUI/pages/index.html?";
        }else{
            return testHost() + "/report-uat/html/DDTBUI/pages/index.html?";
        }
    }

    /**
     * The URL also ends in "?" because UpdateApi.checkUpdate appends "packageName=..." straight
     * after it.
     */
    public static String getServletUrl(){
        if(isRelease){
            return "https://mobile.insurer.example:6969/appsell/getverinfo.do?";
        }else {
            return testHost() + "/report/getverinfo.do?";
        }
    }

    /**
     * This third-party address is the same in both branches and does not use testHost().
     */
    public static String getIllegalQueryUrl(){
        if(isRelease){
            return "http://chaweizhang3rdparty.eclicks.cn/webapp/index?appid=APP_ID_PLACEHOLDER";
        }else {
            return "http://chaweizhang3rdparty.eclicks.cn/webapp/index?appid=APP_ID_PLACEHOLDER";
        }
    }

    /**********************18特殊余额支付**************************/
    public static String get18PaymentUrl(){
        // The special payment confirm page is kept apart from the regular payment page returned by
        // getPaymentUrl().
        if(isRelease){
            return "https://mobile.insurer.example:6969/appsell/payment/do_pay_confirm.htm";
        }else {
            return testHost() + "/report/payment/do_pay_confirm.htm";
        }
    }
/*****************************非18 ****************************/
    /****
     * 支付
     * @return
     */
    public static String getPaymentUrl(){
        if(isRelease){
            return "https://mobile.insurer.example:6969/appsell/payment/do_pay_ment.htm";
        }else {
            return testHost() + "/report/payment/do_pay_ment.htm";
        }
    }

    public static String getInsuranceUrl(){
        if(isRelease){
            return "https://mobile.insurer.example:6969/appsell/vehicle/vehicle_base_info.htm";
        }else {
            return testHost() + "/report/vehicle/vehicle_base_info.htm";
        }
    }

    public static String getMyPolicyUrl(){
        if(isRelease){
            return "https://mobile.insurer.example:6969/appsell/applicant/applicantInfo.vm";
        }else {
            return testHost() + "/report/applicant/applicantInfo.vm";
        }
    }

    public static String getOldNewsUrl(){
        if(isRelease){
            return "https://mobile.insurer.example:6969/appsell/senderPushinfo.do";
        }else {
            return testHost() + "/report/senderPushinfo.do";
        }
    }

    /**
     * 微信分享Url
     */
    public static String getWXShareUrl(){
        // Both branches return the release address, so the shared download page is the same in
        // test builds.
        if(isRelease){
            return "https://mobile.insurer.example:6969/customself/mobiledownload.html";
        }else {
            return "https://mobile.insurer.example:6969/customself/mobiledownload.html";
        }
    }
    /**
     * 问卷请求
     * @return
     */
    public static String getQuestionUrl(){
        // QuestionApi.question posts its form parameters to this URL.
        if(isRelease){
            return "https://mobile.insurer.example:6969/appsell/ajax_access/submit.json";
        }else {
            return testHost() + "/report/ajax_access/submit.json";
        }
    }
    /**
     * 问卷
     * @return
     */
    public static String getQuestionnaireUrl(){
        if(isRelease){
            return "https://mobile.insurer.example:6969/appsell/html/DDTBUI/static/answerSurvey.html";
        }else {
            return testHost() + "/report/html/DDTBUI/static/answerSurvey.html";
        }
    }
    /**
     * 公司介绍界面（web形式）
     * @return
     */
    public static String getIntroductUrl(){
        if(isRelease){
            return "https://mobile.insurer.example:6969/appsell/html/DDTBUI/static/company_mes.html";
        }else {
            return testHost() + "/report/html/DDTBUI/static/company_mes.html";
        }
    }


    public static final String PID_GIFT = "mygift";

    /**
     * KEY
     */
    public static String KEY = "cusSelfApp";

    /**
     * deviceFlag
     */
    public static String deviceFlag = "android";


    /********************************
     * 微信相关配置
     ******************************************/
    public static final String APP_ID = "WX_APP_ID_PLACEHOLDER";


    /******************************* 加密相关 *************************************************/
    //加密开关
    public static final boolean isEncrypt = true;

    //加密值
    public static final String ENCRYP_VALUE = "ENCRYPT_VALUE_PLACEHOLDER";
}
