/*
 * Runs one JsonVO request off the UI thread and hands the raw response text to a Callback on the
 * UI thread. onPreExecute may show a cancellable progress dialog. doInBackground sends the request
 * through AndroidHttpServer and turns any exception into an empty string. onPostExecute dismisses
 * the dialog and then either calls the callback or shows a retry toast. DataCallback parses that
 * text and passes on only responses whose result code is "1".
 */
package com.jalnerix.appselfddbx.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.JsonVO;
import com.jalnerix.appselfddbx.http.AndroidHttpServer;
import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 后台请求：经 AndroidHttpServer 发送 JsonVO，把整段应答文本交给回调.
 */
public class JsonRequestTask extends AsyncTask<Void, Integer, String> {

    /**
     * 应答回调，在 UI 线程收到完整应答 {"result":{"code","message"},"data":{...}}；
     * 请求失败（无应答）时不回调.
     */
    public interface Callback {
        void onResult(String json);
    }

    /**
     * 只在应答成功（code为1）时交出整段应答；失败时 activity 不为 null 则提示 message；解析出错只打印.
     */
    public abstract static class DataCallback implements Callback {

        /**
         * May be null, in which case failure messages are dropped without a toast.
         */
        private final BaseActivity activity;

        protected DataCallback(BaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResult(String json) {
            try {
                JSONObject object = new JSONObject(json);
                JSONObject result = object.getJSONObject("result");
                // getString also turns a numeric code of 1 into "1", so both forms count as
                // success.
                if ("1".equals(result.getString("code"))) {
                    onData(object);
                } else if (activity != null) {
                    activity.showShortToast(result.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        protected abstract void onData(JSONObject object) throws JSONException;
    }

    private Context mContext;
    private JsonVO mJsonVO;
    private String mMsg;
    private Callback mCallback;
    /**
     * Whether the back key may cancel the dialog, and with it the task.
     */
    private boolean isCancel;
    private ProgressDialog mProgressDialog;

    public JsonRequestTask(Context context, JsonVO jsonVO, String msg, Callback callback, boolean isCancel) {
        this.mContext = context;
        this.mJsonVO = jsonVO;
        this.mMsg = msg;
        this.mCallback = callback;
        this.isCancel = isCancel;
    }

    public JsonRequestTask(Context context, JsonVO jsonVO, String msg, Callback callback) {
        // Cancellable by default.
        this(context, jsonVO, msg, callback, true);
    }

    public JsonRequestTask(Context context, JsonVO jsonVO, Callback callback) {
        // An empty message means no dialog and no failure toast.
        this(context, jsonVO, "", callback, true);
    }

    /**
     * 有提示文字时显示等待框，返回键取消请求
     */
    @Override
    protected void onPreExecute() {
        if (!TextUtils.isEmpty(mMsg)) {
            mProgressDialog = ProgressDialog.show(mContext, "", mMsg, true, isCancel, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // After cancel(true), AsyncTask does not call onPostExecute, so the callback
                    // is never invoked for a cancelled request.
                    cancel(true);
                }
            });
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            return new AndroidHttpServer().sendHttpLoginData(mJsonVO, mContext);
        } catch (Exception e) {
            e.printStackTrace();
            // An empty string marks failure, and onPostExecute then skips the callback.
            return "";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // The Activity cast is evaluated only when a dialog is showing, so mContext must be an
        // Activity only for requests that have a message.
        if (mProgressDialog != null && mProgressDialog.isShowing() && !((Activity) mContext).isFinishing()) {
            mProgressDialog.dismiss();
        }
        if (!TextUtils.isEmpty(result)) {
            mCallback.onResult(result);
        } else if (!TextUtils.isEmpty(mMsg)) {
            ToastAndDialogUtil.showOneToast(mContext, "服务器开小差了，请重试吧", Toast.LENGTH_SHORT);
        }
    }
}
