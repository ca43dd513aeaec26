package com.jalnerix.appselfddbx.activity;

import android.content.Intent;

import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;

/**
 * “关联保单”：打开注册页关联保单
 */
class InsuranceDialogListener implements ToastAndDialogUtil.OnClickYesListener {

    private final BuyInsuranceActivity act;

    InsuranceDialogListener(BuyInsuranceActivity act) {
        this.act = act;
    }

    @Override
    public void onClickYes() {
        act.startActivity(new Intent(act, RegisterActivity.class));
    }
}
