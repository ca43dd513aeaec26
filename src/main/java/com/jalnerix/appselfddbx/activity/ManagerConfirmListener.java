/*
 * Confirm handler that opens the request helper's edit dialog titled 关联客户经理, with ScanUserCallback
 * taking the outcome for the same InsuranceActivity.
 */
package com.jalnerix.appselfddbx.activity;

import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;

/**
 * “确定”：录入或扫码关联客户经理
 */
class ManagerConfirmListener implements ToastAndDialogUtil.OnClickYesListener {

    private final InsuranceActivity act;

    ManagerConfirmListener(InsuranceActivity act) {
        this.act = act;
    }

    @Override
    public void onClickYes() {
        act.requestHelper.showEditDialog("关联客户经理", new ScanUserCallback(act));
    }
}
