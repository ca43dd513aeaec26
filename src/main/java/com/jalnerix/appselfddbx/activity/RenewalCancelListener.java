package com.jalnerix.appselfddbx.activity;

import android.content.DialogInterface;

/**
 * 取消加载圈即关闭续期页
 */
class RenewalCancelListener implements DialogInterface.OnCancelListener {

    private final RenewalWebActivity act;

    RenewalCancelListener(RenewalWebActivity act) {
        this.act = act;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        act.finish();
    }
}
