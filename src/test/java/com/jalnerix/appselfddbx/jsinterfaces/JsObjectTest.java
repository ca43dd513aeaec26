/*
 * Tests the JavaScript bridge JsObject that pages inside the app call, and the web screens that
 * host it. tab clicks a main tab and waits until its WebView shows the base web URL for the given
 * PID with deviceInfo appended; webPage starts a ShowWebActivity on a fixed page. bridge gets a
 * screen's JsObject, calls go through fromPage, and nextScreen returns the intent a call started,
 * which assertOpens checks and start can open. The tests cover opening pages, the service menu's
 * targets, guest handling, leaving a screen and the update check.
 */
package com.jalnerix.appselfddbx.jsinterfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalnerix.appselfddbx.AppTestBase;
import com.jalnerix.appselfddbx.activity.ClaimActivity;
import com.jalnerix.appselfddbx.activity.IllegalActivity;
import com.jalnerix.appselfddbx.activity.LoginActivity;
import com.jalnerix.appselfddbx.activity.MainActivity;
import com.jalnerix.appselfddbx.activity.QuestionMainActivity;
import com.jalnerix.appselfddbx.activity.ReportHelpActivity;
import com.jalnerix.appselfddbx.activity.ShowWebActivity;
import com.jalnerix.appselfddbx.activity.SurveyListActivity;
import com.jalnerix.appselfddbx.app.Constant;
import com.zenronix.myphone.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Consumer;

public class JsObjectTest extends AppTestBase {

    /** The main screen with the tab's page shown. */
    private static Activity tab(int tab, String pid) {
        Activity main = mainScreen();
        main.findViewById(tab).performClick();
        // Waiting on this URL prefix ensures the tab's page has loaded with deviceInfo before the
        // test reads the URL or uses the bridge.
        waitUntil(() -> shownUrl(main).startsWith(Constant.getBaseWebUrl() + "PID=" + pid + "&deviceInfo="));
        return main;
    }

    private static Activity webPage() {
        return start(intent(ShowWebActivity.class)
                .putExtra("url", Constant.getBaseWebUrl() + "PID=act&deviceInfo={}"));
    }

    @Test
    public void insureTabPageOpensPagesAndReadsTheVersion() {
        Activity main = tab(R.id.main_tab_insurance, "product_main");
        // The device's IMEI travels inside the page URL.
        assertTrue(shownUrl(main).contains(IMEI));
        JsObject js = bridge(main);
        String[] version = new String[1];
        fromPage(() -> version[0] = js.getAppCurrentVer());
        assertEquals("5.3", version[0]);

        fromPage(() -> js.openWeb(server.url() + "/report/html/car.html?p=1"));
        Intent page = nextScreen();
        assertOpens(ShowWebActivity.class, page);
        Activity shown = start(page);
        // openWeb appends &deviceInfo= with the JSON percent-encoded, hence %7B for its opening
        // brace.
        assertTrue(shownUrl(shown).startsWith(server.url() + "/report/html/car.html?p=1&deviceInfo=%7B"));
        // The one-argument openWeb hides the web status bar; passing true below shows it.
        assertFalse(shown.findViewById(R.id.web_layout_status_bar).isShown());

        fromPage(() -> js.openWeb(server.url() + "/report/html/car.html?p=2", true));
        assertTrue(start(nextScreen()).findViewById(R.id.web_layout_status_bar).isShown());
    }

    @Test
    public void serviceMenuOpensEachScreen() {
        logIn("1000001");
        Activity main = tab(R.id.main_tab_service, "menu");
        JsObject js = bridge(main);
        // Each row holds a menu action, the screen it must open and the expected flag extra, null
        // where none is set.
        Object[][] flags = {{"page_wzcx", IllegalActivity.class, null}, {"page_dljy", ReportHelpActivity.class, "flag_help"},
                {"page_baoan", ReportHelpActivity.class, "flag_report"}, {"page_zzck", SurveyListActivity.class, null},
                {"page_pacx", ClaimActivity.class, "flag_claim"}};
        for (Object[] flag : flags) {
            fromPage(() -> js.startActivity((String) flag[0], ""));
            Intent next = nextScreen();
            assertOpens((Class<?>) flag[1], next);
            assertEquals(flag[2], next.getStringExtra("flag"));
        }
        String person = "{\"name\":\"张伟\",\"idCard\":\"310101198501012318\",\"policyNo\":\"\"}";
        fromPage(() -> js.startActivity("page_login", person));
        Intent login = nextScreen();
        assertOpens(LoginActivity.class, login);
        // The page's JSON reaches LoginActivity unchanged as the param extra, and the main screen
        // stays open.
        assertEquals(person, login.getStringExtra("param"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void serviceTabPageGetsTheWholeCustomerNameAndHandsPhoneLinksOn() throws Exception {
        // The # in the name would end the query if it were left unescaped, so reading deviceInfo
        // back with getQueryParameter proves it was encoded.
        server.store().find("customers", "custNo", "1000001").addProperty("custName", "宝山2#车队");
        logIn("1000001");
        Activity main = tab(R.id.main_tab_service, "menu");
        String info = Uri.parse(shownUrl(main)).getQueryParameter("deviceInfo");
        assertEquals("宝山2#车队", new JSONObject(info).getJSONObject("custInfo").getString("custName"));

        WebView web = webView(main.getWindow().getDecorView());
        // Returning true means the WebView does not load tel: itself; the app starts a VIEW intent
        // for the number instead, and the shown URL stays on the page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:95590"));
        Intent dial = nextScreen();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:95590", dial.getDataString());
        assertFalse(shownUrl(main).startsWith("tel:"));
    }

    @Test
    public void guestIsAskedToLinkAPolicyFirst() {
        // Without logIn the user is a guest, so page_pacx shows a notice instead of ClaimActivity,
        // and its 关联保单 button leads to login.
        Activity main = tab(R.id.main_tab_service, "menu");
        JsObject js = bridge(main);
        fromPage(() -> js.startActivity("page_pacx", ""));
        assertTrue(visibleText(main).contains("对不起，没有找到您的赔案。"));
        tap(main, "关联保单");
        assertOpens(LoginActivity.class, nextScreen());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pageLeavesItsScreen() {
        Activity page = webPage();
        JsObject js = bridge(page);
        fromPage(js::exit);
        // exit finishes the hosting screen without starting another one.
        assertTrue(page.isFinishing());

        // Each call is paired with the screen it must open, and every one also finishes its host.
        Object[][] calls = {{(Consumer<JsObject>) JsObject::webBack_Home, MainActivity.class},
                {(Consumer<JsObject>) JsObject::startToLogin, LoginActivity.class},
                {(Consumer<JsObject>) j -> j.startActivity("page_login", "{}"), LoginActivity.class},
                {(Consumer<JsObject>) j -> j.startActivity("page_wjdc", ""), QuestionMainActivity.class}};
        for (Object[] call : calls) {
            // A fresh page is needed per call, because each call finishes the screen that hosted
            // it.
            Activity host = webPage();
            JsObject hostJs = bridge(host);
            fromPage(() -> ((Consumer<JsObject>) call[0]).accept(hostJs));
            assertOpens((Class<?>) call[1], nextScreen());
            assertTrue(host.isFinishing());
        }
    }

    @Test
    public void checkUpdateFromThePageSaysLatestOrOffersTheNewVersion() throws Exception {
        Activity main = tab(R.id.main_tab_service, "menu");
        JsObject js = bridge(main);
        // The stored version is unchanged here, so the check finds nothing newer.
        fromPage(js::check_update);
        waitUntil(() -> visibleText(main).contains("已经是最新版本"));
        // the same version offered nothing at the start either
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            TextView title = shown.findViewById(R.id.dialog_title);
            // Dialogs without a dialog_title view give null and are skipped.
            assertFalse(title != null && "更新提示".contentEquals(title.getText()));
        }
        // Closes the result dialog before the second check.
        tap(main, "确定");

        // Raising the stored versionCode lets the same call offer the update.
        server.store().object("version").addProperty("versionCode", 372);
        fromPage(js::check_update);
        waitUntil(() -> visibleText(main).contains("更新提示"));
    }
}
