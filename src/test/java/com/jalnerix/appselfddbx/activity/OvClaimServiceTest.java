/*
 * Robolectric tests that start the claim-query, claim-materials, complaint and
 * claim-payment-account screens from hand-built intents, then drive their views and check toasts,
 * started intents and records in the test server's store. Screens that work on policies get a
 * CustInfoVO that Gson parses from the carPolicies fixture JSON. Screens that read the current
 * customer need logIn to run before start. Data that loads asynchronously is awaited with
 * waitUntil on an adapter or a visible view. Form validation is checked straight after the click.
 */
package com.jalnerix.appselfddbx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalnerix.appselfddbx.AppTestBase;
import com.jalnerix.appselfddbx.activity.guide.ComplaintActivity;
import com.jalnerix.appselfddbx.activity.payment.PayAmountSubmitAct;
import com.jalnerix.appselfddbx.activity.payment.PaymentAmountProvideAct;
import com.jalnerix.appselfddbx.bean.AccidentVO;
import com.jalnerix.appselfddbx.bean.CustInfoVO;
import com.jalnerix.appselfddbx.bean.CustVO;
import com.zenronix.myphone.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** Other-version screens started by intent: 承保理赔查询, 索赔材料补全, 咨询投诉 and the claim-payment account screens. */
public class OvClaimServiceTest extends AppTestBase {

    /** The customer's car policies as the policy query hands them on. */
    private static Intent withPolicies(Class<?> screen, String custNo) {
        // Round-trips the carPolicies JSON through Gson into CustInfoVO, so the screen gets the
        // same serializable type it reads from the custInfoVO extra; without this extra the query
        // screen only toasts, as claimScreensNeedPolicies shows.
        return intent(screen).putExtra("custInfoVO", new Gson().fromJson(carPolicies(custNo), CustInfoVO.class));
    }

    @Test
    public void claimQueryListsThePoliciesAndOpensOne() {
        // The query list is checked at once, without waitUntil, so it is filled from the intent's
        // policies and not from a server call.
        Activity query = start(withPolicies(QueryClaimActivity.class, "1000001"));
        ListView list = query.findViewById(R.id.query_list_claims);
        // Each row is compared as ' | '-joined fields with one line per row; the regex fixes the
        // policy number and plate of both fixture policies in this order and leaves the third
        // field free.
        assertTrue(rows(list), rows(list).matches("PDAA202631010000000101 \\| 沪A12345 \\| .*\nPDAA202531010000000202 \\| 沪B67890 \\| .*\n"));
        // Tapping position 1 must hand the second policy on as custVO, so row positions follow the
        // order of the policy list.
        tapRow(list, 1);
        Intent info = nextScreen();
        assertOpens(PolicyInfoActivity.class, info);
        assertEquals("PDAA202531010000000202", ((CustVO) info.getSerializableExtra("custVO")).getPolicyNo());
    }

    @Test
    public void claimMaterialsListsOpenClaimsAndOpensTheDocuments() {
        // The materials list comes from the server for the logged-in customer, so logIn precedes
        // start and the adapter is awaited.
        logIn("1000001");
        Activity screen = start(withPolicies(ClaimMaterialsActivity.class, "1000001"));
        ListView list = screen.findViewById(R.id.materials_list_report);
        waitUntil(() -> list.getAdapter() != null);
        // Exactly one claim row is expected; the report-time field only has to be one run of
        // non-space characters.
        assertTrue(rows(list), rows(list).matches("报案号： \\| RDAA202631010000000012 \\| 报案时间： \\| \\S+ \\| 车牌号： \\| 沪A12345 \\| [^\n]*\n"));
        tapRow(list, 0);
        Intent added = nextScreen();
        assertOpens(ClaimMaterialsAdded.class, added);
        // The tapped claim travels as the accident extra together with its company code.
        assertEquals("RDAA202631010000000012", ((AccidentVO) added.getSerializableExtra("accident")).getRegistNo());
        assertEquals("31010100", added.getStringExtra("comCde"));
        // Starting the handed-on intent checks that the documents screen loads exactly three
        // material types.
        ListView types = start(added).findViewById(R.id.claimmaterialsLv);
        waitUntil(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
    }

    /** Without policy data nothing is asked; a customer without open claims sees the empty text. */
    @Test
    public void claimScreensNeedPolicies() {
        // No custInfoVO extra: the screen only shows a toast.
        start(intent(QueryClaimActivity.class));
        assertEquals("请先获取保单信息", ShadowToast.getTextOfLatestToast());
        logIn("1000002");
        // Setting certifyStatus on this claim in the store before the screen loads is expected to
        // leave the second customer with no listed claim, so the empty text must show.
        server.store().find("claims", "registNo", "RDAA202644010000000041").addProperty("certifyStatus", "09");
        Activity screen = start(withPolicies(ClaimMaterialsActivity.class, "1000002"));
        waitUntil(() -> screen.findViewById(R.id.materials_empty_text).isShown());
    }

    /**
     * Passes two parallel lists in which policy number i belongs to company code i; the policy
     * spinner's position selects both.
     */
    private static Activity complaint() {
        logIn("1000001");
        return start(intent(ComplaintActivity.class)
                .putStringArrayListExtra("policyNoList", new ArrayList<>(Arrays.asList("PDAA202631010000000101", "PDAA202531010000000202")))
                .putStringArrayListExtra("comCdeList", new ArrayList<>(Arrays.asList("31010100", "31010200"))));
    }

    @Test
    public void complaintIsStoredWithItsTypeAndText() {
        Activity screen = complaint();
        // Name and phone are prefilled from the logged-in customer.
        assertEquals("张伟", text(screen, R.id.complaint_text_name));
        assertEquals("13800000001", text(screen, R.id.complaint_text_tel));
        ((Spinner) screen.findViewById(R.id.complaint_spinner_type)).setSelection(1);
        ((Spinner) screen.findViewById(R.id.complaint_spinner_policyNo)).setSelection(1);
        // The two spinner selections above pick position 1, which the stored mail shows as type 2
        // and as the second policy with its company code 31010200.
        screen.findViewById(R.id.complaint_radio_female).performClick();
        type(screen, R.id.complaint_text_email, "zw@example.com");
        type(screen, R.id.complaint_edit_msg, "理赔太慢了");
        // Lets queued UI work run before the submit click.
        step();
        screen.findViewById(R.id.complaint_btn_submit).performClick();
        waitUntil(screen::isFinishing);
        assertEquals("留言提交成功，我们会尽快与您联系", ShadowToast.getTextOfLatestToast());
        // The stored mail's fields are read in a fixed key order and joined with spaces, so one
        // assertion covers all nine fields.
        JsonObject mail = server.store().list("mails").get(0).getAsJsonObject();
        assertEquals("2 理赔太慢了 张伟 2 13800000001 zw@example.com PDAA202531010000000202 31010200 31000000",
                String.join(" ", Arrays.asList("type", "message", "custName", "gender", "mobile", "email", "agreementNo", "comCde",
                        "companyName").stream().map(k -> mail.get(k).getAsString()).toArray(String[]::new)));
    }

    @Test
    public void complaintWithoutTextIsRefused() {
        Activity screen = complaint();
        // Whitespace-only text counts as empty: the toast shows, no mail is stored and the screen
        // stays open.
        type(screen, R.id.complaint_edit_msg, "  ");
        screen.findViewById(R.id.complaint_btn_submit).performClick();
        step();
        assertEquals("留言内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.store().list("mails").size());
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void paymentAccountsAreListedAndTheFormShows() {
        logIn("1000001");
        // The first customer has two accounts; each row's second field is empty, giving one '账户N |
        // ' line per account.
        ListView list = start(intent(PaymentAmountProvideAct.class)).findViewById(R.id.payment_list_report);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals("账户1 | \n账户2 | \n", rows(list));
        // The second customer has no accounts, so the empty text shows instead of rows.
        logIn("1000002");
        Activity none = start(intent(PaymentAmountProvideAct.class));
        waitUntil(() -> none.findViewById(R.id.payment_empty_text).isShown());
        // The submit form needs no extras; only its title is checked.
        Activity form = start(intent(PayAmountSubmitAct.class));
        assertTrue(visibleText(form).contains("赔款账号提交"));
    }

    /** A guest (no customer number kept) is told that no customer was found. */
    @Test
    public void paymentAccountsOfAGuest() {
        start(intent(PaymentAmountProvideAct.class));
        // The toast arrives after an asynchronous request, hence the wait rather than a direct
        // check.
        waitUntil(() -> "未查询到客户信息".equals(ShadowToast.getTextOfLatestToast()));
    }
}
