package com.jalnerix.appselfddbx.activity;

import android.content.DialogInterface;

/**
 * 取消加载圈即关闭服务页
 */
class WebCancelListener implements DialogInterface.OnCancelListener {

    private final ServiceWebActivity act;

    WebCancelListener(ServiceWebActivity act) {
        this.act = act;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        act.finish();
    }
}
