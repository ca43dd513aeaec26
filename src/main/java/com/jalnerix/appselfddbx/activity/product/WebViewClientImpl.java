/*
 * WebViewClient that guards page loads with a 60-second timer. Each page start cancels any
 * previous timer and schedules a new one, and a page finish cancels it and dismisses the progress
 * dialog. If the timer fires while the dialog is still showing, it sends message 1 to the handler.
 */
package com.jalnerix.appselfddbx.activity.product;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 页面加载完关闭加载圈；60秒后加载圈仍在显示则视为超时，向handler发消息1
 */
public class WebViewClientImpl extends WebViewClient {

    private final ProgressDialog progressDialog;
    private final Handler handler;
    private Timer timer;

    public WebViewClientImpl(ProgressDialog progressDialog, Handler handler) {
        this.progressDialog = progressDialog;
        this.handler = handler;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Cancelling first means only the latest load's timer can fire, so a redirect starts a
        // fresh 60 seconds.
        stopTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, so it only posts a message and lets the handler
                // act on its looper.
                if (progressDialog.isShowing()) {
                    handler.sendEmptyMessage(1);
                }
            }
        }, 60 * 1000);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        stopTimer();
        progressDialog.dismiss();
    }

    /**
     * timer is not cleared after cancel, but cancelling an already cancelled Timer has no effect.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
