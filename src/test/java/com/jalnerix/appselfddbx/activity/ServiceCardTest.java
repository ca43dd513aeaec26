/*
 * Covers the service card and membership entries of the 我的 tab. A signed-in customer activates an
 * inactive card, and the new state is checked on screen, in the store's serviceCards and again
 * after reopening the list. A guest gets a message and no new screen, and the membership card
 * screen must show its fixed text. meTab and serviceTabJs are public static launch helpers that
 * put the app on a given tab.
 */
package com.jalnerix.appselfddbx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.jalnerix.appselfddbx.AppTestBase;
import com.jalnerix.appselfddbx.jsinterfaces.JsObject;
import com.zenronix.myphone.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My service cards (activate one) and my membership card, from the 我的 tab. */
public class ServiceCardTest extends AppTestBase {

    @Test
    public void inactiveCardIsActivatedAndStaysActive() {
        logIn("1000001");
        Activity me = meTab();
        me.findViewById(R.id.frg_me_ll_service_card).performClick();
        Activity menu = next();
        menu.findViewById(R.id.card_ll_illegal_agent_card).performClick();
        Activity cards = next();
        // The card list fills after the screen opens, so the checks wait for 未激活; the 已失效 card's
        // change button must be disabled.
        waitUntil(() -> visibleText(cards).contains("未激活"));
        assertTrue(visibleText(cards).contains("NO.IA2025000118 | 2025-01-01-2026-01-01"));
        assertFalse(withText(cards.getWindow().getDecorView(), "已失效", R.id.card_btn_change).isEnabled());

        // Several cards share the card_btn_change id, so withText picks the one reading 激活; the
        // dialog's positive button then confirms activation.
        withText(cards.getWindow().getDecorView(), "激活", R.id.card_btn_change).performClick();
        assertTrue(visibleText(cards).contains("是否确认要激活该卡？"));
        clickDialog(R.id.dialog_bt_positive);
        waitUntil(() -> "该卡已经成功激活！".equals(ShadowToast.getTextOfLatestToast()));
        // After activation the store holds status "3" for card SC0001, and the screen must show
        // 已激活 with no 未激活 left.
        assertEquals("3", server.store().find("serviceCards", "serialNo", "SC0001").get("status").getAsString());
        assertTrue(visibleText(cards).contains("已激活") && !visibleText(cards).contains("未激活"));

        // Reopening the list from the same menu must again show the card as 已激活 with 开始使用 and no
        // inactive card.
        cards.finish();
        menu.findViewById(R.id.card_ll_illegal_agent_card).performClick();
        Activity again = next();
        waitUntil(() -> visibleText(again).contains("已激活 | 开始使用"));
        assertFalse(visibleText(again).contains("未激活"));
    }

    @Test
    public void guestIsAskedToLinkAPolicyInsteadOfCards() {
        Activity me = meTab();
        me.findViewById(R.id.frg_me_ll_service_card).performClick();
        assertTrue(visibleText(me).contains("对不起，没有找到您的服务卡"));
        // The guest's message appears on the 我的 screen itself, and no activity is queued.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null);
    }

    @Test
    public void membershipCardIsShown() {
        Activity me = meTab();
        me.findViewById(R.id.frg_me_ll_member).performClick();
        Activity card = next();
        assertEquals(MyMembershipCardActivity.class, card.getClass());
        assertTrue(visibleText(card).contains("我的会员卡 | 会员卡 | 凭此卡享受会员专属服务"));
    }

    /** Launches the app and opens the 我的 tab. */
    public static Activity meTab() {
        Activity main = launch();
        main.findViewById(R.id.main_tab_me).performClick();
        // Both a null check and isShown are needed, since the member entry may not be in the view
        // tree yet when the tab is clicked.
        waitUntil(() -> main.findViewById(R.id.frg_me_ll_member) != null && main.findViewById(R.id.frg_me_ll_member).isShown());
        return main;
    }

    /** Launches the app, opens the 服务 tab and returns the bridge its H5 page calls (javaToJs). */
    public static JsObject serviceTabJs() {
        Activity main = launch();
        main.findViewById(R.id.main_tab_service).performClick();
        return bridge(main);
    }
}
