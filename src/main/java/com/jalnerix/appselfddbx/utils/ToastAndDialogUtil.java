/*
 * Shows short messages and CommonDialog prompts. Toasts share one static Toast built on the
 * application context, so a new message replaces the one showing instead of queuing behind it. The
 * dialog helpers adapt the app's one-method listener interfaces to the dialog's click and cancel
 * callbacks, and the button handlers pass their own arguments to nobody.
 */
package com.jalnerix.appselfddbx.utils;

import android.content.Context;
import android.widget.Toast;

import com.jalnerix.appselfddbx.view.CommonDialog;

/**
 * 提示与对话框
 */
public class ToastAndDialogUtil {

    /**
     * Created on first use and kept for the whole process; later calls only change its text and
     * duration.
     */
    private static Toast toast;

    /**
     * 复用同一个Toast，连续提示时只显示最新的内容
     */
    public static void showOneToast(Context context, String msg, int duration) {
        if (toast == null) {
            // The application context keeps this static Toast from holding an Activity.
            toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        } else {
            toast.setText(msg);
            toast.setDuration(duration);
        }
        toast.show();
    }

    /**
     * 单按钮对话框，listener为null时按钮只关闭对话框
     */
    public static void showNeutralDialog(Context context, String title, String msg, String btnText,
                                         final OnClickYesListener listener, boolean cancelable) {
        CommonDialog dialog = new CommonDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setPositiveButton(btnText, listener == null ? null : (d, which) -> listener.onClickYes());
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    /**
     * 双按钮对话框，监听为null时按钮只关闭对话框；cancelListener在返回键取消时回调
     */
    public static void showQuestionDialog(Context context, String title, String msg, String yesText, String noText,
                                          final OnClickYesListener yesListener, final OnClickNoListener noListener,
                                          final OnAlerDialogCancel cancelListener) {
        CommonDialog dialog = new CommonDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setPositiveButton(yesText, yesListener == null ? null : (d, which) -> yesListener.onClickYes());
        dialog.setNegativeButton(noText, noListener == null ? null : (d, which) -> noListener.onClickNo());
        if (cancelListener != null) {
            // Without a cancelListener, no cancel listener is set on the dialog.
            dialog.setOnCancelListener(d -> cancelListener.onCancel());
        }
        dialog.show();
    }

    /**
     * Each listener interface has a single method, so callers can pass a lambda.
     */
    public interface OnClickYesListener {
        void onClickYes();
    }

    public interface OnClickNoListener {
        void onClickNo();
    }

    public interface OnAlerDialogCancel {
        void onCancel();
    }
}
