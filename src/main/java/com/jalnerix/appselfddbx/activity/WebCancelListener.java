/*
 * Finishes the given activity whenever the dialog it listens to is cancelled, for example with the
 * back key.
 */
package com.jalnerix.appselfddbx.activity;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 取消加载圈即关闭所在网页
 */
class WebCancelListener implements DialogInterface.OnCancelListener {

    private final Activity act;

    WebCancelListener(Activity act) {
        this.act = act;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        act.finish();
    }
}
