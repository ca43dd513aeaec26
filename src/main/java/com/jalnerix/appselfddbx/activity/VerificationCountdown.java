/*
 * Runs a 60-second countdown that ticks once a second on the registration screen's verification
 * button. It keeps the button disabled and shows the seconds left, then re-enables it with its
 * default text.
 */
package com.jalnerix.appselfddbx.activity;

import android.os.CountDownTimer;

/**
 * 验证码发送后60秒内不能再次获取，按钮显示剩余秒数，结束后恢复
 */
class VerificationCountdown extends CountDownTimer {

    private RegisterActivity activity;

    VerificationCountdown(RegisterActivity activity) {
        super(60000, 1000);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.getVerificationButton.setEnabled(false);
        // Integer division truncates, so 59400 ms left shows 59.
        activity.getVerificationButton.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        activity.getVerificationButton.setEnabled(true);
        activity.getVerificationButton.setText("免费获取验证码");
    }
}
