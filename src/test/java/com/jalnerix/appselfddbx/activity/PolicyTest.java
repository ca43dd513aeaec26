/*
 * Tests the policy screens: the car and non-car tabs of my policies, a car policy's detail and
 * claim list, and renewal paths that first need a linked account manager. The static helpers work
 * on whatever is on top, a dialog or the screen: find a list by adapter type, type a manager code,
 * or run a camera scan. scan is also used by OvServiceWebTest and RenewalTest. The manager tests
 * end by checking the renewal URL's refereeCode and the customer record in the server store.
 */
package com.jalnerix.appselfddbx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.jalnerix.appselfddbx.AppTestBase;
import com.jalnerix.appselfddbx.adapter.NoInsuranceListAdapter;
import com.jalnerix.appselfddbx.adapter.PolicyListAdapter;
import com.jalnerix.appselfddbx.bean.AccidentVO;
import com.jalnerix.appselfddbx.helper.PolicyHelper;
import com.jalnerix.appselfddbx.helper.UIHelper;
import com.zenronix.myphone.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PolicyTest extends AppTestBase {

    /** The list whose adapter is of this kind, in the dialog on top or else on the screen. */
    static ListView list(Activity screen, Class<?> adapter) {
        // top(screen) gives the showing dialog's views, if any, otherwise the screen's. The first
        // ListView whose adapter is an instance of the given class is returned, which is how the
        // two tabs are told apart.
        return (ListView) find(top(screen), v -> v instanceof ListView && adapter.isInstance(((ListView) v).getAdapter()));
    }

    /** Types into the dialog's manager field and confirms, as in BaseEditManager's dialog. */
    static void enterManager(Activity screen, String codeOrPhone) {
        EditText field = top(screen).findViewById(R.id.dialog_edit_reference);
        field.requestFocus();
        field.setText(codeOrPhone);
        // The OK button is looked up on top again after typing.
        top(screen).findViewById(R.id.dialog_button_ok).performClick();
    }

    /** Taps 扫一扫 in the manager dialog, allows the camera and scans this code; the scanner's answer goes back. */
    static void scan(Activity screen, String code) {
        // Tapping scan asks for the camera; grant answers request code 100 with exactly the
        // permissions the screen last asked for.
        top(screen).findViewById(R.id.dialog_btn_scan).performClick();
        grant(screen, 100, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        Intent scanner = nextScreen();
        // The property supplies the code while the scanner screen runs. It is cleared in finally,
        // so a failing test doesn't leave it set for later tests.
        System.setProperty("zxing.scan.result", code);
        try {
            Activity done = start(scanner);
            // The finished scanner's result code and intent are handed back to the screen that
            // started it.
            shadowOf(screen).receiveResult(scanner, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        } finally {
            System.clearProperty("zxing.scan.result");
        }
    }

    private static Activity myPolicies() {
        Activity screen = start(intent(MypolicyActivity.class));
        // The null check comes first because the list may not be in the layout yet.
        waitUntil(() -> list(screen, PolicyListAdapter.class) != null && list(screen, PolicyListAdapter.class).getAdapter().getCount() > 0);
        return screen;
    }

    /** The tabs show the stand-in's policies, which replace the cached ones. */
    @Test
    public void myPoliciesInTheirTabs() {
        logIn("1000001");
        // A cached non-car policy 000999 is inserted before the screen opens. The server's list
        // must replace it, so it must not appear in the tab.
        PolicyHelper.insertPolicy(RuntimeEnvironment.getApplication(), "{\"custList\":[],\"noInsuranceList\":[{\"policyNo\":\"POLD000999\"}]}");
        Activity screen = start(intent(MypolicyActivity.class));
        waitUntil(() -> list(screen, PolicyListAdapter.class).getAdapter().getCount() > 0);
        String car = rows(list(screen, PolicyListAdapter.class));
        String other = rows(list(screen, NoInsuranceListAdapter.class));
        assertTrue(car, car.contains("000101 | 机动车商业保险 | 沪A12345") && car.contains("000202 | 机动车商业保险 | 沪B67890"));
        // Two car policies are shown, and afterwards the cache holds both of them in custList.
        assertEquals(2, list(screen, PolicyListAdapter.class).getAdapter().getCount());
        // 000404 is customer 1000002's policy, so it must not be listed for 1000001.
        assertTrue(other, other.startsWith("000303 | EAC") && !other.contains("000999") && !other.contains("000404"));
        assertEquals(1, list(screen, NoInsuranceListAdapter.class).getAdapter().getCount());
        assertEquals(2, PolicyHelper.getCachePolicy(screen).getCustList().size());
    }

    /** A car policy's own fields and coverages; an expired one offers no renewal. */
    @Test
    public void carPolicyDetail() {
        logIn("1000001");
        // Row 1 is policy 000202. It is out of date, so the detail has no 我要续保.
        tapRow(list(myPolicies(), PolicyListAdapter.class), 1);
        Activity detail = next();
        String shown = visibleText(detail);
        assertTrue(shown, shown.contains("PDAA202531010000000202") && shown.contains("沪B67890") && shown.contains("丰田牌TV7250")
                && shown.contains("LFMAP86C0F0200202") && shown.contains("3920.0") && shown.contains("家庭自用"));
        // Only the coverages on this policy are listed; third-party liability is absent.
        assertTrue(shown, shown.contains("机动车交通事故责任强制保险") && shown.contains("机动车损失保险") && !shown.contains("第三者责任保险"));
        assertFalse(shown.contains("我要续保"));
    }

    /** A non-car policy's own fields. */
    @Test
    public void nonCarPolicyDetail() {
        logIn("1000001");
        tapRow(list(myPolicies(), NoInsuranceListAdapter.class), 0);
        Intent intent = nextScreen();
        // The intent's target is checked before the screen is started from it.
        assertEquals(NoInsuranceInfoActivity.class.getName(), intent.getComponent().getClassName());
        String shown = visibleText(start(intent));
        assertTrue(shown, shown.contains("PEAC202631010000000303") && shown.contains("家庭财产保险") && shown.contains("张伟") && shown.contains("500000"));
    }

    /** 报案记录 lists this policy's claims, open and closed, and a row opens that claim. */
    @Test
    public void claimsOfOnePolicy() {
        logIn("1000001");
        tapRow(list(myPolicies(), PolicyListAdapter.class), 0);
        Activity detail = next();
        tap(detail, "报案记录");
        Activity cases = next();
        waitUntil(() -> ((ListView) cases.findViewById(R.id.case_list_list_report)).getAdapter() != null);
        ListView list = cases.findViewById(R.id.case_list_list_report);
        String rows = rows(list);
        // Claims 0011 and 0012 belong to this policy; a claim ending 0041 must not be listed.
        assertTrue(rows, rows.contains("RDAA202631010000000011") && rows.contains("RDAA202631010000000012") && !rows.contains("0041"));
        tapRow(list, 1);
        Intent intent = nextScreen();
        assertEquals(CaseInfoActivity.class.getName(), intent.getComponent().getClassName());
        // Row 1 opens the second claim, which is passed as a serializable "accidentVO" extra.
        assertEquals("RDAA202631010000000012", ((AccidentVO) intent.getSerializableExtra("accidentVO")).getRegistNo());
    }

    /** Renewal from Home 一键续保: the manager is checked, only in-date policies are offered, the page carries both. */
    @Test
    public void oneStepRenewalFromHome() {
        logIn("1000001");
        Activity main = mainScreen();
        // Waits until the home screen has cached the policies, then taps the sixth circle item
        // (index 5).
        waitUntil(() -> PolicyHelper.getCachePolicy(main) != null);
        ViewGroup circle = main.findViewById(R.id.fg_home_circleMenuView);
        circle.getChildAt(5).findViewById(R.id.img_circle_menu).performClick();
        Activity xubao = next();
        waitUntil(() -> ((ListView) xubao.findViewById(R.id.xubao_lv_policy)).getAdapter() != null);
        ListView policies = xubao.findViewById(R.id.xubao_lv_policy);
        // Of the customer's two car policies, only one is in date, so one row is offered.
        assertEquals(1, policies.getAdapter().getCount());
        tapRow(policies, 0);
        String url = nextScreen().getStringExtra("url");
        assertTrue(url, url.contains("rePolicyNo=PDAA202631010000000101") && url.contains("licensePlateNo=" + RenewalTest.utf8("沪A12345"))
                && url.contains("refereeCode=S0001") && url.contains("userId=1000001"));
    }

    /** Renewal from 我要续保 without a manager: link one by code first, then the page carries it. */
    @Test
    public void renewalLinksManagerFirst() {
        // Customer 1000002 has no manager, so 我要续保 first shows the prompt.
        logIn("1000002");
        tapRow(list(myPolicies(), PolicyListAdapter.class), 0);
        Activity detail = next();
        tap(detail, "我要续保");
        assertTrue(visibleText(detail).contains("您尚未选择客户经理"));
        tap(detail, "确定");
        enterManager(detail, "S0002");
        // After the code is entered, the manager is looked up and a confirm dialog names them with
        // their code.
        waitUntil(() -> visibleText(detail).contains("是否选择 赵敏(S0002)为客户经理?"));
        tap(detail, "确定");
        String url = nextScreen().getStringExtra("url");
        assertTrue(url, url.contains("rePolicyNo=PDAA202644010000000404") && url.contains("refereeCode=S0002"));
        // The chosen manager is also saved on the server's customer record.
        assertEquals("S0002", server.store().find("customers", "custNo", "1000002").get("usercode").getAsString());
    }

    /** 一键续保 without a manager links one by scanning their code, then renews with them. */
    @Test
    public void renewalLinksScannedManager() {
        logIn("1000002");
        // This opens the renewal screen from the policies screen, and next() picks up what it
        // started.
        UIHelper.startToXubao(myPolicies());
        Activity xubao = next();
        // The first 确定 accepts the no-manager prompt and opens the manager dialog that holds the
        // scan button.
        tap(xubao, "确定");
        scan(xubao, "S0003");
        waitUntil(() -> visibleText(xubao).contains("是否选择 刘洋(S0003)为客户经理?"));
        tap(xubao, "确定");
        waitUntil(() -> ((ListView) xubao.findViewById(R.id.xubao_lv_policy)).getAdapter() != null);
        tapRow(xubao.findViewById(R.id.xubao_lv_policy), 0);
        assertTrue(nextScreen().getStringExtra("url").contains("refereeCode=S0003"));
        assertEquals("S0003", server.store().find("customers", "custNo", "1000002").get("usercode").getAsString());
    }
}
