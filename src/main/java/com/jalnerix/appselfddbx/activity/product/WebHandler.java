/*
 * Main-thread handler for web pages. Message 0 runs the open callback when one is given. Any other
 * message, or 0 without open, makes the loader show the bundled timeout page.
 */
package com.jalnerix.appselfddbx.activity.product;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 网页的消息：0 执行 open 加载页面（无 open 时同超时），其余（加载超时、无地址）由 loader 加载超时提示页
 */
public class WebHandler extends Handler {

    /** 超时提示页 */
    static final String TIMEOUT_PAGE = "file:///android_asset/html/timeout_error.html";

    /** 加载一个地址 */
    public interface Loader {
        void load(String url);
    }

    private final Loader loader;
    private final Runnable open;

    public WebHandler(Loader loader, Runnable open) {
        super(Looper.getMainLooper());
        this.loader = loader;
        this.open = open;
    }

    @Override
    public void handleMessage(Message msg) {
        // Worked case: WebViewClientImpl's timeout sends 1, which falls to the else branch and
        // loads TIMEOUT_PAGE.
        if (msg.what == 0 && open != null) {
            open.run();
        } else {
            loader.load(TIMEOUT_PAGE);
        }
    }
}
