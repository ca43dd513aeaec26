/*
 * Checks the me tab for a logged-in customer: member level, stars and counts read from the server,
 * and a new query each time the tab is shown again. It also covers logging out, which unbinds
 * push, clears the saved account and policies, opens login and leaves the tab in guest state.
 */
package com.jalnerix.appselfddbx.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalnerix.appselfddbx.AppTestBase;
import com.jalnerix.appselfddbx.activity.LoginActivity;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.helper.PolicyHelper;
import com.zenronix.myphone.R;

import org.junit.Test;

public class MeFragmentTest extends AppTestBase {

    @Test
    public void levelStarsAndCountsComeFromTheServer() {
        // Adds one unread message for customer 1000001 on top of whatever the store already holds.
        JsonObject note = new JsonObject();
        note.addProperty("pushType", "5");
        note.addProperty("receiver", "1000001");
        note.addProperty("pushTitle", "续保提醒");
        note.addProperty("read", "0");
        server.store().list("messages").add(note);
        // The expected unread count is computed from the store: messages whose receiver is 1000001
        // and whose read flag is 0. For example, one such message already there plus the added one
        // gives 2.
        int unread = 0;
        for (JsonElement m : server.store().list("messages")) {
            boolean mine = "1000001".equals(m.getAsJsonObject().get("receiver").getAsString());
            unread += mine && "0".equals(m.getAsJsonObject().get("read").getAsString()) ? 1 : 0;
        }
        String news = String.valueOf(unread);
        Activity main = home("1000001");
        main.findViewById(R.id.main_tab_me).performClick();
        // Waits until both the level and the unread count are shown.
        waitUntil(() -> "金卡会员".equals(text(main, R.id.frg_me_tv_level)) && news.equals(text(main, R.id.frg_me_tv_news)));
        assertEquals("3", text(main, R.id.frg_me_tv_policy));
        assertEquals("2", text(main, R.id.frg_me_tv_claim));
        // Five stars: at level 3, indexes 0 to 2 are bright and index 3 onward is gray; the level
        // is also saved in the account.
        ViewGroup stars = (ViewGroup) main.findViewById(R.id.star_linear);
        assertEquals(5, stars.getChildCount());
        assertEquals(R.mipmap.bright_star, shadowOf(((ImageView) stars.getChildAt(2)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.gray_star, shadowOf(((ImageView) stars.getChildAt(3)).getDrawable()).getCreatedFromResId());
        assertEquals("3", AccountHelper.getCustLevel());

        // shown again, the tab asks again: messages read elsewhere no longer count
        for (JsonElement m : server.store().list("messages")) {
            m.getAsJsonObject().addProperty("read", "1");
        }
        main.findViewById(R.id.main_tab_home).performClick();
        main.findViewById(R.id.main_tab_me).performClick();
        waitUntil(() -> "0".equals(text(main, R.id.frg_me_tv_news)));
    }

    @Test
    public void logOutUnbindsPushClearsTheAccountAndOpensLogin() {
        Activity main = home("1000001");
        // Binds this device's push record to the customer, so logout has a binding to clear.
        JsonObject device = server.store().find("devices", "imei", IMEI);
        device.addProperty("pushCustNo", "1000001");
        main.findViewById(R.id.main_tab_me).performClick();
        waitUntil(() -> "金卡会员".equals(text(main, R.id.frg_me_tv_level)));
        main.findViewById(R.id.frg_me_btn_exit).performClick();
        assertTrue(visibleText(main).contains("此操作会清空手机端的注册信息，请确认."));
        // Confirming the dialog starts logout, which is done once the server shows the push
        // binding emptied.
        clickDialog(R.id.dialog_bt_positive);
        waitUntil(() -> "".equals(device.get("pushCustNo").getAsString()));
        assertOpens(LoginActivity.class, nextScreen());
        // The account and cached policies are cleared, and the tab falls back to guest state: no
        // exit button, an empty level, zero counts and no stars.
        assertFalse(AccountHelper.isCustName());
        assertNull(PolicyHelper.getCachePolicy(main));
        main.findViewById(R.id.main_tab_me).performClick();
        waitUntil(() -> "游客".equals(text(main, R.id.frg_me_tv_name)));
        assertFalse(main.findViewById(R.id.frg_me_btn_exit).isShown());
        assertEquals("", text(main, R.id.frg_me_tv_level));
        assertEquals("0", text(main, R.id.frg_me_tv_policy));
        assertEquals("0", text(main, R.id.frg_me_tv_claim));
        assertFalse(main.findViewById(R.id.star_linear).isShown());
    }
}
