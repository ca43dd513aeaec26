/*
 * Drives the customer's manager screen under Robolectric and checks which messages reach the test
 * server's store. managerScreen starts ManagerActivity and waits for the help buttons. request
 * then clicks one button and waits for both a new message to S0001 and the success text on the
 * screen it reached, returning that message; assertMessage checks its fields. fillDialog fills the
 * mailbox dialog's fields by position. messagesTo is public and static, so MyMsgTest reuses it.
 */
package com.jalnerix.appselfddbx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalnerix.appselfddbx.AppTestBase;
import com.jalnerix.appselfddbx.sales.activity.SalesMsgActivity;
import com.zenronix.myphone.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class ManagerHelpTest extends AppTestBase {

    /** The messages the stand-in holds for the receiver, oldest first. */
    public static List<JsonObject> messagesTo(String receiver) {
        // Reads straight from the server's store, so it reflects what the app sent rather than
        // what any screen shows.
        return server.store().all("messages", "receiver", receiver);
    }

    /** ManagerActivity once it has loaded the linked manager and shows the help buttons. */
    public static Activity managerScreen() {
        Activity screen = start(intent(ManagerActivity.class));
        // Waits until the operate area is shown, so callers only click help buttons that are
        // visible.
        waitUntil(() -> screen.findViewById(R.id.manager_linear_operate).isShown());
        return screen;
    }

    /** Clicks the button and waits for the request to land as a new message to S0001; returns it. */
    static JsonObject request(Activity screen, int button) {
        // Counting first lets request return exactly the message this click added. With two
        // earlier messages, before is 2 and get(2) is the new one, because the store lists
        // messages oldest first.
        int before = messagesTo("S0001").size();
        screen.findViewById(button).performClick();
        // The success text is looked for on the screen reached after the click, not on the manager
        // screen.
        Activity next = follow(screen);
        // Both conditions are needed, because the stored message and the confirmation text need
        // not appear at the same moment.
        waitUntil(() -> messagesTo("S0001").size() > before && visibleText(next).contains("已经成功向客户经理发送请求。"));
        return messagesTo("S0001").get(before);
    }

    /** Opens the dialog with the button, types into its fields (null keeps what is there) and confirms. */
    public static void fillDialog(Activity screen, int button, String... fields) {
        screen.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Values map to et01, et02 and et03 by position, so a fourth value would index past ids
        // and throw ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.et01, R.id.et02, R.id.et03};
        for (int i = 0; i < fields.length; i++) {
            if (fields[i] != null) {
                // Focus moves to the field before its text is set, as it would for a user typing.
                dialog.findViewById(ids[i]).requestFocus();
                ((EditText) dialog.findViewById(ids[i])).setText(fields[i]);
            }
        }
        // The dialog is confirmed whether or not any field was typed into.
        dialog.findViewById(R.id.dialog_bt_positive).performClick();
    }

    /**
     * Every request must arrive unread ("0"). The content is only checked with contains, so
     * callers pass a distinctive fragment of it.
     */
    static void assertMessage(JsonObject m, String type, String title, String sender, String senderType, String content) {
        assertEquals(type, m.get("pushType").getAsString());
        assertEquals(title, m.get("pushTitle").getAsString());
        assertEquals(sender, m.get("sender").getAsString());
        assertEquals(senderType, m.get("senderType").getAsString());
        assertEquals("0", m.get("read").getAsString());
        // Passing the whole content as the failure message shows the actual text when the fragment
        // is missing.
        assertTrue(m.get("pushContent").getAsString(), m.get("pushContent").getAsString().contains(content));
    }

    /** Each help button sends its request about his only in-date policy or open claim. */
    @Test
    public void customerAsksHisManagerForHelp() {
        logInWithPolicies("1000001");
        Activity screen = managerScreen();
        assertTrue(visibleText(screen).contains("王强"));
        // The four buttons are expected to produce push types 6 to 9 in this order, each with the
        // customer number as sender and sender type "1".
        assertMessage(request(screen, R.id.manager_img_helpXubao), "6", "帮我续保", "1000001", "1", "张伟请求帮助为保单PDAA202631010000000101续保");
        assertMessage(request(screen, R.id.manager_img_helpClaim), "7", "帮我处理事故", "1000001", "1", "张伟请求帮助处理赔案RDAA202631010000000012");
        assertMessage(request(screen, R.id.manager_img_helpProgress), "8", "帮我查进度", "1000001", "1", "（赔案号RDAA202631010000000012）");
        assertMessage(request(screen, R.id.manager_img_helpChoice), "9", "帮我选产品", "1000001", "1", "张伟请求帮助购选保险产品");
    }

    /** With two open claims he chooses one; a row recycled for the other shows what a new row for it shows. */
    @Test
    public void aRecycledRowOfTheClaimChoiceShowsNoOtherClaim() {
        // Copies the open claim under a new number with rptStatus 05, so the choice list holds two
        // claims. deepCopy leaves the stored original untouched.
        JsonObject open = server.store().find("claims", "registNo", "RDAA202631010000000012").deepCopy();
        open.addProperty("registNo", "RDAA202631010000000013");
        open.addProperty("rptStatus", "05");
        server.store().list("claims").add(open);
        logInWithPolicies("1000001");
        Activity screen = managerScreen();
        screen.findViewById(R.id.manager_img_helpClaim).performClick();
        ListView list = follow(screen).findViewById(R.id.claim_list_report);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View fresh = list.getAdapter().getView(1, null, list);
        // Row 0's view is passed as the convertView for row 1. Any field the adapter leaves unset
        // would then still show claim 0's value and differ from the fresh row.
        View recycled = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        for (int id : new int[]{R.id.item_survey_list_report_no, R.id.item_survey_list_report_time, R.id.item_survey_list_report_car}) {
            assertEquals(((TextView) fresh.findViewById(id)).getText().toString(), ((TextView) recycled.findViewById(id)).getText().toString());
        }
    }

    @Test
    public void customerWritesToTheMailboxAndTheManagerReceivesIt() {
        logInWithPolicies("1000001");
        Activity screen = managerScreen();
        // The two nulls keep whatever the first two fields hold; only the third is typed.
        fillDialog(screen, R.id.manager_btn_Message, null, null, "退保");
        // Expects exactly one message, because S0001 has none before this test sends one.
        waitUntil(() -> messagesTo("S0001").size() == 1);
        assertMessage(messagesTo("S0001").get(0), "10", "给客户经理发消息", "1000001", "1",
                "我是【张伟】，我的手机号码为【13800000001】，我需要【退保】，请为我办理。");

        // Opens the manager's inbox as S0001 to check that the same message is listed there.
        Activity inbox = start(intent(SalesMsgActivity.class).putExtra("userCode", "S0001"));
        waitUntil(() -> visibleText(inbox).contains("我需要【退保】"));
    }
}
