/*
 * Bridges JavaScript in a WebView to the app, so the page can open app screens, store an account
 * sent back by auto-registration, close or leave the hosting screen, check for updates, read the
 * app version, open another web page and share to WeChat. Most methods work through the single
 * context given at construction and cast it to Activity, and getResult and sharetoWeChat cast it
 * to BaseActivity, so the bridge must be built with such an activity. Methods that create dialogs
 * or popups first move to the main thread with runOnUiThread.
 */
package com.jalnerix.appselfddbx.jsinterfaces;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.jalnerix.appselfddbx.activity.LoginActivity;
import com.jalnerix.appselfddbx.activity.MainActivity;
import com.jalnerix.appselfddbx.activity.QuestionMainActivity;
import com.jalnerix.appselfddbx.activity.ShowWebActivity;
import com.jalnerix.appselfddbx.app.CusSelfApp;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.db.PolicyDao;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.helper.BroadHelper;
import com.jalnerix.appselfddbx.helper.PolicyHelper;
import com.jalnerix.appselfddbx.helper.ShareHelper;
import com.jalnerix.appselfddbx.helper.UIHelper;
import com.jalnerix.appselfddbx.helper.UpdateHelper;
import com.jalnerix.appselfddbx.utils.CusSelfLog;
import com.jalnerix.appselfddbx.utils.SPUtils;
import com.jalnerix.appselfddbx.view.SharePopWindow;
import com.jalnerix.appselfddbx.vo.AccountVO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Title:JsObject</p>
 * <p>Description:js回调桥梁(跳转导航栏页)</p>
 */

@SuppressLint("JavascriptInterface")
public class JsObject {

    private static final String TAG = "JsObject";

    /**
     * Host screen for every call. A context that is not an Activity fails with ClassCastException
     * the first time a method casts it.
     */
    private Context mContext;

    public JsObject(Context pContext) {
        mContext = pContext;
    }

    /***
     * 函数名称:startActivity
     * 功能描述:根据标识打开某个页面
     * 参数与返回说明:flag-标识 param-参数
     */
    @JavascriptInterface
    public void startActivity(String flag, String param) {
        // 页面在 WebView 的 JavaBridge 线程调用，关联保单等提示框须在主线程创建
        ((Activity) mContext).runOnUiThread(() -> openPage(flag, param));
    }

    /**
     * Picks the page by comparing flag with constant strings, so a null or unknown flag matches
     * nothing and does nothing. Only the login page uses param.
     */
    private void openPage(String flag, String param) {
        if ("page_wzcx".equals(flag)) {
            UIHelper.startToIllegal(mContext);
        } else if ("page_dljy".equals(flag)) {
            UIHelper.startToHelp(mContext);
        } else if ("page_baoan".equals(flag)) {
            UIHelper.startToReport(mContext);
        } else if ("page_zzck".equals(flag)) {
            UIHelper.startToSurvey(mContext);
        } else if ("page_pacx".equals(flag)) {
            UIHelper.startToClaim(mContext);
        } else if ("page_login".equals(flag)) {
            // The param is passed on as the "param" extra. The current screen is finished unless
            // it is MainActivity, so MainActivity stays under the login screen.
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.putExtra("param", param);
            mContext.startActivity(intent);
            if (!(mContext instanceof MainActivity)) {
                ((Activity) mContext).finish();
            }
        } else if ("page_wjdc".equals(flag)) {    // 问卷调查
            // The questionnaire screen always finishes the current screen, MainActivity included.
            Intent intent = new Intent(mContext, QuestionMainActivity.class);
            mContext.startActivity(intent);
            ((Activity) mContext).finish();
        }
    }

    /***
     * 函数功能:自动注册返回结果
     * 功能描述: 自动注册页面要求在返回时返回相关的用户信息
     * 参数与返回说明: result 用户信息json字符串
     */
    @JavascriptInterface
    public void getResult(String result) {
        CusSelfLog.i(TAG, "自动注册返回结果=" + result);
        // A null or empty result does nothing. Otherwise preferences are cleared and insertPolicy
        // runs with an empty string before parsing begins, so both happen even when the JSON is
        // invalid.
        if (!TextUtils.isEmpty(result)) {
            new PolicyDao(mContext);
            SPUtils.clear(mContext);
            PolicyHelper.insertPolicy(mContext, "");
            try {
                // getString throws JSONException on any missing key. The exception is caught, so
                // in that case no account is saved, but the auto-login broadcast below is still
                // sent.
                JSONObject json = new JSONObject(result);
                String licensePlateNo = json.getString("licensePlateNo");
                String insuredName = json.getString("insuredName");
                String insuredIdNo = json.getString("insuredIdNo");
                String insuredMobile = json.getString("insuredMobile");
                String insuredCustNo = json.getString("insuredCustNo");
                String custNoEncrypt = json.getString("custNoEncrypt");
                AccountVO account = new AccountVO();
                account.setCustNo(insuredCustNo);
                account.setCustName(insuredName);
                account.setMobile(insuredMobile);
                account.setLicenseNo(licensePlateNo);
                account.setIdentifyNumber(insuredIdNo);
                account.setCustNoEncrypt(custNoEncrypt);
                AccountHelper.saveAccountInfo(account);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Needs mContext to be a BaseActivity and runs on the thread that called getResult.
            BroadHelper.sendAutoLogin((BaseActivity) mContext);
        }
    }

    /***
     * 函数名称:exit
     * 功能描述:关闭当前页面
     * 参数与返回说明:
     */
    @JavascriptInterface
    public void exit() {
        ((Activity) mContext).finish();
    }

    /***
     * 函数名称:webBack_Home
     * 功能描述:返回APP首页
     * 参数与返回说明:
     */
    @JavascriptInterface
    public void webBack_Home() {
        // No intent flags are set, so whether an existing MainActivity is reused depends on its
        // launch mode.
        Intent intent = new Intent(mContext, MainActivity.class);
        mContext.startActivity(intent);
        ((Activity) mContext).finish();
    }

    /***
     * 函数名称:startToLogin
     * 功能描述:前往登录页面
     * 参数与返回说明:
     */
    @JavascriptInterface
    public void startToLogin() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        mContext.startActivity(intent);
        ((Activity) mContext).finish();
    }

    /***
     * 函数名称:check_update
     * 功能描述:检查升级
     * 参数与返回说明:
     */
    @JavascriptInterface
    public void check_update() {
        ((Activity) mContext).runOnUiThread(() -> {
            UpdateHelper updateHelper = new UpdateHelper(mContext, true);
            if (mContext instanceof MainActivity) {
                // 存储权限(119)授予后，主界面由这次检查的 helper 下载
                ((MainActivity) mContext).setUpdateHelper(updateHelper);
            }
            // The helper is handed to MainActivity before checkUpdate starts, so MainActivity
            // already holds it while the check runs.
            updateHelper.checkUpdate();
        });
    }

    /****
     * 函数名称:getAppCurrentVer
     * 功能描述:获取当前App版本号
     * 参数与返回说明:
     */
    @JavascriptInterface
    public String getAppCurrentVer() {
        // Returned synchronously to the calling script as a string.
        return CusSelfApp.getInstance().getVersionName();
    }

    /***
     * 函数名称:shareApp
     * 功能描述:分享app
     * 参数与返回说明:
     */
    @JavascriptInterface
    public void shareApp() {
        ShareHelper.shareWX(mContext);
    }

    /***
     * 函数名称:openWeb
     * 功能描述:跳转至指定页面
     * 参数与返回说明:url
     */
    @JavascriptInterface
    public void openWeb(String url) {
        // Same as the two-argument form with isStatusBar false.
        openWeb(url, false);
    }

    /***
     * 函数名称:openWeb
     * 功能描述:跳转至指定页面
     * 参数与返回说明:url
     */
    @JavascriptInterface
    public void openWeb(String url, boolean isStatusBar) {
        Intent intent = new Intent(mContext, ShowWebActivity.class);
        // The url must already carry a query string, because deviceInfo is added with '&'. A url
        // ending in ?id=5 becomes ?id=5&deviceInfo= followed by the URI-encoded web parameter. The
        // current screen stays open under the new one.
        intent.putExtra("url", url + "&deviceInfo=" + Uri.encode(AccountHelper.getWebParameter(mContext)));
        intent.putExtra("isStatusBar", isStatusBar);
        mContext.startActivity(intent);
    }

    /**
     * Expects JSON with the keys url, title, actionID and imgUrl. A missing key throws
     * JSONException, which is caught before any popup is made.
     */
    @JavascriptInterface
    public void sharetoWeChat(String data) {
        try {
            final JSONObject json = new JSONObject(data);
            final String url = json.getString("url");
            final String title = json.getString("title");
            final String actionId = json.getString("actionID");
            final String imgUrl = json.getString("imgUrl");
            // 页面在 JavaBridge 线程调用，分享框须在主线程创建和关闭
            ((Activity) mContext).runOnUiThread(() -> {
                SharePopWindow shareView = new SharePopWindow(mContext, new SharePopWindow.ISelectType() {

                    @Override
                    public void selectWXSession() {
                        // Both choices send the same payload and differ only in the last argument:
                        // 0 for the session choice, 1 for the timeline choice.
                        ShareHelper.shareToWX(mContext, title, url, imgUrl, actionId, 0);
                    }

                    @Override
                    public void selectWXTimeline() {
                        ShareHelper.shareToWX(mContext, title, url, imgUrl, actionId, 1);
                    }
                });
                // Anchored to the activity's content view, centred at the bottom with no offset.
                // Needs mContext to be a BaseActivity.
                shareView.showAtLocation(
                        (View) ((BaseActivity) mContext).getWindow().getDecorView().findViewById(android.R.id.content),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
