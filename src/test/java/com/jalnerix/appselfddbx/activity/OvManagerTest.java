/*
 * Robolectric tests of the customer-manager page and its help screens, the old manager login, and
 * the paged message lists. Help requests are checked through landed, which waits for a new message
 * to S0001 and for the success notice, then compared with assertMessage. The before index passed
 * to landed counts the requests already sent in that test, so the calls must run in order. The
 * message-list tests fill the store's messages list with addMessage and drive paging by calling
 * the screen's scroll-listener methods directly.
 */
package com.jalnerix.appselfddbx.activity;

import static com.jalnerix.appselfddbx.activity.ManagerHelpTest.assertMessage;
import static com.jalnerix.appselfddbx.activity.ManagerHelpTest.messagesTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalnerix.appselfddbx.AppTestBase;
import com.jalnerix.appselfddbx.bean.CustInfoVO;
import com.jalnerix.appselfddbx.bean.CustVO;
import com.jalnerix.appselfddbx.bean.DateVO;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.helper.PolicyHelper;
import com.jalnerix.appselfddbx.helper.SalesmanHelper;
import com.zenronix.myphone.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The other-version manager screens: manager page and its help screens, old manager login, message lists. */
public class OvManagerTest extends AppTestBase {

    /**
     * Application context used to read the cached policies and to reach the telephony service.
     */
    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A screen started with the cached policies and the saved manager, as the manager page starts it. */
    static Activity open(Class<?> screen, CustInfoVO custInfo) {
        // The manager info comes from AccountHelper, so a prior login or manager link decides what
        // the screen gets; the guest test passes null policies.
        return start(intent(screen).putExtra("custInfoVO", custInfo)
                .putExtra("responseVO", AccountHelper.getManagerInfo()));
    }

    /** Waits for the request to land as message number before+1 to S0001 and for the success notice. */
    static JsonObject landed(Activity screen, int before) {
        // Both conditions are awaited: the count rises when the store receives the request, and
        // the notice shows when the screen handles the reply. The result is the message at index
        // before, e.g. the third request in a test is at 2.
        waitUntil(() -> messagesTo("S0001").size() > before && visibleText(screen).contains("已经成功向客户经理发送请求。"));
        return messagesTo("S0001").get(before);
    }

    static void type(Dialog dialog, int field, String text) {
        // Focuses the field before setting its text, as a user would.
        dialog.findViewById(field).requestFocus();
        ((EditText) dialog.findViewById(field)).setText(text);
    }

    @Test
    public void customerSeesHisManagerCallsHimAndAsksForProducts() {
        logInWithPolicies("1000001");
        Activity page = open(CustomerManagerActivity.class, PolicyHelper.getCachePolicy(app()));
        // The four-button row is awaited as the sign that the manager has loaded.
        waitUntil(() -> page.findViewById(R.id.ll_fourButton).isShown());
        assertTrue(visibleText(page).contains("王强 | 13900000001"));
        page.findViewById(R.id.manager_btn_call).performClick();
        // The call button starts an intent whose data is the manager's number as a tel: URI.
        assertEquals("tel:13900000001", nextScreen().getDataString());
        page.findViewById(R.id.helpMeSelectProduct).performClick();
        // Choose-product sends type 9 from the page itself, so it is message 0.
        assertMessage(landed(page, 0), "9", "帮我选产品", "", "", "您的客户张伟请求帮助购选保险产品。");
        page.findViewById(R.id.manager_btn_report_assess).performClick();
        Intent assess = nextScreen();
        assertOpens(ReportAssessActivity.class, assess);
        // Report-assess passes the whole policy set, both of the customer's policies.
        assertEquals(2, ((CustInfoVO) assess.getSerializableExtra("custInfo")).getCustList().size());
    }

    @Test
    public void helpButtonsOpenScreensThatAskTheManagerAboutTheOnlyCase() {
        logInWithPolicies("1000001");
        Activity page = open(CustomerManagerActivity.class, PolicyHelper.getCachePolicy(app()));
        waitUntil(() -> page.findViewById(R.id.ll_fourButton).isShown());
        // With one policy and one claim to ask about, each screen opened through follow sends its
        // request without asking; indices 0, 1 and 2 count the three messages in order.
        page.findViewById(R.id.helpMeXubao).performClick();
        assertMessage(landed(follow(page), 0), "6", "帮我续保", "", "", "您的客户张伟请求帮助为保单PDAA202631010000000101续保。");
        page.findViewById(R.id.helpMeHandleAccident).performClick();
        assertMessage(landed(follow(page), 1), "7", "帮我处理事故", "", "", "您的客户张伟请求帮助处理赔案RDAA202631010000000012");
        page.findViewById(R.id.helpMeCheckSchedule).performClick();
        assertMessage(landed(follow(page), 2), "8", "帮我查进度", "", "", "请求帮助查询赔案进展（赔案号RDAA202631010000000012）。");
    }

    @Test
    public void helpScreensAskByDialogWhenNothingFitsAndByTapWhenSeveralDo() {
        logInWithPolicies("1000001");
        CustInfoVO custInfo = PolicyHelper.getCachePolicy(app());
        // With this claim's certifyStatus changed, the schedule screen finds nothing to ask about
        // and asks by dialog.
        server.store().find("claims", "registNo", "RDAA202631010000000012").addProperty("certifyStatus", "09");
        Activity schedule = open(HelpMeCheckSchedule.class, custInfo);
        // Waits for the dialog that holds sure01, not just for any dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.sure01) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A 5-digit phone is refused by toast; an 11-digit one is sent inside the fixed request
        // sentence.
        type(dialog, R.id.et02, "12345");
        dialog.findViewById(R.id.sure01).performClick();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.et02, "13800000009");
        dialog.findViewById(R.id.sure01).performClick();
        assertMessage(landed(schedule, 0), "8", "帮我查进度", "", "", "我是【张伟】，我的手机号码为【13800000009】，需查询理赔进度，请联系为我办理。");
        // Dismissing the success dialog finishes the screen.
        clickDialog(R.id.dialog_bt_positive);
        assertTrue(schedule.isFinishing());

        // With both claims set to 07, two are listed; nothing is sent until one is tapped, so one
        // message remains.
        server.store().find("claims", "registNo", "RDAA202631010000000011").addProperty("certifyStatus", "07");
        server.store().find("claims", "registNo", "RDAA202631010000000012").addProperty("certifyStatus", "07");
        HelpMeHandleAccident accident = (HelpMeHandleAccident) open(HelpMeHandleAccident.class, custInfo);
        ListView list = accident.findViewById(R.id.survey_list_report);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(1, messagesTo("S0001").size());
        // Tapping position 1 sends the registNo of the screen's second accident, read from its
        // accidentList field.
        list.performItemClick(null, 1, 1);
        assertMessage(landed(accident, 1), "7", "帮我处理事故", "", "", "请求帮助处理赔案" + accident.accidentList.get(1).getRegistNo());

        // Each cached policy's end date is replaced by a new DateVO, after which the renewal
        // screen asks by dialog; sure01 is pressed with the prefilled data, and the customer's own
        // mobile goes into the request.
        DateVO past = new DateVO();
        for (CustVO policy : custInfo.getCustList()) {
            policy.setEndDate(past);
        }
        Activity renewal = open(HelpMeXubao.class, custInfo);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.sure01).performClick();
        assertMessage(landed(renewal, 2), "6", "帮我续保", "", "", "我是【张伟】，我的手机号码为【13800000001】，需要续保，请联系为我办理续保。");
    }

    @Test
    public void guestLinksAManagerThenWritesToHim() {
        // Null policies and no login: the page opens as a guest, without the help buttons.
        Activity page = open(CustomerManagerActivity.class, null);
        step();
        assertFalse(page.findViewById(R.id.ll_fourButton).isShown());
        // Entering a manager code asks for confirmation; confirming links the device to S0001 in
        // the store and sets the manager's company code locally.
        page.findViewById(R.id.manager_btn_modify).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        type(edit, R.id.dialog_edit_reference, "S0001");
        edit.findViewById(R.id.dialog_button_ok).performClick();
        waitUntil(() -> visibleText(page).contains("是否选择 王强(S0001)为客户经理?"));
        clickDialog(R.id.dialog_bt_positive);
        waitUntil(() -> page.findViewById(R.id.ll_fourButton).isShown() && "31010000".equals(AccountHelper.getComCode()));
        assertEquals("S0001", server.store().find("devices", "imei", IMEI).get("usercode").getAsString());

        // The guest's renewal dialog needs all three fields, then refuses plate ABC; cancel closes
        // the dialog.
        page.findViewById(R.id.helpMeXubao).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.sure01).performClick();
        assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.et01, "李雷");
        type(dialog, R.id.et02, "ABC");
        type(dialog, R.id.et03, "13800000009");
        dialog.findViewById(R.id.sure01).performClick();
        assertEquals("车牌号格式不正确", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.cancle01).performClick();
        assertFalse(dialog.isShowing());

        page.findViewById(R.id.sendMessageToManager).performClick();
        dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.et01, "李雷");
        type(dialog, R.id.et02, "13800000009");
        type(dialog, R.id.et03, "退保");
        dialog.findViewById(R.id.sure01).performClick();
        // The free-text request is sent inside a fixed sentence that holds name, phone and
        // request.
        assertMessage(landed(page, 0), "10", "给客户经理发消息", "", "", "我是【李雷】，我的手机号码为【13800000009】，我需要【退保】，请为我办理。");

        page.findViewById(R.id.manager_btn_report_assess).performClick();
        // After confirming the dialog, a guest's report-assess opens registration.
        clickDialog(R.id.dialog_bt_positive);
        assertOpens(RegisterActivity.class, nextScreen());
    }

    @Test
    public void oldManagerLoginAcceptsTheRightPasswordOnly() {
        Activity login = start(intent(LoginSaleActivity.class));
        type(login, R.id.login_user_edit, "S0001");
        type(login, R.id.login_passwd_edit, "000000");
        login.findViewById(R.id.login_login_btn).performClick();
        // A wrong password shows the error toast and keeps the screen open.
        waitUntil(() -> "工号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        type(login, R.id.login_passwd_edit, "123456");
        ((CheckBox) login.findViewById(R.id.check_pwd)).setChecked(true);
        // With check_pwd ticked, the password is prefilled when the screen is opened again.
        login.findViewById(R.id.login_login_btn).performClick();
        waitUntil(login::isFinishing);
        Intent next = nextScreen();
        assertOpens(MyCustActivity.class, next);
        // On success the company code and name travel to MyCustActivity, and the user code is
        // saved through SalesmanHelper.
        assertEquals("31010100", next.getStringExtra("comCode"));
        assertEquals("王强", next.getStringExtra("userName"));
        assertEquals("S0001", SalesmanHelper.getUserCode());
        Activity again = start(intent(LoginSaleActivity.class));
        assertEquals("123456", ((EditText) again.findViewById(R.id.login_passwd_edit)).getText().toString());
    }

    @Test
    public void oldManagerLoginIsRefusedWithoutADeviceId() {
        // An empty telephony device ID blocks login even with the right password.
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("");
        Activity login = start(intent(LoginSaleActivity.class));
        type(login, R.id.login_user_edit, "S0001");
        type(login, R.id.login_passwd_edit, "123456");
        login.findViewById(R.id.login_login_btn).performClick();
        waitUntil(() -> "手机串号为空,无法登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }

    /** Below the first page stands the loading row; a next page that fails to come is asked for again when it is reached again. */
    @Test
    public void failedNextPageOfMessagesIsAskedAgain() {
        SalesmanHelper.saveUserCode("S0001");
        // Eleven messages each way: ten fill the first page and the eleventh needs a second page.
        for (int i = 1; i <= 11; i++) {
            addMessage(i, "S0001", "1000001", "请求" + i);
            addMessage(i, "1000001", "S0001", "通知" + i);
        }
        for (Object[] screen : new Object[][]{{MyNewsActivity.class, "请求"}, {MyNewsOldActivity.class, "通知"}}) {
            Activity news = start(intent((Class<?>) screen[0]));
            ListView list = news.findViewById(R.id.news_listView);
            waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 10);
            // The loading footer stays while more pages remain.
            assertEquals(1, list.getFooterViewsCount());
            String host = System.getProperty("insurer.host");
            // Points the insurer.host system property at an unreachable address so the next-page
            // request fails, and restores it in finally so later requests reach the test server
            // again.
            System.setProperty("insurer.host", "http://127.0.0.1:1");
            try {
                ((AbsListView.OnScrollListener) news).onScroll(list, 1, 10, 11);
                ((AbsListView.OnScrollListener) news).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                waitUntil(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
            } finally {
                System.setProperty("insurer.host", host);
            }
            // After the failure, pages scrolls to the end again, and the same next page must then
            // load all 11 rows and drop the footer.
            pages(news, (String) screen[1], 11);
        }
    }

    @Test
    public void managerMessageListsPageThroughReceivedAndSentMessages() {
        SalesmanHelper.saveUserCode("S0001");
        for (int i = 1; i <= 12; i++) {
            addMessage(i, "S0001", "1000001", "请求" + i);
        }
        for (int i = 1; i <= 11; i++) {
            addMessage(i, "1000001", "S0001", "通知" + i);
        }
        pages(start(intent(MyNewsActivity.class)), "请求", 12);
        // After paging through, the first stored request has read set to 1.
        assertEquals("1", messagesTo("S0001").get(0).get("read").getAsString());
        pages(start(intent(MyNewsOldActivity.class)), "通知", 11);
    }

    static void addMessage(int i, String receiver, String sender, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("pushType", "6");
        m.addProperty("receiver", receiver);
        m.addProperty("sender", sender);
        m.addProperty("pushTitle", "消息");
        m.addProperty("pushContent", content);
        // pushTime is a fixed base plus i minutes, so a higher i is newer; every message starts
        // unread.
        m.addProperty("pushTime", String.valueOf(1796000000000L + i * 60000L));
        m.addProperty("read", "0");
        server.store().list("messages").add(m);
    }

    /** The list shows the newest 10 first; scrolling to its end loads the rest. */
    static void pages(Activity screen, String prefix, int total) {
        // Row 0 holds prefix+total, the newest; after loading, the last row holds prefix+1, e.g.
        // with 12 the rows run from 请求12 down to 请求1.
        ListView list = screen.findViewById(R.id.news_listView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 10);
        assertEquals(prefix + total, row(list, 0));
        ((AbsListView.OnScrollListener) screen).onScroll(list, 1, 10, 11);
        ((AbsListView.OnScrollListener) screen).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Paging is done when the count equals total and the footer is gone.
        waitUntil(() -> list.getCount() == total && list.getFooterViewsCount() == 0);
        assertEquals(prefix + 1, row(list, total - 1));
    }

    static String row(ListView list, int position) {
        // Builds a fresh row view from the adapter and reads its content text, whatever the
        // ListView has laid out.
        TextView content = list.getAdapter().getView(position, null, list).findViewById(R.id.textView_newsc);
        return content.getText().toString().trim();
    }
}
