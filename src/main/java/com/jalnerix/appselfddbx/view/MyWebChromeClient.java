/*
 * Handles geolocation requests and the JavaScript alert, confirm and prompt dialogs of a WebView.
 * Geolocation is granted for each request without being kept. Each JS dialog first goes through
 * replacePendingResult, which cancels any earlier result still held. While running is true, it
 * then shows a one-button dialog whose button confirms the result. While running is false, alerts
 * are confirmed at once and confirms and prompts are cancelled. Before-unload is left to the
 * default handling, and the other three handlers return true to tell the WebView the dialog is
 * handled here.
 */
package com.jalnerix.appselfddbx.view;

import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;

public class MyWebChromeClient extends WebChromeClient {
    /**
     * Set to false to stop showing dialogs; it is read on each JS dialog callback.
     */
    public boolean running = true;
    JsResult pendingResult;
    private JsResult myresult;

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Allow is true and retain is false, so the page is allowed this time and the origin is
        // asked again on its next request.
        callback.invoke(origin, true, false);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
        replacePendingResult(result);
        if (running) {
            myresult = result;
            ToastAndDialogUtil.showNeutralDialog(view.getContext(), "提示", message, "确定",new ToastAndDialogUtil.OnClickYesListener() {
                @Override
                public void onClickYes() {
                    result.confirm();
                }
            }, true);
        }else {
            result.confirm();
        }
        return true;
    }


    /**
     * Cancels the previously pending JsResult and remembers the new one.
     * @param result
     */
    private void replacePendingResult(JsResult result) {
        // The held result is cancelled first, so the page is released from the earlier dialog
        // before the new one is tracked; a null result only clears the slot.
        if(pendingResult!=null){
            pendingResult.cancel();
            pendingResult=null;
        }
        if(result!=null){
            pendingResult=result;
        }
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        replacePendingResult(result);
        if (running) {
            myresult=result;
            ToastAndDialogUtil.showNeutralDialog(view.getContext(), "提示",
                    message, "确定", new ToastAndDialogUtil.OnClickYesListener() {
                        @Override
                        public void onClickYes() {
                            // The dialog's only button confirms, so the page always gets a
                            // positive answer from it, unless a later dialog cancels this result
                            // through replacePendingResult.
                            result.confirm();
                        }
                    },false);
        } else {
            result.cancel();
        }
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, final JsPromptResult result) {
        replacePendingResult(result);
        if (running) {
            myresult = result;
            ToastAndDialogUtil.showNeutralDialog(view.getContext(), "提示", message, "确定",new ToastAndDialogUtil.OnClickYesListener() {
                @Override
                public void onClickYes() {
                   // The answer is the page's own defaultValue, so the string the page gets back
                   // is the one it supplied.
                   result.confirm(defaultValue);
                }
            }, false);

        }else {
            result.cancel();
        }
        return true;
    }
}
