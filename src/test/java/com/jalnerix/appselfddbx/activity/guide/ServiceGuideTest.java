/*
 * Exercises the service guide screen and its neighbours: the three local HTML guide pages and the
 * app download page opened from its rows, the version check answered from the test server's
 * version record, the error dialog's retry and WLAN-settings choices, and the download page's
 * JavaScript bridge. The open helper ties each row click to the intent it fires and the URL the
 * started screen loads. Server data is changed in place between steps to steer the version check.
 */
package com.jalnerix.appselfddbx.activity.guide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.webkit.WebView;

import com.jalnerix.appselfddbx.AppTestBase;
import com.jalnerix.appselfddbx.app.Constant;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.zenronix.myphone.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** 服务指南 and its pages, the version check and the app download page (other-version screens). */
public class ServiceGuideTest extends AppTestBase {

    /**
     * Starts a fresh guide screen from its intent.
     */
    private static Activity guide() {
        return start(intent(ServiceGuideAct.class));
    }

    /** Opens the row's screen and returns it with the page it loads. */
    private static Activity open(Activity guide, int row, Class<?> screen, String page) {
        // Clicks the row, checks that the intent it fires targets the expected class, then starts
        // that screen and compares the URL its WebView loaded.
        guide.findViewById(row).performClick();
        Intent next = nextScreen();
        assertOpens(screen, next);
        Activity shown = start(next);
        assertEquals(page, shownUrl(shown));
        return shown;
    }

    @Test
    public void guideOpensItsPages() {
        Activity guide = guide();
        assertTrue(visibleText(guide).contains("服务指南 | 版本更新 | 当前版本5.3"));
        // Three parallel arrays read at the same index: row i opens screens[i], which loads
        // html/pages[i][1].html and whose text starts with the title pages[i][0].
        String[][] pages = {{"理赔指南", "claim_guide"}, {"保险服务承诺", "service_promise"}, {"操作简介", "use_direction"}};
        int[] rows = {R.id.line_claim, R.id.line_commitment, R.id.line_operate};
        Class<?>[] screens = {ClaimGuideAct.class, ServicePromiseAct.class, OperateIntroduceAct.class};
        for (int i = 0; i < rows.length; i++) {
            Activity page = open(guide, rows[i], screens[i], "file:///android_asset/html/" + pages[i][1] + ".html");
            assertTrue(visibleText(page).startsWith(pages[i][0]));
            // The top back button must finish the page.
            page.findViewById(R.id.top_back).performClick();
            assertTrue(page.isFinishing());
        }
        open(guide, R.id.line_down, AppDownloadAct.class, server.url() + "/report/html/app_down_new.html");

        // Started directly; its visible text is expected to begin with 操作简介.
        Activity check = start(intent(CheckVerUpdateAct.class));
        assertTrue(visibleText(check).startsWith("操作简介"));
        check.findViewById(R.id.top_back).performClick();
        assertTrue(check.isFinishing());
    }

    /** 版本更新 asks the stand-in: the latest version is told so; a newer one is offered and downloaded. */
    @Test
    public void versionCheckAnswersFromTheStandIn() {
        Activity guide = guide();
        // With the server's version record unchanged, the check reports that the current version
        // is the newest.
        guide.findViewById(R.id.line_update).performClick();
        waitUntil(() -> visibleText(guide).contains("您当前使用已经是最新版本！"));
        tap(guide, "确定");

        // Raising versionCode to 372 makes the server's version newer, so the same row now offers
        // an update with its notes.
        server.store().object("version").addProperty("versionCode", 372);
        guide.findViewById(R.id.line_update).performClick();
        waitUntil(() -> visibleText(guide).contains("更新提示"));
        assertTrue(visibleText(guide).contains("1. 修复已知问题"));
        tap(guide, "确定");
        assertTrue(visibleText(guide).contains("软件版本更新"));
        // Accepting the update asks for storage write permission alone before downloading.
        String[] asked = shadowOf(guide).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked);
        // Granting request code 119 lets the download run; the test waits for its dialog to close
        // and checks that no upgrade error was shown.
        grant(guide, 119, asked);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(visibleText(guide).contains("版本升级发生错误"));
    }

    /** Without a network, or when the check fails, 网络出错 offers a retry and the WLAN settings. */
    @Test
    public void failedCheckOffersRetryAndWlan() throws Exception {
        // A non-numeric versionCode makes the check fail, which brings up the network error
        // dialog.
        server.store().object("version").addProperty("versionCode", "坏");
        Activity guide = guide();
        guide.findViewById(R.id.line_update).performClick();
        waitUntil(() -> visibleText(guide).contains("网络出错！"));
        // Resetting the store restores readable version data, so the retry succeeds.
        server.store().reset();
        tap(guide, "重试");
        waitUntil(() -> visibleText(guide).contains("您当前使用已经是最新版本！"));
        tap(guide, "确定");

        ConnectivityManager net = (ConnectivityManager) guide.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the check is expected to go straight to the error dialog, whose
        // WLAN button opens the system Wi-Fi settings.
        shadowOf(net).setActiveNetworkInfo(null);
        guide.findViewById(R.id.line_update).performClick();
        step();
        tap(guide, "wlan设置");
        assertEquals(Settings.ACTION_WIFI_SETTINGS, nextScreen().getAction());
    }

    /** The download page's bridge checks the version, tells it and shares the app to WeChat Moments. */
    @Test
    public void downloadPageChecksAndShares() throws Exception {
        Activity down = start(intent(AppDownloadAct.class));
        WebView web = down.findViewById(R.id.app_down_webview);
        // The bridge object the page reaches under the name javaToJs.
        AppDownloadJsBridge js = (AppDownloadJsBridge) shadowOf(web).getJavascriptInterface("javaToJs");
        fromPage(js::check_update);
        waitUntil(() -> visibleText(down).contains("您当前使用已经是最新版本！"));
        // A one-element array lets the lambda hand back the version string.
        String[] version = new String[1];
        fromPage(() -> version[0] = js.getAppCurrentVer());
        assertEquals("5.3", version[0]);

        // Captures the WeChat requests the app sends.
        List<SendMessageToWX.Req> sent = watchWeChat();
        fromPage(js::shareApp);
        assertEquals("即将进入微信分享", ShadowToast.getTextOfLatestToast());
        SendMessageToWX.Req req = sent.get(0);
        assertTrue(req.checkArgs());
        // WXSceneTimeline is the Moments scene; the shared page must be the configured share URL.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals(Constant.getWXShareUrl(), ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        // The message title begins with the screen's non-empty top title; on failure the title is
        // printed.
        assertTrue(req.message.title, text(down, R.id.top_title).length() > 0 && req.message.title.startsWith(text(down, R.id.top_title)));
        assertNotNull(req.message.thumbData);
    }
}
