/*
 * Sends a JsonVO through AndroidHttpServer on a background thread and turns the decrypted JSON
 * reply into RequestTaskListener callbacks on the main thread. The reply is expected to hold a
 * result object with code and message and, on success, a data field. Code 1 reports success with
 * the data, while codes 0, 2 and 9 report failure: 0 also shows a toast and 9 also forces the user
 * through a logout dialog. Other codes, empty replies and parse errors produce only a toast. The
 * context must be an Activity, as it is cast to one for dialogs, broadcasts and the finishing
 * check.
 */
package com.jalnerix.appselfddbx.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalnerix.appselfddbx.activity.LoginActivity;
import com.jalnerix.appselfddbx.api.PushApi;
import com.jalnerix.appselfddbx.bean.JsonVO;
import com.jalnerix.appselfddbx.db.PolicyDao;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.helper.BroadHelper;
import com.jalnerix.appselfddbx.helper.PolicyHelper;
import com.jalnerix.appselfddbx.utils.NetWorkUtil;
import com.jalnerix.appselfddbx.utils.SPUtils;
import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;
import com.jalnerix.appselfddbx.view.CommonDialog;

import org.json.JSONObject;

/**
 * 处理异步请求后台
 */

public class RequestAsyncTask extends AsyncTask<Void, Integer, String> {

    private Context mContext;

    private JsonVO mJsonVO;
    private ProgressDialog mProgressDialog;
    private String mMsg = "";
    /**
     * Whether the back key may dismiss the progress dialog; when it can, dismissing also cancels
     * the task.
     */
    private boolean isCancel = true;

    private RequestTaskListener mRequestTaskListener;

    public RequestAsyncTask(Context mContext,
                            JsonVO mJsonVO, String msg, RequestTaskListener mRequestTaskListener,
                            boolean isCancel) {
        this.mContext = mContext;
        this.mJsonVO = mJsonVO;
        this.mRequestTaskListener = mRequestTaskListener;
        this.mMsg = msg;
        this.isCancel = isCancel;
    }


    public RequestAsyncTask(Context mContext,
                            JsonVO mJsonVO, RequestTaskListener mRequestTaskListener) {
        // Without a message no progress dialog is shown and showToast stays silent.
        this(mContext, mJsonVO, "", mRequestTaskListener);
    }

    public RequestAsyncTask(Context mContext, JsonVO mJsonVO, String msg, RequestTaskListener mRequestTaskListener) {
        this(mContext, mJsonVO, msg, mRequestTaskListener, true);
    }

    @Override
    protected String doInBackground(Void... params) {
        String result = "";
        AndroidHttpServer server = new AndroidHttpServer();
        try {
            // Any exception from the server call leaves result empty, which onPostExecute reports
            // with the server-error toast.
            result = server.sendHttpLoginData(mJsonVO, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        //判断网络是否可用
        if (!NetWorkUtil.isOpenNetwork(mContext)) {
            ToastAndDialogUtil.showOneToast(mContext, "当前网络不可用！", Toast.LENGTH_SHORT);
            // AsyncTask skips onPostExecute after cancellation, so the listener hears nothing.
            cancel(true);
        } else {
            if (!TextUtils.isEmpty(mMsg)) {
                // The cancelable argument true is overridden by setCancelable(isCancel) below, so
                // this cancel listener fires only when isCancel is true, and then it cancels the
                // background request too.
                mProgressDialog = ProgressDialog.show(mContext, "", mMsg, true, true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancel(true);
                    }
                });
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setCancelable(isCancel);
            }
            mRequestTaskListener.taskOnPreExecute();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Only the dialog handling depends on the activity still running; the result is processed
        // either way.
        if (mContext != null && !((Activity) mContext).isFinishing()) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject object = new JSONObject(result);
                JSONObject resultObject = object.getJSONObject("result");
                // getString throws when code or message is missing, which ends in the parse-error
                // toast below.
                String code = resultObject.getString("code");
                String message = resultObject.getString("message");
                if ("1".equals(code)) {
                    String data = object.getString("data");
                    mRequestTaskListener.taskOnPostSuccess(data, message);
                } else if ("0".equals(code) || "2".equals(code) || "9".equals(code)) {
                    if (TextUtils.isEmpty(message)) {
                        message = "请求失败";
                    }
                    if ("0".equals(code)) {
                        showToast(message);
                    }
                    /*
                    登录信息失效时清除数据并重新登录
                     */
                    if ("9".equals(code) && mContext != null) {
                        // Not cancelable by back key or outside touch, so the user can leave it
                        // only through the confirm button.
                        final CommonDialog dialog = new CommonDialog(mContext);
                        dialog.setTitle("提示");
                        dialog.setMessage("用户登录信息失效，请重新登录，谢谢!");
                        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                /**
                                 * 客户退出，就取消推送
                                 */
                                if (AccountHelper.isCustNo()) {
                                    // Push removal for the customer runs before stored preferences
                                    // are cleared and the stored policy is reset to an empty
                                    // value.
                                    PushApi.sendRemoveCid((Activity) mContext, AccountHelper.getCustNo());
                                }
                                SPUtils.clear(mContext);
                                PolicyDao dao = new PolicyDao(mContext);
                                PolicyHelper.insertPolicy(mContext, "");
                                //发送用户退出广播
                                BroadHelper.sendUserExit((Activity) mContext);
                                //跳转到登录页
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                // Opens the login screen; the current activity is not finished
                                // here.
                                mContext.startActivity(intent);
                            }
                        });
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                    // The failure callback runs at once, before the user answers the relogin
                    // dialog.
                    mRequestTaskListener.taskOnPostFail(code, message);
                } else {
                    //提示请稍后重试
                    showToast("服务器开小差了，请重试吧.");
                }
            } catch (Exception e) {
                e.printStackTrace();
                showToast("数据解析异常");
            }
        } else {
            //提示请稍后重试
            showToast("服务器开小差了，请重试吧");
        }
    }

    private void showToast(String msg) {
        // Tasks without a progress message never toast, so silent requests stay silent on errors
        // too.
        if (!TextUtils.isEmpty(mMsg)) {
            ToastAndDialogUtil.showOneToast(mContext, msg, Toast.LENGTH_SHORT);
        }
    }


}
