/*
 * Handles the referee lookup made before registration. A found user's code becomes the referee
 * code and the registration request is sent. A null result or the "404" code shows a toast, and
 * both cancel callbacks do nothing.
 */
package com.jalnerix.appselfddbx.activity;

import com.jalnerix.appselfddbx.api.BaseEditManager;
import com.jalnerix.appselfddbx.bean.UserInfoResponseVO;

/**
 * 按手机号查到的推荐人：记下其工号后提交注册，查不到时提示
 */
class VerifyQueryCallback implements BaseEditManager.IEditCallback {

    private RegisterActivity activity;

    VerifyQueryCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void editResult(UserInfoResponseVO userInfo) {
        // 查无此人时 usercode 为 "404"
        if (userInfo == null || "404".equals(userInfo.getUsercode())) {
            activity.showShortToast("没有查询到推荐人信息");
        } else {
            activity.refereeCode = userInfo.getUsercode();
            activity.sendRequest("正在注册中，请稍候...", false);
        }
    }

    /**
     * Dismissing or cancelling leaves the registration screen as it is, with no request sent.
     */
    @Override
    public void cancelDialog() {
    }

    @Override
    public void cancelResult() {
    }
}
