package com.jalnerix.appselfddbx.activity;

import android.content.DialogInterface;

/**
 * 取消加载圈即关闭投保页
 */
class InsuranceProgressCancelListener implements DialogInterface.OnCancelListener {

    private final InsuranceActivity act;

    InsuranceProgressCancelListener(InsuranceActivity act) {
        this.act = act;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        act.finish();
    }
}
