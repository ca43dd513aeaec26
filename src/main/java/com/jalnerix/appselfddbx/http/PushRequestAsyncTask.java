/*
 * Posts a prepared JSON string to a given URL on a background thread through HttpHeader and
 * reports the outcome to a RequestTaskListener on the main thread. onPreExecute checks
 * connectivity, shows an optional progress dialog and notifies the listener; doInBackground
 * performs the post with a 40-second budget. onPostExecute closes the dialog, parses the reply as
 * a ResultVO and routes it to the success or failure callback by its status. The context must be a
 * BaseActivity, since it is cast to one when the result arrives.
 */
package com.jalnerix.appselfddbx.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.JsonVO;
import com.jalnerix.appselfddbx.utils.CusSelfLog;
import com.jalnerix.appselfddbx.utils.NetWorkUtil;
import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;
import com.jalnerix.appselfddbx.vo.ResultVO;

/**
 * 处理异步请求后台
 */

public class PushRequestAsyncTask extends AsyncTask<Void, Integer, String> {

    private String url;

    private Context mContext;
    private ProgressDialog mProgressDialog;
    /**
     * A non-empty message both shows the progress dialog and enables error toasts; an empty one
     * makes the task silent.
     */
    private String mMsg = "";
    /**
     * Whether the back key may dismiss the progress dialog; dismissing it does not cancel the
     * request.
     */
    private boolean isCancel = false;

    private RequestTaskListener mRequestTaskListener;
    private String pushJson;

    public PushRequestAsyncTask(Context mContext,
                                JsonVO mJsonVO, String msg, RequestTaskListener mRequestTaskListener,
                                boolean isCancel) {
        this.mContext = mContext;
        this.mRequestTaskListener = mRequestTaskListener;
        this.mMsg = msg;
        this.isCancel = isCancel;
    }

    public PushRequestAsyncTask(String pushJson, Context mContext, RequestTaskListener mRequestTaskListener, String mMsg, boolean isCancel, String url) {
        this.pushJson = pushJson;
        this.mContext = mContext;
        this.mRequestTaskListener = mRequestTaskListener;
        this.mMsg = mMsg;
        this.isCancel = isCancel;
        this.url = url;
    }


    public PushRequestAsyncTask(Context mContext,
                                JsonVO mJsonVO, RequestTaskListener mRequestTaskListener) {
        this(mContext, mJsonVO, "", mRequestTaskListener);
    }

    public PushRequestAsyncTask(Context mContext, JsonVO mJsonVO, String msg, RequestTaskListener mRequestTaskListener) {
        this(mContext, mJsonVO, msg, mRequestTaskListener, true);
    }

    @Override
    protected String doInBackground(Void... params) {
        String result = "";
        HttpHeader httpHeader = new HttpHeader();
        try {
            // 40 seconds gives a 20 s connect timeout and a 40 s read timeout inside HttpHeader,
            // which handles its own errors and returns what it read, often an empty string.
            result = httpHeader.sendHttpData(url, pushJson, 40);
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
            // After this cancel, AsyncTask does not run onPostExecute, so the listener gets
            // neither taskOnPreExecute nor a result callback.
            cancel(true);
        } else {
            if (!TextUtils.isEmpty(mMsg)) {
                mProgressDialog = ProgressDialog.show(mContext, "", mMsg, false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setCancelable(isCancel);
            }
            mRequestTaskListener.taskOnPreExecute();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        CusSelfLog.e("Push back result = " + result);
        // Only the dialog handling depends on the activity still running; the result below is
        // processed either way.
        if (mContext != null && !((BaseActivity) mContext).isFinishing()) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                //解析返回数据
                Gson gson = new Gson();
                ResultVO resultVO = gson.fromJson(result, ResultVO.class);
                String status = resultVO.getStatus();
                String message = resultVO.getMessage();
                // Status 1 passes the whole raw reply, not a data field, to the success callback;
                // status 0 gets a default message when the server sent none; any other status goes
                // to the failure callback with its message as given.
                if ("1".equals(status)) {
                    mRequestTaskListener.taskOnPostSuccess(result, message);
                } else if ("0".equals(status)) {
                    if (TextUtils.isEmpty(message)) {
                        message = "请求失败";
                    }
                    mRequestTaskListener.taskOnPostFail(status, message);
                } else {
                    mRequestTaskListener.taskOnPostFail(status, message);
                }
            } catch (Exception e) {
                // Malformed JSON lands here, and the listener receives no callback.
                e.printStackTrace();
                showToast("数据解析异常");
            }
        } else {
            //提示请稍后重试
            showToast("服务器开小差了，请重试吧.");
        }
    }

    private void showToast(String msg) {
        // Toasts appear only for tasks created with a progress message and only while the activity
        // is not finishing.
        if (!TextUtils.isEmpty(mMsg) && mContext != null && !((BaseActivity) mContext).isFinishing()) {
            ToastAndDialogUtil.showOneToast(mContext, msg, Toast.LENGTH_SHORT);
        }
    }

}
