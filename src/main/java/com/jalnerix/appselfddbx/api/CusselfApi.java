/*
 * Builds and sends the app's server requests. Each public method fills a HeadVO with a function
 * name and a method name, which together pick the server operation. It then builds a body or takes
 * one from the caller, picks a wait message, and hands all of these with the caller's listener to
 * requestServer. requestServer closes the soft keyboard, wraps head and body in a JsonVO and
 * starts a RequestAsyncTask, so results reach the caller only through the RequestTaskListener.
 * Many methods read the customer number, encrypted customer number, company code or IMEI from
 * AccountHelper and AppUtil at call time, so the body reflects the account state at that moment.
 */
package com.jalnerix.appselfddbx.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jalnerix.appselfddbx.bean.CertainPrintRequestVO;
import com.jalnerix.appselfddbx.bean.ClaimStatusRequestVO;
import com.jalnerix.appselfddbx.bean.CustAreaReqVO;
import com.jalnerix.appselfddbx.bean.CustCodeVO;
import com.jalnerix.appselfddbx.bean.CustInfoRequestVO;
import com.jalnerix.appselfddbx.bean.DataVO;
import com.jalnerix.appselfddbx.bean.DeviceInfoCdVO;
import com.jalnerix.appselfddbx.bean.HeadVO;
import com.jalnerix.appselfddbx.bean.IntegralWriteRequestVO;
import com.jalnerix.appselfddbx.bean.JsonVO;
import com.jalnerix.appselfddbx.bean.NewLoginSendMessReqVO;
import com.jalnerix.appselfddbx.bean.PerCustNoSearchRequestVO;
import com.jalnerix.appselfddbx.bean.PushInfoVo;
import com.jalnerix.appselfddbx.bean.QueryCustomerReqVO;
import com.jalnerix.appselfddbx.bean.QueryProductComCodeVO;
import com.jalnerix.appselfddbx.bean.RecoUserSearchReqVO;
import com.jalnerix.appselfddbx.bean.ReportEvaluationRequestVO;
import com.jalnerix.appselfddbx.bean.RptRequestVO;
import com.jalnerix.appselfddbx.bean.SendMailRequestVO;
import com.jalnerix.appselfddbx.bean.ServiceCardReqVO;
import com.jalnerix.appselfddbx.bean.SubmitRptRequestVO;
import com.jalnerix.appselfddbx.bean.UpdateCustVO;
import com.jalnerix.appselfddbx.bean.UpdateUserComcodeReqVO;
import com.jalnerix.appselfddbx.bean.UserInfoRequestVO;
import com.jalnerix.appselfddbx.bean.UserLoginRequestVO;
import com.jalnerix.appselfddbx.bean.UserNoVO;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.http.RequestAsyncTask;
import com.jalnerix.appselfddbx.http.RequestTaskListener;
import com.jalnerix.appselfddbx.utils.AESOperator;
import com.jalnerix.appselfddbx.utils.AppUtil;
import com.jalnerix.appselfddbx.utils.CusSelfLog;
import com.jalnerix.appselfddbx.utils.EncrypUtil;
import com.jalnerix.appselfddbx.utils.KeyBoardUtil;
import com.jalnerix.appselfddbx.vo.ReceiveVO;
import com.jalnerix.appselfddbx.vo.ShareActivityRequestVO;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 网络请求
 */
public class CusselfApi {
    private static final String TAG = "CusselfApi";
    /**
     * Context used to build every RequestAsyncTask and to read the IMEI; requestServer casts it to
     * Activity, so it must be an Activity for any request to be sent.
     */
    private Context mContext;
    
    public CusselfApi(Context context) {
        mContext = context;
    }
    
    /**
     * Shared sender for every public method: the head says which operation to run, the data is the
     * body, and dialogMess and listener go unchanged to the task.
     */
    private void requestServer(HeadVO head, DataVO data, String dialogMess, RequestTaskListener listener) {
        // The keyboard is closed before the null check, so a call with null data still hides the
        // keyboard even though nothing is sent.
        KeyBoardUtil.closeKeyBoard((Activity) mContext);
        // With null data no task is created and the listener is never called; public methods that
        // build their own body always pass a non-null one, so this only affects methods that
        // forward a caller's VO.
        if (data != null){
            JsonVO json = new JsonVO();
            json.setHead(head);
            json.setData(data);
            // A new task is built for each call, so two calls in a row start two separate
            // requests.
            RequestAsyncTask task = new RequestAsyncTask(mContext, json, dialogMess, listener);
            task.execute();
        }
    }
    
    /**
     * 获取广告URL
     */
    public void getAdUrl(RequestTaskListener listener){
        HeadVO head =new HeadVO();
        head.setFunction("qAndroidCarProductUrlAction");
        head.setMethod("getCarProductUrl");
        
        // An empty DataVO is still non-null, so it passes the check in requestServer and the
        // request goes out with no body fields.
        DataVO data=new DataVO();
    
        // An empty message is passed for background requests; the same pattern appears in all
        // other methods that use "".
        String mess="";
        requestServer(head, data, mess, listener);
    }
    
  
    
    
    /**
     * 初始化用户信息
     */
    public void initUserInfo(UpdateCustVO data,RequestTaskListener listener) {
        HeadVO head =new HeadVO();
        head.setFunction("qAndroidUpdateCustInfo");
        head.setMethod("getInitialCustInfo");
        
        // The body is the caller's UpdateCustVO as given; the same qAndroidUpdateCustInfo function
        // is used by updateCustInfo, and only the method name tells them apart.
        String mess="正在初始化设备信息，请稍候...";
        requestServer(head, data, mess, listener);
        
    }
    
    
    /**
     * 更新客户信息
     */
    public void updateCustInfo(UpdateCustVO data,RequestTaskListener listener) {
        HeadVO head =new HeadVO();
        head.setFunction("qAndroidUpdateCustInfo");
        head.setMethod("getUpdateCustInfo");
        
        String mess="正在完善信息，请稍候...";
        requestServer(head, data, mess, listener);
        
    }
    
    /**
     * 关联保单号
     */
    public void correlation(PerCustNoSearchRequestVO vo,RequestTaskListener listener) {
        // correlation and login both send a PerCustNoSearchRequestVO from the caller; the head
        // alone decides whether it links a policy or logs in.
        HeadVO head =new HeadVO();
        head.setFunction("qAndroidConfirmInfo");
        head.setMethod("confirmInfo");    
 
        String mess="正在关联保单，请稍候...";
        requestServer(head, vo, mess, listener);
        
    }
    
    /**
     * 获取验证码
     */
    public void getVerCode(String phoneNumber,RequestTaskListener listener) {
        HeadVO head =new HeadVO();
        head.setFunction("qAndroidNewLoginSendMessAction");
        head.setMethod("NewLoginSendMess");

        NewLoginSendMessReqVO vo=new NewLoginSendMessReqVO();
        // The plain number and an encrypted copy are both sent in the body.
        vo.setMobile(phoneNumber);
        try {
            // The number is AES-encrypted with the login key from EncrypUtil, then URL-encoded as
            // UTF-8 so the cipher text survives as a URL-safe string.
            vo.setMobileAes(URLEncoder.encode(AESOperator.encrypt(phoneNumber, EncrypUtil.getLoginCodeKey()), "utf-8"));
        }
        catch (UnsupportedEncodingException e) {
            // On an encoding failure the encrypted field stays unset and the request is still sent
            // with only the plain number.
            e.printStackTrace();
           
        }
        String mess="正在获取验证码，请稍候...";
        requestServer(head, vo, mess, listener);
        
    }
    
    /**
     * 登陆接口
     */
    public void login(PerCustNoSearchRequestVO vo,RequestTaskListener listener) {
        HeadVO head =new HeadVO();
        head.setFunction("qAndroidNewCustLoginAction");
        head.setMethod("newCustLogin");
        
        String mess="正在登录中，请稍候...";
        requestServer(head, vo, mess, listener);
        
    }
    
    /**
     * 获取地区字典
     */
    public void showAreas(RequestTaskListener listener) {
        HeadVO head =new HeadVO();
        head.setFunction("qAndroidQueryUpdateArea");
        head.setMethod("searchArea");
        
        // An empty DataVO, as in getAdUrl, because this lookup needs no input fields.
        DataVO data=new DataVO();
    
        String mess="正在加载地区信息，请稍候...";
        requestServer(head, data, mess, listener);
    }
    
    /**
     * 查询保单，仅在有客户号时发送请求
     */
    public void getCustPolicy(RequestTaskListener listener, String mess) {
        HeadVO head =new HeadVO();
        head.setFunction("qAndroidGetCustInfo");
        head.setMethod("getCustInfo");
        
        // Fixed query values are written first; custNo and its encrypted form are added only
        // inside the check below.
        CustInfoRequestVO vo =new CustInfoRequestVO();
        vo.setComCode("31000000");
        // The policy number comes from AccountHelper at call time, not from the caller.
        vo.setPolicyNo(AccountHelper.getPolicyNo());
        vo.setQueryType(4);
        vo.setRetInfoType(2);
        vo.setRole("1001");
          
        // A customer number of 0 means no customer is bound; then no request is made and the
        // listener is never called, so callers must not wait on a reply in that case.
        if (0!=AccountHelper.getLongCustNo()) {//获取保单
            vo.setCustNo(AccountHelper.getLongCustNo());
            // The log prints the string form from getCustNo, while the body carries the long form
            // from getLongCustNo.
            CusSelfLog.v(TAG, "保单查询的客户号:"+AccountHelper.getCustNo());
           vo.setCustNoEncrypt(AccountHelper.getCustNoEncrypt());
            requestServer(head, vo, mess, listener);
        }
    }

    
    /**
     * 查询报案进度
     */
    public void getReports(ClaimStatusRequestVO vo, String mess, RequestTaskListener listener) {
        HeadVO head =new HeadVO();
        head.setFunction("qAndroidPolicyClaim");
        head.setMethod("getPolicyClaim");
          
      
        // TextUtils.isEmpty treats both null and "" as empty, so either one gets the default text;
        // a non-empty caller message is kept.
        if (TextUtils.isEmpty(mess)) {
            mess="正在获取案件信息...";
        }
        
        requestServer(head, vo, mess, listener);
    }
    /**
     * 修改地区
     */
    public void updateArea(String comcode,RequestTaskListener listener) {
        HeadVO head =new HeadVO();
        head.setFunction("qAndroidQueryUpdateArea");
        head.setMethod("updateArea");
        
        // The body combines the chosen company code with the current customer's numbers and the
        // device IMEI, so the server can tell which customer and device to change.
        CustAreaReqVO vo=new CustAreaReqVO();
        vo.setCustNo(AccountHelper.getLongCustNo());
        vo.setCustNoEncrypt(AccountHelper.getCustNoEncrypt());
        vo.setImei(AppUtil.getIMEI(mContext));
        vo.setComCode(comcode);
        
        String mess="";
        requestServer(head, vo, mess, listener);
    }
    
    
    /**
     * 获取产品列表
     */
    public void getProducts(RequestTaskListener listener) {
        HeadVO head =new HeadVO();
        head.setFunction("qAndroidGetIsuranceProductsAction");
        head.setMethod("getProducts");
        QueryProductComCodeVO vo=new QueryProductComCodeVO();
        vo.setCustComCode(AccountHelper.getComCode());
      
        // Without manager info the manager company code is sent as an empty string rather than
        // left unset; the customer's own code is always sent from AccountHelper.
        if (AccountHelper.getManagerInfo()!=null) {
            vo.setComCode(AccountHelper.getManagerInfo().getComcode());
        }else {
            vo.setComCode("");
        }
          
        String mess="";
        requestServer(head, vo, mess, listener);
    }
    
    /**
     * 获取理赔经理信息
     */
    public void initManagerInfo(UserInfoRequestVO vo,String mess,RequestTaskListener listener) {
        HeadVO head =new HeadVO();
        head.setFunction("qAndroidgetUserInfo");
        head.setMethod("initialUserInfo");
     
        // The caller builds the UserInfoRequestVO; searchManagerByCode and updateManager use the
        // same qAndroidgetUserInfo function with other method names.
        requestServer(head, vo, mess, listener);
    }

    /**
     * 查询经理人（理赔经理信息） usercode
     */
    public void searchManagerByCode(String code, String mess,RequestTaskListener listener) {
        HeadVO head =new HeadVO();
        head.setFunction("qAndroidgetUserInfo");  
        head.setMethod("getUserInfo");   
        // Only the user code is set here, so the lookup is keyed by that code alone.
        UserInfoRequestVO vo =new UserInfoRequestVO();
        vo.setUsercode(code);
        
        requestServer(head, vo, mess, listener);
    }
    
    /**
     * 查询经理人 (查询手机号)
     */
    public void searchManagerByTel(String tel, String mess, RequestTaskListener listener) {
        HeadVO head =new HeadVO();
        head.setFunction("qAndroidQueryCustomerInfo");
        head.setMethod("getCustomerByMobile");
        
        // Finds a manager by mobile number through a separate function, qAndroidQueryCustomerInfo,
        // with only the mobile field filled.
        QueryCustomerReqVO vo =new QueryCustomerReqVO();
        vo.setMobile(tel);
               
        requestServer(head, vo, mess, listener);
    }
    
    /**
     * 修改经理人
     */
    public void updateManager(String userCode, String mess, RequestTaskListener listener) {
        HeadVO head =new HeadVO();
        head.setFunction("qAndroidgetUserInfo");
        head.setMethod("UpdateUserInfo");
        
        UserInfoRequestVO vo=new UserInfoRequestVO();
        vo.setUsercode(userCode);
     
        // The customer number and its encrypted form are added only when AccountHelper reports
        // one; the IMEI below is sent in both cases, so a user without a customer number is sent
        // with only the user code and IMEI.
        if (AccountHelper.isCustNo()) {
            vo.setCustNo(AccountHelper.getLongCustNo());
            vo.setCustNoEncrypt(AccountHelper.getCustNoEncrypt());
        }
        vo.setImei(AppUtil.getIMEI(mContext));  
        
        requestServer(head, vo, mess, listener);
    }
    
    
    /**
     * 获取推荐人
     */
    public void searchReferee(String tel, String mess, RequestTaskListener listener) {    
      HeadVO head =new HeadVO();
      head.setFunction("qAndroidRecoUserSearch");
      head.setMethod("recoUserSearch");
      
      RecoUserSearchReqVO vo=new RecoUserSearchReqVO();
      // The IMEI and mobile come from the device and caller; the flag is a fixed value of "2".
      vo.setImei(AppUtil.getIMEI(mContext));
      vo.setFlag("2");
      vo.setMobile(tel);

      requestServer(head, vo, mess, listener);
    }
    
    
    /**
     * 记录积分信息接口
     */
    public void recordIntegral(IntegralWriteRequestVO vo, RequestTaskListener listener) {
        HeadVO head =new HeadVO();
        head.setFunction("qAndroidIntegralWrite");
        head.setMethod("integralWrite");
    
        String mess="";
        // Fire-and-forget style: empty message and a caller-built IntegralWriteRequestVO sent as
        // is.
        requestServer(head, vo, mess, listener);
    }
    
    
    /**
     * 客户积分入库
     */
    public void writeCustType(PerCustNoSearchRequestVO vo,RequestTaskListener listener) {
        HeadVO head =new HeadVO();
        // Reuses PerCustNoSearchRequestVO, the same body type as login and correlation, with its
        // own function and method.
        head.setFunction("qAndroidWriteCustIntegrel");
        head.setMethod("writeCustIntegrel");
        
        String mess="";
        requestServer(head, vo, mess, listener);
    }
    
  
    
    
    /**
     * 获取等级接口
     */
    
    public void getCustLevel(RequestTaskListener listener) {
        HeadVO head =new HeadVO();
        head.setFunction("qAndroidGetCustCarStatistics");
        head.setMethod("getCustCarStatistics");
          
        CustInfoRequestVO vo =new CustInfoRequestVO();//复用
        // Only the customer numbers carry data; company code and policy number are blanked and
        // both type fields are zero, unlike getCustPolicy, which sets them to fixed non-zero
        // values.
        vo.setCustNo(AccountHelper.getLongCustNo());
        vo.setCustNoEncrypt(AccountHelper.getCustNoEncrypt());
        vo.setComCode("");
        vo.setPolicyNo("");
        vo.setQueryType(0);
        vo.setRetInfoType(0);
        vo.setRole("1001");
        
        
        
        String mess="";
        requestServer(head, vo, mess, listener);    
    }
    
    
    
    /**
     * 发送评价
     */
    
    public void sendAssess(ReportEvaluationRequestVO vo, RequestTaskListener listener) {
        HeadVO head =new HeadVO();
        head.setFunction("qAndroidReportEvaluation");
        head.setMethod("reportEvaluation");
      
   
        // The body is the caller's ReportEvaluationRequestVO, sent without changes.
        String mess="正在提交赔案评价...";
        requestServer(head, vo, mess, listener);
        
    }
    
    /**
     * 获取案件基本信息
     */
    public void getReportInfo(RptRequestVO vo,RequestTaskListener listener) {
        HeadVO head =new HeadVO();
        // getClaimMaterial sends the same function and method name, but with a SendMailRequestVO
        // body instead of an RptRequestVO.
        head.setFunction("qAndroidGetClaimInfo");
        head.setMethod("getClaimInfo");       
        
        String mess="正在获取案件基本信息...";
        requestServer(head, vo, mess, listener);
    }
    
    /**
     * 获取定损单信息
     */
    public void getCarLoss(CertainPrintRequestVO vo,RequestTaskListener listener) {
        HeadVO head =new HeadVO();
        // Only the head is set here; the caller's CertainPrintRequestVO is the whole body.
        head.setFunction("qAndroidCertainPrint");
        head.setMethod("getCertainPrint");
        
        String mess="正在获取定损单信息...";
        requestServer(head, vo, mess, listener);
    }
    
    /**
     * 获取索赔材料信息
     */
    public void getClaimMaterial(SendMailRequestVO vo, RequestTaskListener listener) {
        HeadVO head =new HeadVO();
        head.setFunction("qAndroidGetClaimInfo");
        // Same operation as getReportInfo; the caller's SendMailRequestVO fields decide what the
        // server returns.
        head.setMethod("getClaimInfo"); 
        
        String mess="正在获取索赔材料案件信息...";
        requestServer(head, vo, mess, listener);
    }
    
    /**
     * 提交报案信息
     */
    public void submitReport(SubmitRptRequestVO vo, String mess, RequestTaskListener listener) {
        HeadVO head =new HeadVO();
        head.setFunction("qAndroidsubmitRpt");
        head.setMethod("submitRpt");
        
        // The caller's message is used as is with no default, unlike getReports; an empty one is
        // passed through.
        requestServer(head, vo, mess, listener);
    }
    
    /**
     * 阅读新闻
     */
    public void readNews(UserNoVO vo,RequestTaskListener listener) {
        HeadVO head =new HeadVO();
        // Method is set before function here, which changes nothing, as the head is only read when
        // the task runs.
        head.setMethod("writeReadInfo");
        head.setFunction("qAndroidPushInfoManaAction");
        
        String mess="";
        requestServer(head, vo, mess, listener);
        
    }
    
    /**
     * 获取支付保费
     */
    public void getPayments(RequestTaskListener listener) {
        HeadVO head =new HeadVO();
        head.setFunction("qAndroidPayPremiumAction");
        head.setMethod("getPayPremium");
        
        String mess="正在获取支付保费保单...";
        String custCode="";
        
        // When the account has no customer number the device IMEI is sent in the same custCode
        // field instead.
        if (AccountHelper.isCustNo()) {
            custCode=AccountHelper.getCustNo();
        }else {
            custCode=AppUtil.getIMEI(mContext);
        }
        
        CustCodeVO vo=new CustCodeVO();
        vo.setCustCode(custCode);

        requestServer(head, vo, mess, listener);
        
    }
    
    /**
     * 更新用户经理人信息
     */
    
    public void updateManagerInfo(RequestTaskListener listener) {
        HeadVO head =new HeadVO();
        head.setFunction("qAndroidUpdateUserComCodeAction");
        head.setMethod("getUpdateUserComCode");
        
        UpdateUserComcodeReqVO vo =new UpdateUserComcodeReqVO();
        vo.setImei(AppUtil.getIMEI(mContext));
        // The string form of the customer number is sent here, while updateArea and getCustLevel
        // send the long form.
        vo.setCustNo(AccountHelper.getCustNo());
        
        String mess="";
        requestServer(head, vo, mess, listener);
    }
    
    /**
     * 经理人登录
     */
    public void loginManager(UserLoginRequestVO vo,RequestTaskListener listener) {
        HeadVO head =new HeadVO();
        head.setFunction("qAndroidUserLogin");
        // loginManager and managerGetVer share the qAndroidUserLogin function; login here takes a
        // full caller VO, while managerGetVer builds one holding only the user code.
        head.setMethod("login");
        
        String mess="正在登录,请稍候...";
        requestServer(head, vo , mess, listener);
        
    }
    
    /**
     * 经理人获取验证码
     */
    public void managerGetVer(String username, RequestTaskListener listener) {
        HeadVO head =new HeadVO();
        head.setFunction("qAndroidUserLogin");
        head.setMethod("sendAuthNum");
        UserLoginRequestVO vo=new UserLoginRequestVO();
        // Only the user code is set, so the verification code request needs nothing else.
        vo.setUserCode(username);
        
        String mess="正在获取登陆验证码...";
        requestServer(head, vo, mess, listener);
    }
    
    /**
     * 获取案件词条数量
     */
    public void getCountCaseMess(ClaimStatusRequestVO vo,RequestTaskListener listener) {
        HeadVO head =new HeadVO();
        head.setFunction("qAndroidCountCaseMessAction");
        head.setMethod("getCountCaseMess");
        
        String mess="";
        // The count request runs with no message and the caller's ClaimStatusRequestVO, the same
        // body type getReports uses.
        requestServer(head, vo, mess, listener);
        
    }
    
    /**
     * 获取违章查询地址
     */
    public void getIllegalUrl(RequestTaskListener listener) {
        HeadVO head =new HeadVO();
        head.setFunction("qAndroidIllegalUrlAction");
        head.setMethod("getIllegalUrl");
        
        // No input needed, so an empty body is sent, as in getAdUrl and showAreas.
        DataVO data=new DataVO();
        
        String mess="正在获取地址...";
        requestServer(head, data, mess, listener);
        
    }
    
    
    /**
     * 查询服务卡信息
     */
    public void getServiceCards(RequestTaskListener listener) {
        HeadVO head =new HeadVO();
        head.setFunction("qAndroidManaServiceCardAction");
        head.setMethod("getServiceCard");
        
        ServiceCardReqVO vo=new ServiceCardReqVO();
        // Both service card methods key the body by the string customer number; changeServiceCards
        // adds the card serial number.
        vo.setCustNo(AccountHelper.getCustNo());
        
        String mess="正在获取服务卡信息...";
        requestServer(head, vo, mess, listener);
    
    }
    
    /**
     * 激活服务卡
     */
    public void changeServiceCards(String cardNO, RequestTaskListener listener) {
        HeadVO head =new HeadVO();
        head.setFunction("qAndroidManaServiceCardAction");
        head.setMethod("changeServiceCardStatus");
        
        ServiceCardReqVO vo=new ServiceCardReqVO();
        vo.setCustNo(AccountHelper.getCustNo());
        // The serial number sent is the caller's cardNO, unchanged.
        vo.setSerialNo(cardNO);
        
        String mess="正在激活服务卡...";
        requestServer(head, vo, mess, listener);
    
    }
    
    /**
     * 绑定推送cid
     */
    public void bindPushCid(ReceiveVO vo, RequestTaskListener listener) {
        HeadVO head =new HeadVO();
        // bindPushCid, sendPushMsg, getPushMsg and getSendMsg all target qAndroidManaSendAction.
        // The method name alone selects the operation.
        head.setFunction("qAndroidManaSendAction");
        // The head method is getMessInfo, not a bind-named method, and the caller's ReceiveVO
        // carries the data.
        head.setMethod("getMessInfo");
        
        String mess="";
        requestServer(head, vo, mess, listener);
    }
    
    /**
     * 发送推送信息
     */
    public void sendPushMsg(PushInfoVo vo,RequestTaskListener listener) {
        
        HeadVO head =new HeadVO();
        head.setFunction("qAndroidManaSendAction");
        // Unlike bindPushCid and getSendMsg, this call passes a wait message.
        head.setMethod("getPushInfo");
        
        String mess="正在发送请求,请稍候...";
        requestServer(head, vo, mess, listener);

    }
    
    /**
     * 推送信息
     */
    public void getPushMsg(DeviceInfoCdVO vo,String mess,RequestTaskListener listener) {
        HeadVO head =new HeadVO();
        head.setFunction("qAndroidManaSendAction");
        // The wait message comes from the caller here, so it may be empty.
        head.setMethod("getPushMessInfo");
        
        requestServer(head, vo, mess, listener);
        
    }
    
    /**
     * 获取推送信息内容列表
     */
    public void getSendMsg(DeviceInfoCdVO vo,RequestTaskListener listener) {
        HeadVO head =new HeadVO();
        head.setFunction("qAndroidManaSendAction");
        // Sends the caller's DeviceInfoCdVO, the same body type getPushMsg uses, with a different
        // method name.
        head.setMethod("getSendMessInfo");
        
        String mess="";
        requestServer(head, vo, mess, listener);
        
    }
    
    /**
     * 保存分享活动
     */
    public void saveShareActivity(ShareActivityRequestVO vo,RequestTaskListener listener){
    	 HeadVO head =new HeadVO();
         // Saves the caller's ShareActivityRequestVO as given, with no wait message.
         head.setFunction("qAndroidShareActivityAction");
         head.setMethod("saveShareActivity");
         
         String mess="";
         requestServer(head, vo, mess, listener);
    }
}
