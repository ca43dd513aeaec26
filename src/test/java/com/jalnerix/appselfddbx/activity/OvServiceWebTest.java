/*
 * Robolectric tests that start message, web, purchase and new-car screens by intent and check what
 * they show against the local server's store: list rows, the URL a web view loads, and which
 * screen a tap opens. Most tests log in first, because the query parameters the pages receive are
 * built from that customer's record. The message test changes the store and then drags the list to
 * drive a refresh. The manager tests follow the dialogs and a scan, then read the linked manager
 * back from the store's customer record.
 */
package com.jalnerix.appselfddbx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.jalnerix.appselfddbx.AppTestBase;
import com.jalnerix.appselfddbx.app.AppConfig;
import com.jalnerix.appselfddbx.app.Constant;
import com.jalnerix.appselfddbx.helper.SPreferencesHelp;
import com.zenronix.myphone.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Other-version screens started by intent: 我的消息 (pull to refresh), message page, service and policy pages, 买保险, new-car page. */
public class OvServiceWebTest extends AppTestBase {

    /** The messages' rows, without the pull header's. */
    private static String news(ListView list) {
        // The adapter is only set once the messages arrive, so rows are read after that.
        // Everything up to and including the first newline belongs to the pull header and is cut
        // off; for example "header\nA\nB\n" becomes "A\nB\n".
        waitUntil(() -> list.getAdapter() != null);
        return rows(list).substring(rows(list).indexOf('\n') + 1);
    }

    /**
     * Sends a press at y 0, a move to y `to` and a release at y `to`, all at x 10 and with one
     * time stamp, straight to the list's onTouchEvent. The length of the drag decides whether the
     * list refreshes.
     */
    private static void pull(ListView list, float to) {
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, (int) to}, {MotionEvent.ACTION_UP, (int) to}}) {
            // The arguments are downTime, eventTime, action, x, y and metaState. Each event comes
            // from a pool, so it is recycled once the list has handled it.
            MotionEvent ev = MotionEvent.obtain(t, t, e[0], 10, e[1], 0);
            list.onTouchEvent(ev);
            ev.recycle();
        }
    }

    @Test
    public void newsListsTheCustomersMessagesAndPullingRefreshesThem() {
        logIn("1000001");
        Activity news = start(intent(NewsActivity.class));
        ListView list = news.findViewById(R.id.news_listView);
        // The pattern allows exactly two rows: a claim-progress message with two time fields, then
        // a renewal reminder, each row ending in a newline.
        assertTrue(news(list), news(list).matches("理赔进度 \\| \\S+ \\S+ \\| 您的赔案[^\n]*\n续保提醒 \\| .*\n"));
        // The copy is deep, so setting the title and time changes only the new third message and
        // leaves stored message "1" as it was.
        JsonObject m = server.store().find("messages", "id", "1").deepCopy();
        m.addProperty("pushTitle", "保单到期");
        m.addProperty("pushTime", "1797000000000");
        server.store().list("messages").add(m);
        // A 20-pixel drag is too short to refresh.
        pull(list, 20);
        step();
        // The count includes the header row that news() strips: two messages plus the header gives
        // 3, so the store's third message has not been loaded.
        assertEquals(3, list.getAdapter().getCount());
        // A 400-pixel drag does refresh, and the count becomes 4: three messages plus the header.
        pull(list, 400);
        waitUntil(() -> list.getAdapter().getCount() == 4);
        // After the refresh, the added message is listed first.
        assertTrue(news(list).startsWith("保单到期"));
    }

    @Test
    public void guestSeesTheDevicesMessages() {
        // Without logIn the screen runs as a guest and lists the device's messages.
        Activity news = start(intent(NewsActivity.class));
        ListView list = news.findViewById(R.id.news_listView);
        assertTrue(news(list).matches("欢迎使用 \\| .*\n"));
    }

    @Test
    public void messagePageGetsTheCustomersParametersOrTheTimeoutPage() {
        logIn("1000001");
        Activity page = start(intent(MessageContent.class).putExtra("url", server.url() + "/report/html/msg.html"));
        // The page's URL gets the logged-in customer's number, device, phone, plate, ID number and
        // name; the plate and the name are expected URL-encoded.
        assertEquals(server.url() + "/report/html/msg.html?custNo=1000001&imei=" + IMEI
                + "&mobile=13800000001&licenceNo=" + RenewalTest.utf8("沪A12345") + "&identifyNum=310101198501012318&custName=" + RenewalTest.utf8("张伟"), shownUrl(page));
        assertTrue(bridge(page) != null);
        // Without a "url" extra, the screen loads the bundled timeout page instead.
        assertEquals("file:///android_asset/html/timeout_error.html", shownUrl(start(intent(MessageContent.class))));
    }

    @Test
    public void aPagesPromptGetsItsDefaultAnswerOnOk() {
        logIn("1000001");
        Activity page = start(intent(MessageContent.class).putExtra("url", server.url() + "/report/html/msg.html"));
        bridge(page);
        WebView web = webView(page.getWindow().getDecorView());
        // The no-op receiver lets the result record its answer. onJsPrompt shows a dialog, and
        // confirm taps OK on it, which sends back the default value.
        JsPromptResult result = new JsPromptResult(r -> { });
        shadowOf(web).getWebChromeClient().onJsPrompt(web, shownUrl(page), "您的车牌号？", "沪A12345", result);
        confirm("您的车牌号？");
        assertEquals("沪A12345", result.getStringResult());
    }

    @Test
    public void serviceAndPolicyPagesLoad() {
        logIn("1000001");
        assertEquals(AppConfig.getServiceUrl(), shownUrl(start(intent(ServiceWebActivity.class))));
        // The policy page's URL carries the logged-in customer as userId.
        Activity mine = start(intent(MyPolicyWebActivity.class));
        assertEquals(Constant.getMyPolicyUrl() + "?userId=1000001", shownUrl(mine));
        assertTrue(bridge(mine) != null);
    }

    @Test
    public void buyingOpensTheNewCarPageRenewalAndMyApplications() {
        logIn("1000001");
        Activity buy = start(intent(BuyInsuranceActivity.class));
        // opens and ids are paired by index: the i-th button must start the i-th screen.
        Class<?>[] opens = {InsuranceActivity.class, RenewalActivity.class, MyPolicyWebActivity.class};
        int[] ids = {R.id.buy_linear_new_car, R.id.buy_linear_key_xubao, R.id.buy_linear_my_policy};
        for (int i = 0; i < ids.length; i++) {
            buy.findViewById(ids[i]).performClick();
            assertOpens(opens[i], nextScreen());
        }
    }

    /** A guest is offered to link a policy; a company is sent to its manager. */
    @Test
    public void renewalNeedsALinkedPersonalCustomer() {
        // As a guest, renewal offers to link a policy, and the dialog's button leads to
        // registration.
        Activity buy = start(intent(BuyInsuranceActivity.class));
        buy.findViewById(R.id.buy_linear_key_xubao).performClick();
        assertTrue(visibleText(buy).contains("没有找到可以续保的保单"));
        tap(buy, "关联保单");
        assertOpens(RegisterActivity.class, nextScreen());
        // With the enterprise flag set on the same screen, the same tap shows a toast instead of
        // the dialog.
        SPreferencesHelp.getInstance().setEnterprise(true);
        buy.findViewById(R.id.buy_linear_key_xubao).performClick();
        assertEquals("目前APP自助投保仅面向个人客户，请联系您的客户经理为您提供投保服务.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newCarPageCarriesTheCustomersManager() {
        logIn("1000001");
        Activity page = start(intent(InsuranceActivity.class));
        // The URL is only set after the customer's manager is looked up, so the test waits for it
        // to be non-empty.
        waitUntil(() -> !shownUrl(page).isEmpty());
        assertEquals(Constant.getInsuranceUrl() + "?renewedFlag=0&userId=1000001&userName=" + RenewalTest.utf8("张伟") + "&userMobile=13800000001&imei=" + IMEI
                + "&refereeCode=S0001&refereeName=" + RenewalTest.utf8("王强") + "&rmdComCode=31010000&rmdComName=" + RenewalTest.utf8("上海分公司"),
                shownUrl(page));
    }

    /** Without a manager the customer skips, or scans one, which is linked. */
    @Test
    public void withoutManagerTheNewCarPageSkipsOrScansOne() {
        // Customer 1000002 has no manager. Skipping loads the page without any referee or company
        // parameters, so the URL ends at imei.
        logIn("1000002");
        Activity skipped = start(intent(InsuranceActivity.class));
        tap(skipped, "跳过");
        assertTrue(shownUrl(skipped).endsWith("&userId=1000002&userName=" + RenewalTest.utf8("李娜") + "&userMobile=13800000002&imei=" + IMEI));

        // The second screen asks again and takes the scan branch instead of the skip.
        Activity page = start(intent(InsuranceActivity.class));
        assertTrue(visibleText(page).contains("您尚未选择客户经理"));
        tap(page, "确定");
        PolicyTest.scan(page, "S0003");
        waitUntil(() -> visibleText(page).contains("是否选择 刘洋(S0003)为客户经理?"));
        tap(page, "确定");
        waitUntil(() -> shownUrl(page).endsWith("&refereeCode=S0003&refereeName=" + RenewalTest.utf8("刘洋") + "&rmdComCode=31010000"
                + "&rmdComName=" + RenewalTest.utf8("上海分公司")));
        // Confirming the scanned manager also saves it on the server's customer record.
        assertEquals("S0003", server.store().find("customers", "custNo", "1000002").get("usercode").getAsString());
    }
}
