/*
 * Registers and removes this device's push client id with the server, and sends push messages to a
 * customer manager. The three bind methods differ only in the customer number, user code and
 * status they pass to getBindVO. getBindVO builds a ReceiveVO from the push SDK's client id,
 * device data and an encrypted IMEI, and CusselfApi.bindPushCid sends it. Only customer
 * registration records its outcome: in AccountHelper when a customer number was given, otherwise
 * in SystemHelper. pushInfo builds a PushInfoVo whose sender depends on login state, and
 * pushResult turns the server reply into dialogs.
 */
package com.jalnerix.appselfddbx.api;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.jalnerix.appselfddbx.app.Constant;
import com.jalnerix.appselfddbx.bean.PushInfoVo;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.helper.SystemHelper;
import com.jalnerix.appselfddbx.http.RequestTaskListener;
import com.jalnerix.appselfddbx.utils.AESOperator;
import com.jalnerix.appselfddbx.utils.AppUtil;
import com.jalnerix.appselfddbx.utils.EncrypUtil;
import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;
import com.jalnerix.appselfddbx.vo.ReceiveVO;

import java.net.URLEncoder;

/**
 * 处理有关个推的操作
 *
 */
public class PushApi {

    /**
     * Status values sent in ReceiveVO: "1" registers the client id and "0" removes it.
     */
    private static final String STATUS_REGISTER = "1";
    private static final String STATUS_REMOVE = "0";


    /**
     *  注册个推
     *
     * @param context 上下文
     * @param custNo 客户号
     */
    public static void sendRegisterCid(final Activity context, final String custNo){

        ReceiveVO dataVO = getBindVO(context, custNo, "", STATUS_REGISTER);
        CusselfApi cusselfApi = new CusselfApi(context);

        cusselfApi.bindPushCid(dataVO, new RequestTaskListener() {

            @Override public void taskOnPostSuccess(String response,
                                                    String message) {

                // The flag is chosen by the custNo captured at call time. A non-empty number sets
                // the account flag; an empty one sets the install-wide flag in SystemHelper.
                if(!TextUtils.isEmpty(custNo)){

                    AccountHelper.saveBindCid(true);

                }else{

                    SystemHelper.saveInstallBind(true);
                }
            }

            @Override public void taskOnPostFail(String response,
                                                 String message) {

                // Failure writes false to the same flag that success would have set to true.
                if(!TextUtils.isEmpty(custNo)){

                    AccountHelper.saveBindCid(false);

                }else{

                    SystemHelper.saveInstallBind(false);
                }
            }

            @Override public void taskOnPreExecute() {

            }

        });

    }

    /**
     *  解绑个推
     *
     * @param context 上下文
     * @param custNo 客户号
     */
    public static void sendRemoveCid(final Activity context, final String custNo){

        // Removal sends the customer number with STATUS_REMOVE, and both outcomes are ignored.
        ReceiveVO dataVO = getBindVO(context, custNo, "", STATUS_REMOVE);
        CusselfApi cusselfApi = new CusselfApi(context);

        cusselfApi.bindPushCid(dataVO, new RequestTaskListener() {

            @Override public void taskOnPostSuccess(String response,
                                                    String message) {

            }

            @Override public void taskOnPostFail(String response,
                                                 String message) {

            }

            @Override public void taskOnPreExecute() {

            }

        });

    }

    /**  注册个推
     *
     * @param context 上下文
     * @param userCode 客户经理号
     */
    public static void sendManagerRegisterCid(final Activity context, final String userCode){

        // Manager registration leaves custNo empty and sends the user code instead; no flag is
        // stored for it.
        ReceiveVO dataVO = getBindVO(context, "", userCode, STATUS_REGISTER);
        CusselfApi cusselfApi = new CusselfApi(context);
        cusselfApi.bindPushCid(dataVO, new RequestTaskListener() {

            @Override public void taskOnPostSuccess(String response,
                                                    String message) {

            }

            @Override public void taskOnPostFail(String response,
                                                 String message) {

            }

            @Override public void taskOnPreExecute() {

            }

        });

    }

    private static ReceiveVO getBindVO(Activity context, String custNo, String userCode, String status) {
        ReceiveVO dataVO = new ReceiveVO();

        // The client id comes from the push SDK for this context. The IMEI is read again for both
        // the plain and the encrypted field.
        dataVO.setDeviceCID(PushManager.getInstance().getClientid(context));
        dataVO.setCustNo(custNo);
        dataVO.setUserNo(userCode);
        dataVO.setOS("1");
        dataVO.setOSVersion(Build.VERSION.RELEASE);
        dataVO.setIMEI(AppUtil.getIMEI(context));
        dataVO.setDeviceModel(Build.MODEL);
        dataVO.setDeviceType("1");
        dataVO.setAppFrom("2");
        dataVO.setStatus(status);

        // If encryption or URL encoding fails, ImeiSecret is empty and the bind request is still
        // sent.
        try {
            dataVO.setImeiSecret(URLEncoder.encode(AESOperator.encrypt(AppUtil.getIMEI(context),
                    EncrypUtil.getTypeKey(context)), "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
            dataVO.setImeiSecret("");
        }
        return dataVO;
    }

    // 推送信息
    public static void pushInfo(final Activity context, final String userCode,
                                final String pushContent, final String pushTitle, final String pushType) {


        // Same as the six-argument form, with no listener for the success dialog's confirm button.
        pushInfo(context, userCode, pushContent, pushTitle, pushType, null);

    }

    /**
     * 推送信息
     *
     * @param context 上下文
     * @param userCode 客户经理号
     * @param pushContent 推送消息的内容
     * @param pushTitle 推送消息的标题
     * @param pushType 推送消息的类型
     * @param listener 被请求的监听者
     */
    public static void pushInfo(final Activity context, String userCode,
                                String pushContent, String pushTitle, String pushType,
                                final ToastAndDialogUtil.OnClickYesListener listener) {
        PushInfoVo vo = new PushInfoVo();
        String senderType;
        String senderID;
        // A logged-in customer is sent with sender type "1" and the customer number. Otherwise the
        // device IMEI is the sender, with type "3".
        if (AccountHelper.isCustNo()) {//客户已经登录

            senderID = AccountHelper.getCustNo();// 客户号
            senderType = "1";
        } else {

            senderID = AppUtil.getIMEI(context);// IMEI
            senderType = "3";
        }

        // App id, key and master come from Constant. The recipient is the manager user code with
        // user type "2".
        vo.setAppId(Constant.getAppId());
        vo.setAppKey(Constant.getAppKey());
        vo.setMaster(Constant.getMaster());
        vo.setPushChannel("1");
        vo.setPushContent(pushContent);
        vo.setAppFrom("2");
        vo.setPushTitle(pushTitle);
        vo.setPushType(pushType);
        vo.setUserNo(userCode);// 客户经理号
        vo.setUserType("2");
        vo.setSender(senderID);
        vo.setSenderType(senderType);

        CusselfApi cusselfApi = new CusselfApi(context);

        cusselfApi.sendPushMsg(vo, pushResult(context, listener));

    }

    /**
     * 向客户经理发送请求的结果提示
     *
     * @param context 上下文
     * @param listener 成功提示的确定执行它，可为null
     */
    public static RequestTaskListener pushResult(final Activity context,
                                                 final ToastAndDialogUtil.OnClickYesListener listener) {
        // A new listener is built on each call. The success dialog passes the caller's listener to
        // its confirm button, while every failure dialog passes null.
        return new RequestTaskListener() {

            @Override public void taskOnPostSuccess(String response,
                                                    String message) {

                // Confirming runs the caller's listener (e.g. closes the screen), if any.
                ToastAndDialogUtil.showNeutralDialog(context, "提示","已经成功向客户经理发送请求。", "确定", listener,false);

            }

            @Override public void taskOnPostFail(String response,
                                                 String message) {

                // Only response codes "0", "E00" and "E01" show a dialog, and "E00" shows the
                // server's message text. Any other failure code shows nothing.
                if ("0".equals(response)) {

                    ToastAndDialogUtil.showNeutralDialog(context, "提示","握手失败，客户经理尚未接收到你的请求。请稍后重试或者给客户经理打电话联系。", "确定", null,false);

                } else if ("E00".equals(response)) {

                    ToastAndDialogUtil.showNeutralDialog(context, "提示",message, "确定", null,false);

                } else if ("E01".equals(response)) {

                    ToastAndDialogUtil.showNeutralDialog(context, "提示","您所关联的客户经理暂不在线，请稍后重试或者致电客户经理详询。", "确定", null,false);

                }

            }

            @Override public void taskOnPreExecute() {

            }
        };
    }

}
