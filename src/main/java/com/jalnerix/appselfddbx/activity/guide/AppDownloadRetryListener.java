package com.jalnerix.appselfddbx.activity.guide;

import android.content.DialogInterface;

/**
 * 网络出错提示的“重试”：再次检查版本
 */
class AppDownloadRetryListener implements DialogInterface.OnClickListener {

    private final AppDownloadAct act;

    AppDownloadRetryListener(AppDownloadAct act) {
        this.act = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        act.checkUpdate();
    }
}
