/*
 * Exercises customer login from the form, from the H5 pages and at app start, and checks what
 * login leaves behind. That covers the account stored on the phone, the server's customer and
 * device records, and the tabs' content. Each test fills the form through the helpers at the end,
 * whose requests answer asynchronously. Assertions therefore wait on toasts, dialogs or visible
 * text. The server store is read to confirm what login wrote, or edited to stage a stale token.
 * Policy linking, manager and referee searches, area choice and input checks each get their own
 * test.
 */
package com.jalnerix.appselfddbx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.jalnerix.appselfddbx.AppTestBase;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.helper.BroadHelper;
import com.jalnerix.appselfddbx.helper.PolicyHelper;
import com.jalnerix.appselfddbx.jsinterfaces.JsObject;
import com.zenronix.myphone.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class LoginTest extends AppTestBase {

    @Test
    public void logInWithSmsCodeShowsTheCustomerOnTheTabs() {
        // Starting from the launched home screen as a guest, the login button opens the form.
        Activity main = launch();
        main.findViewById(R.id.frg_home_btn_login).performClick();
        Activity login = next();
        fill(login, "张伟", "上海", "310101198501012318", "沪A12345", "13800000011");
        login.findViewById(R.id.login_btn_login).performClick();
        // Logging in without linking a policy first raises a prompt, whose negative button logs in
        // directly.
        assertTrue(visibleText(login).contains("请先点击关联保单按钮"));
        clickDialog(R.id.dialog_bt_negative); // 直接登录
        waitUntil(() -> visibleText(login).contains("登录成功"));
        clickDialog(R.id.dialog_bt_positive);
        // Confirming the success dialog finishes the form.
        assertTrue(login.isFinishing());
        assertEquals("1000001", AccountHelper.getCustNo());
        // The token kept on the phone must equal the one the server stored for the customer, and
        // the mobile typed is saved on that customer.
        assertEquals(server.store().find("customers", "custNo", "1000001").get("loginToken").getAsString(), AccountHelper.getLoginToken());
        assertEquals("13800000011", server.store().find("customers", "custNo", "1000001").get("mobile").getAsString());
        // The device record's push customer is written by a later request, hence the wait.
        waitUntil(() -> "1000001".equals(server.store().find("devices", "imei", IMEI).get("pushCustNo").getAsString()));
        // Home drops its login button once the customer is logged in.
        waitUntil(() -> !main.findViewById(R.id.frg_home_btn_login).isShown());
        main.findViewById(R.id.main_tab_me).performClick();
        waitUntil(() -> visibleText(main).contains("张伟 | "));
    }

    /** The 保险 tab's page asks for a login; after it Home shows no page, and the rebuilt tab one. */
    @Test
    public void logInFromTheInsurePageRebuildsTheTab() {
        Activity main = mainScreen();
        main.findViewById(R.id.main_tab_insurance).performClick();
        JsObject js = bridge(main);
        // The page's bridge call asks for the login screen with a name and an id, and fromPage
        // runs it as the page would.
        fromPage(() -> js.startActivity("page_login", "{\"name\":\"张伟\",\"idCard\":\"310101198501012318\",\"policyNo\":\"\"}"));
        Activity login = start(nextScreen());
        fill(login, "张伟", "上海", "310101198501012318", "沪A12345", "13800000001");
        login.findViewById(R.id.login_btn_login).performClick();
        clickDialog(R.id.dialog_bt_negative); // 直接登录
        waitUntil(() -> visibleText(login).contains("登录成功"));
        clickDialog(R.id.dialog_bt_positive);
        // Back on home after login, the area label shows and the window holds no WebView, so the
        // insure page was dropped.
        waitUntil(() -> main.findViewById(R.id.frg_home_tv_area).isShown());
        assertNull(webView(main.getWindow().getDecorView()));
        main.findViewById(R.id.main_tab_insurance).performClick();
        bridge(main);
        List<View> pages = new ArrayList<>();
        // The predicate adds each shown WebView to pages and answers false, so the walk goes on
        // through the whole tree. Exactly one page must remain after the tab is rebuilt.
        find(main.getWindow().getDecorView(), v -> v instanceof WebView && v.isShown() && !pages.add(v));
        assertEquals(1, pages.size());
    }

    /** Logout on the 保险 tab, auto-login on the 服务 tab: the old pages leave, the shown tab gets a new one. */
    @Test
    public void logoutAndAutoLoginDropTheOldTabPages() {
        Activity main = mainScreen();
        main.findViewById(R.id.main_tab_insurance).performClick();
        bridge(main);
        // The logout broadcast returns main to home with the tab page gone.
        BroadHelper.sendUserExit(main);
        waitUntil(() -> main.findViewById(R.id.frg_home_tv_area).isShown());
        assertNull(webView(main.getWindow().getDecorView()));
        main.findViewById(R.id.main_tab_service).performClick();
        bridge(main);
        // Auto-login while the service tab shows gives that tab a new page; step lets the
        // broadcast be handled first.
        BroadHelper.sendAutoLogin(main);
        step();
        List<View> pages = new ArrayList<>();
        find(main.getWindow().getDecorView(), v -> v instanceof WebView && v.isShown() && !pages.add(v));
        assertEquals(1, pages.size());
        main.findViewById(R.id.main_tab_home).performClick();
        step();
        // Switching to home leaves no WebView for webView to find.
        assertNull(webView(main.getWindow().getDecorView()));
    }

    @Test
    public void linkingAPolicyLocksTheFormAndLoginBringsItsPolicies() {
        Activity login = start(intent(LoginActivity.class));
        fill(login, "张伟", "上海", "310101198501012318", "PDAA202631010000000101", "13800000001");
        // Linking looks the policy up by the number typed in the car info field.
        login.findViewById(R.id.login_btn_correlation).performClick();
        waitUntil(() -> "关联成功".equals(ShadowToast.getTextOfLatestToast()));
        // A linked policy locks the id field and fills in the policy's manager and the manager's
        // phone.
        assertFalse(login.findViewById(R.id.login_et_identify).isEnabled());
        assertEquals("王强", text(login, R.id.login_tv_manager));
        assertEquals("13900000001", text(login, R.id.login_tv_manager_tel));
        login.findViewById(R.id.login_btn_login).performClick();
        waitUntil(() -> visibleText(login).contains("登录成功,开始获取保单信息"));
        // The linked policy becomes both the current and the registration policy, and its manager
        // code S0001 is saved.
        assertEquals("PDAA202631010000000101", AccountHelper.getPolicyNo());
        assertEquals("PDAA202631010000000101", AccountHelper.getRegisterPolicyNo());
        assertEquals("S0001", AccountHelper.getManagerCode());

        Activity policies = start(intent(MypolicyActivity.class));
        // The policies screen lists two cars, so login fetched more than the one linked policy.
        waitUntil(() -> visibleText(policies).contains("沪A12345") && visibleText(policies).contains("沪B67890"));
    }

    /** A referee picked on the form stays when the linked policy's customer has none. */
    @Test
    public void aPickedRefereeStaysWhenThePolicyHasNone() {
        Activity login = start(intent(LoginActivity.class));
        fill(login, "张伟", "上海", "310101198501012318", "PDAA202631010000000101", "13800000001");
        // The referee is picked before linking, and linking must not clear it.
        login.findViewById(R.id.login_line_referee).performClick();
        search("R002");
        pickInDialog("周杰", 0);
        login.findViewById(R.id.login_btn_correlation).performClick();
        waitUntil(() -> "关联成功".equals(ShadowToast.getTextOfLatestToast()));
        login.findViewById(R.id.login_btn_login).performClick();
        waitUntil(() -> visibleText(login).contains("登录成功"));
        assertEquals("R002", AccountHelper.getRefereeCode());
    }

    @Test
    public void areaListHidesTheFreeTradeZoneAndThePickComesBack() {
        Activity login = start(intent(LoginActivity.class));
        // settle lets the form's start-up requests finish before the area screen is opened.
        settle();
        String areas = visibleText(chooseArea(login, "广州"));
        // The area list leaves out the free trade zone entry, and the pick is shown back on the
        // form.
        assertTrue(areas, areas.contains("广州") && !areas.contains("上海自贸区"));
        assertEquals("广州", text(login, R.id.login_tv_area));
    }

    @Test
    public void managerAndRefereeArePickedAndSentWithTheLogin() {
        Activity login = start(intent(LoginActivity.class));
        // With an empty id and car info there is nothing to link, so this login gets no customer
        // number.
        fill(login, "王芳", "南京", "", "", "13800000033");
        login.findViewById(R.id.login_line_manager).performClick();
        // Searching by the manager's phone finds the expected manager at row 1 of the results.
        search("13900000003");
        pickInDialog("刘洋", 1);
        assertEquals("刘洋", text(login, R.id.login_tv_manager));
        login.findViewById(R.id.login_line_manager).performClick();
        // An unknown job number shows a not-found dialog, dismissed with its negative button; the
        // manager picked earlier stays.
        search("S9999");
        waitUntil(() -> visibleText(login).contains("未查询到客户经理，请核对工号"));
        clickDialog(R.id.dialog_bt_negative);
        login.findViewById(R.id.login_line_referee).performClick();
        search("R002");
        pickInDialog("周杰", 0);
        assertEquals("周杰", text(login, R.id.login_tv_referee));

        login.findViewById(R.id.login_btn_login).performClick();
        waitUntil(() -> visibleText(login).contains("登录成功"));
        // With no id or policy the customer number stays empty, yet the name, manager S0004,
        // referee and area are still stored.
        assertEquals("", AccountHelper.getCustNo());
        assertEquals("王芳", AccountHelper.getCustName());
        assertEquals("S0004", AccountHelper.getManagerCode());
        assertEquals("R002", AccountHelper.getRefereeCode());
        assertEquals("南京", AccountHelper.getComName());
        // the device remembers it all: the next login form starts filled in
        Activity again = start(intent(LoginActivity.class));
        waitUntil(() -> "王芳".equals(text(again, R.id.login_et_name)));
        assertEquals("南京", text(again, R.id.login_tv_area));
        assertEquals("刘洋", text(again, R.id.login_tv_manager));
        assertEquals("周杰", text(again, R.id.login_tv_referee));
        // A remembered manager is fixed, so the manager row no longer takes clicks.
        assertFalse(again.findViewById(R.id.login_line_manager).isClickable());
    }

    @Test
    public void theFormAndTheServerRefuseBadInput() {
        Activity login = start(intent(LoginActivity.class));
        settle();
        login.findViewById(R.id.login_btn_getVerCode).performClick();
        // The empty name is reported first, before the mobile is checked.
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_et_name, "张伟");
        chooseArea(login, "上海");
        type(login, R.id.login_et_mobile, "1380000001");
        login.findViewById(R.id.login_btn_getVerCode).performClick();
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        // A 10-digit mobile fails the format check, and no SMS code is issued for it.
        assertNull(smsCode("1380000001"));

        type(login, R.id.login_et_identify, "310101198501012318");
        type(login, R.id.login_et_carInfo, "沪A99999");
        login.findViewById(R.id.login_btn_correlation).performClick();
        // A car plate that matches no policy fails linking and leaves the id field editable.
        waitUntil(() -> "未查询到保单信息".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login.findViewById(R.id.login_et_identify).isEnabled());

        type(login, R.id.login_et_mobile, "13800000001");
        getCode(login, "13800000001");
        // After a code is sent, the button text turns into a numeric countdown.
        assertTrue(text(login, R.id.login_btn_getVerCode).matches("\\d+"));
        type(login, R.id.login_et_verCode, wrong(smsCode("13800000001")));
        login.findViewById(R.id.login_btn_login).performClick();
        clickDialog(R.id.dialog_bt_negative);
        waitUntil(() -> "验证码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // A wrong code leaves the form open and stores no customer name.
        assertEquals("", AccountHelper.getCustName());
    }

    @Test
    public void anExpiredSessionLeadsBackToLogin() {
        logIn("1000001");
        Activity main = launch();
        // the customer logs in on another phone: this one's token is old
        server.store().find("customers", "custNo", "1000001").addProperty("loginToken", "other-phone");
        main.findViewById(R.id.main_tab_me).performClick();
        waitUntil(() -> visibleText(main).contains("用户登录信息失效，请重新登录"));
        clickDialog(R.id.dialog_bt_positive);
        assertOpens(LoginActivity.class, nextScreen());
        // Confirming the dialog opens the form and clears the stored customer number, so the Me
        // tab then shows a guest.
        assertEquals("", AccountHelper.getCustNo());
        main.findViewById(R.id.main_tab_me).performClick();
        waitUntil(() -> visibleText(main).contains("游客"));
    }

    @Test
    public void anOldVersionsSessionAtStartAsksToLogInAgain() {
        // Writing only a custName into the share_data preferences sets up a session that the
        // start-up check rejects. Afterwards the old customer number reads empty.
        RuntimeEnvironment.getApplication().getSharedPreferences("share_data", 0).edit().putString("custName", "1000001").commit();
        Activity main = start(intent(MainActivity.class));
        waitUntil(() -> visibleText(main).contains("用户登录信息失效，请重新登录，谢谢!"));
        clickDialog(R.id.dialog_bt_positive);
        assertOpens(LoginActivity.class, nextScreen());
        assertEquals("", AccountHelper.getOldCustNO());
    }

    @Test
    public void theH5BuyFlowRegistersTheCustomer() {
        Activity main = launch();
        main.findViewById(R.id.main_tab_insurance).performClick();
        // The page's purchase result carries the insured's details and customer number, and
        // getResult makes that customer the logged-in one.
        bridge(main).getResult("{\"licensePlateNo\":\"粤A54321\",\"insuredName\":\"李娜\",\"insuredIdNo\":\"440101199002022426\","
                + "\"insuredMobile\":\"13800000002\",\"insuredCustNo\":\"1000002\",\"custNoEncrypt\":\"E7F3A1000002\"}");
        assertEquals("1000002", AccountHelper.getCustNo());
        // Policies are cached by a later request, and the first cached policy is the one bought.
        waitUntil(() -> PolicyHelper.getCachePolicy(main) != null);
        assertEquals("PDAA202644010000000404", PolicyHelper.getCachePolicy(main).getCustList().get(0).getPolicyNo());
        main.findViewById(R.id.main_tab_me).performClick();
        waitUntil(() -> visibleText(main).contains("李娜 | ") && visibleText(main).contains("普通会员"));
    }

    // ---- the user's hands

    /** Fills the form, picks the area and gets the SMS code, typing the code received. */
    static void fill(Activity login, String name, String area, String id, String carInfo, String mobile) {
        // settle first, so the form's start-up requests have answered before anything is typed.
        settle();
        type(login, R.id.login_et_name, name);
        chooseArea(login, area);
        type(login, R.id.login_et_identify, id);
        type(login, R.id.login_et_carInfo, carInfo);
        type(login, R.id.login_et_mobile, mobile);
        getCode(login, mobile);
        // The code typed is the one the server issued to this mobile.
        type(login, R.id.login_et_verCode, smsCode(mobile));
    }

    /** Lets the requests made so far answer (they run one after another) and the screen take the answers. */
    static void settle() {
        // A marker task queued on AsyncTask's serial executor runs only after every task queued
        // before it. Once it sets the flag, those requests are done, and step then runs the
        // main-thread work they posted.
        AtomicBoolean done = new AtomicBoolean();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        waitUntil(done::get);
        step();
    }

    static void getCode(Activity login, String mobile) {
        // The code from before the tap is kept so the wait needs a new one; a code left from an
        // earlier request would otherwise pass at once.
        String before = smsCode(mobile);
        login.findViewById(R.id.login_btn_getVerCode).performClick();
        waitUntil(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()) && smsCode(mobile) != null
                && !smsCode(mobile).equals(before));
    }

    /** Opens the area screen from the form, picks the area and hands the result back; returns the area screen. */
    static Activity chooseArea(Activity form, String name) {
        // LoginActivity's area row is tapped for the login form, and the my-info area row for any
        // other form.
        form.findViewById(form instanceof LoginActivity ? R.id.login_tv_area : R.id.myinfo_linear_area).performClick();
        Intent asked = shadowOf(form).getNextStartedActivity();
        Activity area = start(asked);
        waitUntil(() -> visibleText(area).contains(name));
        pickArea(area, name);
        // The area screen's result code and intent are handed to the form as an activity result.
        shadowOf(form).receiveResult(asked, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        return area;
    }

    /** Types into the search dialog on top and taps the search button. */
    static void search(String text) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_et_search)).setText(text);
        clickDialog(R.id.dialog_btn_search);
    }

    /** Checks the dialog list holds the name (at the row), taps the row, then 确定. */
    static void pickInDialog(String name, int row) {
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_search_lv_info);
        // The search answers asynchronously, so this waits until the results list shows and holds
        // more than row items.
        waitUntil(() -> list.isShown() && list.getAdapter() != null && list.getAdapter().getCount() > row);
        // Items are compared by String.valueOf, so an item's string form must be exactly the name.
        assertEquals(name, String.valueOf(list.getAdapter().getItem(row)));
        list.performItemClick(list.getChildAt(row), row, row);
        clickDialog(R.id.dialog_bt_positive);
    }

    static void pickArea(Activity area, String name) {
        AdapterView<?> list = (AdapterView<?>) area.findViewById(R.id.area_grid);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // An item matches when its string form contains comName= plus the name plus a comma.
            // The comma stops 上海 from matching 上海自贸区.
            if (String.valueOf(list.getAdapter().getItem(i)).contains("comName=" + name + ",")) {
                list.performItemClick(list.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    private static String wrong(String code) {
        // Any code but 000000 gets 000000, and 000000 itself gets 111111, so the result always
        // differs from the code sent.
        return code.equals("000000") ? "111111" : "000000";
    }
}
