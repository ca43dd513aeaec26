/*
 * Tests renewal and web screens by starting them from intents: RenewalActivity's list and the
 * renewal URL a row builds, manager linking by scan or skip, BaseWebViewActivity pages chosen by
 * webFlag and their javaToJs bridge, RenewalWebActivity's load, timeout and cancel, the coach-mark
 * screen and the assessment title. policies waits for the list's adapter, and renewalUrl taps row
 * 0 and returns the url extra. utf8 gives the encoded form of values expected in URLs, and the
 * other test classes use it too.
 */
package com.jalnerix.appselfddbx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalnerix.appselfddbx.AppTestBase;
import com.jalnerix.appselfddbx.app.Constant;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.helper.SystemHelper;
import com.zenronix.myphone.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import standin.Store;

/** Screens nothing in the running program starts: 一键续保 with its H5 pages, the renewal page, coach marks and 定损单. */
public class RenewalTest extends AppTestBase {

    private static ListView policies(Activity renewal) {
        // The adapter stays null until the policies load.
        ListView list = renewal.findViewById(R.id.renewal_list_claims);
        waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    private static String renewalUrl(ListView policies) {
        tapRow(policies, 0);
        Intent page = nextScreen();
        assertOpens(BaseWebViewActivity.class, page);
        // A renewal row opens BaseWebViewActivity with webFlag "2".
        assertEquals("2", page.getStringExtra("webFlag"));
        return page.getStringExtra("url");
    }

    @Test
    public void renewalOpensThePageOfAnInDatePolicy() {
        logInWithPolicies("1000001");
        ListView list = policies(start(intent(RenewalActivity.class)));
        // Only the in-date policy is offered.
        assertEquals(1, list.getAdapter().getCount());
        String url = renewalUrl(list);
        // The whole string is compared, so both the parameters and their order are fixed:
        // customer, ID card, manager, company, then plate and the policy being renewed.
        assertEquals(Constant.getInsuranceUrl() + "?renewedFlag=1&userId=1000001&userName=" + utf8("张伟") + "&userMobile=13800000001&imei=" + IMEI
                + "&appIdCard=310101198501012318&refereeCode=S0001&refereeName=" + utf8("王强") + "&rmdComCode=31010000&rmdComName=" + utf8("上海分公司")
                + "&licensePlateNo=" + utf8("沪A12345") + "&rePolicyNo=PDAA202631010000000101", url);
        // Loading the same URL with webFlag "2" shows it unchanged.
        assertEquals(url, shownUrl(start(intent(BaseWebViewActivity.class).putExtra("webFlag", "2").putExtra("url", url))));
    }

    /** Without a manager one is linked by scanning their code, or the step is skipped. */
    @Test
    public void withoutManagerOneIsScannedOrSkipped() {
        logInWithPolicies("1000002");
        Activity renewal = start(intent(RenewalActivity.class));
        assertTrue(visibleText(renewal).contains("您尚未选择客户经理"));
        tap(renewal, "确定");
        PolicyTest.scan(renewal, "S0003");
        waitUntil(() -> visibleText(renewal).contains("是否选择 刘洋(S0003)为客户经理?"));
        tap(renewal, "确定");
        String url = renewalUrl(policies(renewal));
        assertTrue(url, url.contains("&refereeCode=S0003&refereeName=" + utf8("刘洋") + "&") && url.endsWith("&rePolicyNo=PDAA202644010000000404"));
        assertEquals("S0003", server.store().find("customers", "custNo", "1000002").get("usercode").getAsString());

        // Clearing the saved manager makes the next screen prompt again. Skipping leaves the
        // referee parameters out.
        AccountHelper.saveManagerInfo(null);
        Activity skipped = start(intent(RenewalActivity.class));
        tap(skipped, "跳过");
        assertFalse(renewalUrl(policies(skipped)).contains("refereeCode"));
    }

    /** A manager's code scanned on the renewal page is looked up, linked and added to the page. */
    @Test
    public void scannedManagerIsAddedToTheRenewalPage() {
        logIn("1000002");
        String url = Constant.getInsuranceUrl() + "?renewedFlag=1&userId=1000002";
        BaseWebViewActivity page = (BaseWebViewActivity) start(intent(BaseWebViewActivity.class).putExtra("webFlag", "2").putExtra("url", url));
        // The permission check is called directly. Once it is granted, the result is sent back
        // with result_type 1 and the code as result_string.
        page.checkCameraPermission();
        grant(page, 100, shadowOf(page).getLastRequestedPermission().requestedPermissions);
        shadowOf(page).receiveResult(nextScreen(), Activity.RESULT_OK, new Intent().putExtra("result_type", 1).putExtra("result_string", "S0003"));
        waitUntil(() -> visibleText(page).contains("是否选择 刘洋(S0003)为客户经理?"));
        tap(page, "确定");
        // The manager's code, name and company are appended to the URL the page was opened with.
        waitUntil(() -> shownUrl(page).equals(url + "&refereeCode=S0003&refereeName=" + utf8("刘洋") + "&rmdComCode=31010000"
                + "&rmdComName=" + utf8("上海分公司")));
    }

    /** A query value as the page receives it. */
    static String utf8(String value) {
        // Form encoding as URLEncoder does it: a space becomes "+", and each non-ASCII character
        // becomes its UTF-8 bytes as %XX.
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    @Test
    public void webPagesByFlagAndTheirBridge() {
        logIn("1000001");
        // webFlag "3" loads the policy page for the logged-in customer.
        Activity mine = start(intent(BaseWebViewActivity.class).putExtra("webFlag", "3"));
        assertEquals(Constant.getMyPolicyUrl() + "?userId=1000001", shownUrl(mine));
        // The payment page is chosen by the payment number: the store's number for premium
        // B2026120300502 gets get18PaymentUrl, and PAY0000001 gets getPaymentUrl.
        String[][] pays = {{Store.str(server.store().find("premiums", "batchNo", "B2026120300502"), "paymentNo"), Constant.get18PaymentUrl()},
                {"PAY0000001", Constant.getPaymentUrl()}};
        for (String[] pay : pays) {
            Activity page = start(intent(BaseWebViewActivity.class).putExtra("webFlag", "4")
                    .putExtra("batchNo", "B01").putExtra("premium", "1200.5").putExtra("payNo", pay[0]));
            assertEquals(pay[1] + "?payInfoId=B01&premium=1200.5&payNo=" + pay[0], shownUrl(page));
        }

        // webFlag "5" loads the violation query without the top bar. Once the page has finished,
        // the loading dialog is gone and a title with 关闭 shows, but no back button.
        Activity illegal = start(intent(BaseWebViewActivity.class).putExtra("webFlag", "5"));
        WebView web = illegal.findViewById(R.id.web_webView);
        assertEquals(Constant.getIllegalQueryUrl(), shownUrl(illegal));
        assertFalse(illegal.findViewById(R.id.layout_top).isShown());
        shadowOf(web).getWebViewClient().onPageFinished(web, Constant.getIllegalQueryUrl());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(visibleText(illegal).startsWith("违章查询 | 关闭"));
        assertFalse(illegal.findViewById(R.id.top_back).isShown());

        // The page's bridge is registered under "javaToJs"; its methods are called here through
        // fromPage.
        BaseWebViewActivity.JsObject js = (BaseWebViewActivity.JsObject) shadowOf(web).getJavascriptInterface("javaToJs");
        fromPage(() -> js.getResult("{\"licensePlateNo\":\"沪C11111\",\"insuredIdNo\":\"310101199001011234\",\"insuredName\":\"陈晨\","
                + "\"insuredMobile\":\"13800000009\",\"insuredCustNo\":\"1000009\",\"custNoEncrypt\":\"E9\"}"));
        // getResult stores the page's customer number, name and plate through AccountHelper.
        assertEquals("1000009 陈晨 沪C11111", AccountHelper.getCustNo() + " " + AccountHelper.getCustName() + " " + AccountHelper.getLicenceNo());
        // webBack_Home starts the main screen and finishes the page.
        fromPage(js::webBack_Home);
        assertOpens(MainActivity.class, nextScreen());
        assertTrue(illegal.isFinishing());
        WebView mineWeb = mine.findViewById(R.id.web_webView);
        // exit finishes the policy page.
        fromPage(((BaseWebViewActivity.JsObject) shadowOf(mineWeb).getJavascriptInterface("javaToJs"))::exit);
        assertTrue(mine.isFinishing());
    }

    @Test
    public void renewalPageLoadsTimesOutAndClosesWhenCancelled() {
        String url = Constant.getInsuranceUrl() + "?renewedFlag=1&userId=1000001";
        RenewalWebActivity page = (RenewalWebActivity) start(intent(RenewalWebActivity.class).putExtra("url", url));
        assertEquals(url, shownUrl(page));
        assertTrue(bridge(page) != null);
        WebView web = page.findViewById(R.id.insurance_webview);
        // Simulating the start and finish of the load hides the progress dialog again.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertFalse(page.progressDialog.isShowing());
        // Message 1 on the handler loads the timeout page; step runs the queued message.
        page.handler.sendEmptyMessage(1);
        step();
        assertEquals("file:///android_asset/html/timeout_error.html", shownUrl(page));

        RenewalWebActivity cancelled = (RenewalWebActivity) start(intent(RenewalWebActivity.class).putExtra("url", url));
        // Cancelling the progress dialog finishes the screen once the queue has run.
        cancelled.progressDialog.cancel();
        step();
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void coachMarksShowOnceAndAssessmentHasItsTitle() {
        Activity promot = start(intent(PromotActivity.class));
        ImageView image = promot.findViewById(R.id.promot_img_promot);
        View root = ((ViewGroup) promot.findViewById(android.R.id.content)).getChildAt(0);
        // The three images are shown in this order. Each tap on the root view moves to the next;
        // after the third, the screen finishes and the show flag is cleared.
        int[] images = {R.mipmap.bg_promot_login, R.mipmap.bg_promot_menu, R.mipmap.bg_promot_manager};
        for (int shown : images) {
            assertEquals(shown, shadowOf(image.getDrawable()).getCreatedFromResId());
            // The flag stays set until the last image has been tapped.
            assertTrue(SystemHelper.isShowPromot() && !promot.isFinishing());
            root.performClick();
        }
        assertTrue(promot.isFinishing());
        assertFalse(SystemHelper.isShowPromot());

        // The assessment screen only needs its title checked.
        assertEquals("定损单", text(start(intent(AssesseActivity.class)), R.id.top_title));
    }
}
