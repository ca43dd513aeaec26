/*
 * Dialog button handler that opens the system Wi-Fi settings screen from the given context.
 */
package com.jalnerix.appselfddbx.activity.guide;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * 网络出错提示的“wlan设置”：打开系统的WLAN设置
 */
class AppDownloadWlanListener implements DialogInterface.OnClickListener {

    private final Context context;

    AppDownloadWlanListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing is awaited, so the user comes back to the current screen with back.
        context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
