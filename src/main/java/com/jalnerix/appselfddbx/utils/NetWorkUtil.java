/*
 * Network helpers that check for a connection through ConnectivityManager and show question
 * dialogs through ToastAndDialogUtil. In both dialogs the confirm listener opens the system Wi-Fi
 * settings screen. openNetErrorDialog shows its dialog only when isOpenNetwork reports no
 * connection. openReportDialog always shows its dialog, and it lets the caller handle the second
 * button with a label chosen by isReport.
 */
package com.jalnerix.appselfddbx.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;

/**
 * 网络工具类
 */
public class NetWorkUtil {

    /**
     * 判断网络是否连接
     * @return
     */
    public static boolean isOpenNetwork(Context context) {
        boolean isOpen = false;
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and that case leaves
        // isOpen false.
        if(connManager.getActiveNetworkInfo() != null) {
            isOpen = connManager.getActiveNetworkInfo().isAvailable();
        }
        return isOpen;
    }

    /**
     * 没有网络时设置
     */
    public static void openNetErrorDialog(final Activity activity){
        // When a connection exists, this method does nothing.
        if(!NetWorkUtil.isOpenNetwork(activity))
            ToastAndDialogUtil.showQuestionDialog(activity,"提示", "网络连接失败，请您检查手机网络",
                    "Wlan设置","取消",new ToastAndDialogUtil.OnClickYesListener() {
                       @Override
                       public void onClickYes() {
                            // Requires the activity to still be able to start activities when the
                            // button is tapped.
                            Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            activity.startActivity(wifiSettingsIntent);
                       }
                    },null ,null);
    }

    /**
     * 显示网络连接失败提示框，可选择报案或救援
     */
    public static void openReportDialog(final Activity activity,ToastAndDialogUtil.OnClickNoListener noListener,boolean isReport){
        // The second button label is "申请救援" unless isReport is true, in which case it is "申请报案".
        String btnMsg = "申请救援";
        if (isReport)
            btnMsg = "申请报案";
        // The caller's noListener is bound to the btnMsg button. Unlike openNetErrorDialog, this
        // dialog is shown without checking the connection first.
        ToastAndDialogUtil.showQuestionDialog(activity,"提示", "网络连接失败，请您检查手机网络，便于客服人员快速获取您的车辆及保单信息，为您提供更及时的服务",
                "Wlan设置",btnMsg,new ToastAndDialogUtil.OnClickYesListener() {
                    @Override
                    public void onClickYes() {
                        Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        activity.startActivity(wifiSettingsIntent);
                    }
                },noListener ,null);
    }
}
