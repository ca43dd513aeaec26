package com.jalnerix.appselfddbx.activity;

import android.content.DialogInterface;

/**
 * 取消加载圈即关闭投保单页
 */
class PolicyProgressCancelListener implements DialogInterface.OnCancelListener {

    private final MyPolicyWebActivity act;

    PolicyProgressCancelListener(MyPolicyWebActivity act) {
        this.act = act;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        act.finish();
    }
}
