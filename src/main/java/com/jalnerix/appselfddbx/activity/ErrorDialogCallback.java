/*
 * Confirm handler for a request error on RegisterActivity that stops and resets the code
 * countdown.
 */
package com.jalnerix.appselfddbx.activity;

import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;

/**
 * 请求失败提示的确定：停止倒计时，可以重新获取验证码
 */
class ErrorDialogCallback implements ToastAndDialogUtil.OnClickYesListener {

    private RegisterActivity activity;

    ErrorDialogCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickYes() {
        // CountDownTimer.cancel does not call onFinish, so it is called explicitly to run the
        // timer's end-of-countdown state.
        activity.countDownTimer.cancel();
        activity.countDownTimer.onFinish();
    }
}
