/*
 * Yes-button handler for the registration success dialog. It broadcasts the login through
 * BroadHelper, then finishes the registration screen.
 */
package com.jalnerix.appselfddbx.activity;

import com.jalnerix.appselfddbx.helper.BroadHelper;
import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;

/**
 * 注册成功的确定：通知各页面已登录（首页据此获取保单信息）并关闭注册页
 */
class RegisterSuccessCallback implements ToastAndDialogUtil.OnClickYesListener {

    private RegisterActivity activity;

    RegisterSuccessCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickYes() {
        BroadHelper.sendUserLogin(activity);
        // The broadcast goes out first, while the activity is still a live context.
        activity.finish();
    }
}
