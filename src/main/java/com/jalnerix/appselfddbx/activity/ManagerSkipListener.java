/*
 * Skip handler: shows progress before loading the plain url, unlike ManagerInfoCallback's failure
 * path, which loads without it.
 */
package com.jalnerix.appselfddbx.activity;

import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;

/**
 * “跳过”：不带客户经理加载投保页
 */
class ManagerSkipListener implements ToastAndDialogUtil.OnClickNoListener {

    private final InsuranceActivity act;

    ManagerSkipListener(InsuranceActivity act) {
        this.act = act;
    }

    @Override
    public void onClickNo() {
        act.showProgress();
        act.loadUrl(act.url);
    }
}
