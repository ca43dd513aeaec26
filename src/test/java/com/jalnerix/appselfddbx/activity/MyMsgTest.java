/*
 * Tests MyMsgActivity's two tabbed message lists for a logged-in customer and for a guest. tabs
 * waits until the pager holds both pages and returns their lists, with news first and pay notices
 * second. titles joins the push titles for easy comparison, and tab clicks a tab strip title.
 * Viewing marks the viewer's messages read in the store, checked with ManagerHelpTest.messagesTo.
 * A pay notice leads to PayInfoActivity and then to a payment URL.
 */
package com.jalnerix.appselfddbx.activity;

import static com.jalnerix.appselfddbx.activity.ManagerHelpTest.messagesTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalnerix.appselfddbx.AppTestBase;
import com.jalnerix.appselfddbx.vo.GetMessVO;
import com.zenronix.myphone.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class MyMsgTest extends AppTestBase {

    /** The two tabs' lists (news, pay notices), each as the titles it shows, once both have loaded. */
    static List<ListView> tabs(Activity screen) {
        List<ListView> lists = new ArrayList<>();
        ViewGroup pager = screen.findViewById(R.id.pager);
        // Both pages must exist before their lists are looked up; index 0 is news and index 1 is
        // pay notices.
        waitUntil(() -> pager.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            lists.add((ListView) pager.getChildAt(i).findViewById(R.id.frg_news_lv_news));
        }
        return lists;
    }

    static String titles(ListView list) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each title is followed by ';', so two items give "A;B;" and an empty list gives "".
            // A length above 0 therefore means the list has loaded.
            titles.append(((GetMessVO) list.getAdapter().getItem(i)).getPushTitle()).append(';');
        }
        return titles.toString();
    }

    /** Taps the tab strip's tab with the title. */
    static void tab(Activity screen, String title) {
        ViewGroup strip = screen.findViewById(R.id.pager_tabstrip);
        for (int i = 0; i < strip.getChildCount(); i++) {
            // Clicks every child whose text matches; it does not stop at the first.
            if (((TextView) strip.getChildAt(i)).getText().toString().equals(title)) {
                strip.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void customerReadsHisMessagesAndTheyAreMarkedRead() {
        logInWithPolicies("1000001");
        Activity screen = start(intent(MyMsgActivity.class));
        List<ListView> lists = tabs(screen);
        // Waits until both lists have items before comparing their titles.
        waitUntil(() -> titles(lists.get(0)).length() > 0 && titles(lists.get(1)).length() > 0);
        assertEquals("理赔进度;续保提醒;", titles(lists.get(0)));
        assertEquals("在线缴费通知;", titles(lists.get(1)));
        assertTrue(visibleText(screen).contains("您的赔案RDAA202631010000000012已受理，请补充索赔材料。"));
        // Every message to the viewing customer is marked read, while another customer's first
        // message stays "0".
        for (JsonObject m : messagesTo("1000001")) {
            assertEquals("1", m.get("read").getAsString());
        }
        assertEquals("0", messagesTo("1000002").get(0).get("read").getAsString());
    }

    @Test
    public void customerPaysFromAPaymentNotice() {
        logInWithPolicies("1000001");
        Activity screen = start(intent(MyMsgActivity.class));
        ListView pay = tabs(screen).get(1);
        // The pay list must hold its one notice before the tab is switched and the row is tapped.
        waitUntil(() -> pay.getAdapter().getCount() == 1);
        tab(screen, "在线缴费通知");
        // The row view is built with getView and passed to performItemClick as position 0 with id
        // 0.
        View row = pay.getAdapter().getView(0, null, pay);
        pay.performItemClick(row, 0, 0);
        Activity info = follow(screen);
        assertEquals(PayInfoActivity.class, info.getClass());
        assertTrue(visibleText(info).contains("TDAA202631010000000501"));
        info.findViewById(R.id.pay_info_btn_choose).performClick();
        String url = nextScreen().getStringExtra("url");
        // Only the prefix is checked: server URL, pay path, payInfoId, premium and payNo, with the
        // deviceInfo value left open.
        assertTrue(url, url.startsWith(server.url() + "/report/payment/do_pay_ment.htm?payInfoId=B2026120100501&premium=3860.5&payNo=PAY20261201000501&deviceInfo="));
    }

    @Test
    public void guestSeesTheDeviceMessages() {
        // No login, so the screen shows the messages addressed to the device's IMEI.
        Activity screen = start(intent(MyMsgActivity.class));
        List<ListView> lists = tabs(screen);
        waitUntil(() -> titles(lists.get(0)).equals("欢迎使用;"));
        assertEquals("1", messagesTo(IMEI).get(0).get("read").getAsString());
    }
}
