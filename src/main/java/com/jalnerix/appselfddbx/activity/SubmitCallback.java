/*
 * Handles a registration request response on the registration screen. The screen parses the JSON
 * into resultCode and resultMessage, and any code other than "1" shows a dialog with the message.
 * On success during the confirmation step it swaps the confirmation layout for the registration
 * layout and locks the person and enterprise choice. Any other success passes the JSON to
 * onRequestSuccess.
 */
package com.jalnerix.appselfddbx.activity;

import android.view.View;

import com.jalnerix.appselfddbx.task.JsonRequestTask;
import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;

/**
 * 注册请求应答：核对信息通过后进入注册步骤，验证码或注册成功交给页面处理，失败时提示原因
 */
class SubmitCallback implements JsonRequestTask.Callback {

    private RegisterActivity activity;

    SubmitCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String json) {
        activity.parseResponse(json);
        // The literal is compared, so a null code counts as failure like any value other than "1".
        if (!"1".equals(activity.resultCode)) {
            ToastAndDialogUtil.showNeutralDialog(activity, "提示", activity.resultMessage, "确定",
                    activity.errorDialogCallback, false);
        } else if (activity.isConfirmStep) {
            activity.leaveConfirmStep();
            activity.sureLayout.setVisibility(View.GONE);
            activity.registerLayout.setVisibility(View.VISIBLE);
            // Disabling both type selectors keeps the type chosen at confirmation for the rest of
            // registration.
            activity.selectPersonText.setEnabled(false);
            activity.selectEnterpriseText.setEnabled(false);
        } else {
            activity.onRequestSuccess(json);
        }
    }
}
