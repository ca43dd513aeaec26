package com.jalnerix.appselfddbx;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalnerix.appselfddbx.activity.MainActivity;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.helper.SystemHelper;
import com.jalnerix.appselfddbx.jsinterfaces.JsObject;
import com.jalnerix.appselfddbx.vo.AccountVO;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the home, web-page and update tests. */
public abstract class HomeTestBase extends AppTestBase {

    /** The main screen of a later start: the coach marks were already seen. */
    protected static Activity mainScreen() {
        SystemHelper.saveShowPromot(false);
        return start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** Customer 1000001 as a login or the H5 registration leaves it, without an area. */
    protected static void customer() {
        AccountVO account = new AccountVO();
        account.setCustNo("1000001");
        account.setCustNoEncrypt("E7F3A1000001");
        account.setCustName("张伟");
        account.setMobile("13800000001");
        AccountHelper.saveAccountInfo(account);
    }

    /** The next screen the app opens (permission requests skipped), waiting for it. */
    protected static Intent nextScreen() {
        Intent[] next = new Intent[1];
        waitUntil(() -> {
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next[0].getAction());
        });
        return next[0];
    }

    protected static void assertOpens(Class<?> screen, Intent intent) {
        assertTrue(intent + " opens " + screen.getSimpleName(),
                intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName()));
    }

    /** Taps the shown view with this text, in the dialog on top if one shows, else on the screen. */
    protected static void tap(Activity screen, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : screen.getWindow().getDecorView();
        View view = find(root, text);
        assertTrue("no " + text + " in " + visibleText(screen), view != null);
        view.performClick();
        step();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown WebView of the screen, or null. */
    protected static WebView webView(View view) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The URL the screen's shown WebView loaded last, "" when none. */
    protected static String shownUrl(Activity screen) {
        WebView web = webView(screen.getWindow().getDecorView());
        String url = web == null ? null : shadowOf(web).getLastLoadedUrl();
        return url == null ? "" : url;
    }

    /** The bridge object ("javaToJs") the pages of the screen's WebView call. */
    protected static JsObject bridge(Activity screen) {
        waitUntil(() -> webView(screen.getWindow().getDecorView()) != null);
        return (JsObject) shadowOf(webView(screen.getWindow().getDecorView())).getJavascriptInterface("javaToJs");
    }

    /** Runs a page's call as WebView does: on a thread of its own, not the main one. */
    protected static void fromPage(Runnable call) {
        Throwable[] failure = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                call.run();
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (failure[0] != null) {
            throw new AssertionError("the page's call failed", failure[0]);
        }
        step();
    }
}
