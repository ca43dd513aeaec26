/*
 * Receives the outcome of the referee step on the insurance screen. A found user loads the page
 * with that referee. Cancelling the result shows progress and reloads the screen's own url, and
 * cancelling the dialog closes the screen.
 */
package com.jalnerix.appselfddbx.activity;

import com.jalnerix.appselfddbx.api.BaseEditManager;
import com.jalnerix.appselfddbx.bean.UserInfoResponseVO;

/**
 * 关联客户经理（录入或扫码）的结果：关联成功带上其信息加载投保页，跳过则不带，返回键关闭
 */
class ScanUserCallback implements BaseEditManager.IEditCallback {

    private final InsuranceActivity act;

    ScanUserCallback(InsuranceActivity act) {
        this.act = act;
    }

    @Override
    public void editResult(UserInfoResponseVO userInfo) {
        // A null result does nothing, so the screen stays as it is.
        if (userInfo != null) {
            act.loadWithReferee(userInfo);
        }
    }

    @Override
    public void cancelDialog() {
        act.finish();
    }

    @Override
    public void cancelResult() {
        act.showProgress();
        act.loadUrl(act.url);
    }
}
