/*
 * Cancel handler for InsuranceActivity's manager prompt; backing out finishes the page instead of
 * loading it.
 */
package com.jalnerix.appselfddbx.activity;

import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;

/**
 * 返回键取消提示框即关闭投保页
 */
class ManagerCancelListener implements ToastAndDialogUtil.OnAlerDialogCancel {

    private final InsuranceActivity act;

    ManagerCancelListener(InsuranceActivity act) {
        this.act = act;
    }

    @Override
    public void onCancel() {
        act.finish();
    }
}
