package com.jalnerix.appselfddbx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalnerix.appselfddbx.AppTestBase;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.jsinterfaces.JsObject;
import com.jalnerix.appselfddbx.vo.AccountVO;
import com.zenronix.myphone.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 41 and 42: my service cards (activate one) and my membership card, from the 我的 tab. */
public class ServiceCardTest extends AppTestBase {

    @Test
    public void inactiveCardIsActivatedAndStaysActive() {
        logIn();
        Activity me = meTab();
        me.findViewById(R.id.frg_me_ll_service_card).performClick();
        Activity menu = next();
        menu.findViewById(R.id.card_ll_illegal_agent_card).performClick();
        Activity cards = next();
        waitUntil(() -> visibleText(cards).contains("未激活"));
        assertTrue(visibleText(cards).contains("NO.IA2025000118 | 2025-01-01-2026-01-01"));
        assertFalse(withText(cards.getWindow().getDecorView(), "已失效", R.id.card_btn_change).isEnabled());

        withText(cards.getWindow().getDecorView(), "激活", R.id.card_btn_change).performClick();
        assertTrue(visibleText(cards).contains("是否确认要激活该卡？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bt_positive).performClick();
        waitUntil(() -> "该卡已经成功激活！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3", server.store().find("serviceCards", "serialNo", "SC0001").get("status").getAsString());
        assertTrue(visibleText(cards).contains("已激活") && !visibleText(cards).contains("未激活"));

        cards.finish();
        menu.findViewById(R.id.card_ll_illegal_agent_card).performClick();
        Activity again = next();
        waitUntil(() -> visibleText(again).contains("已激活 | 开始使用"));
        assertFalse(visibleText(again).contains("未激活"));
    }

    @Test
    public void guestIsAskedToLinkAPolicyInsteadOfCards() {
        AccountHelper.saveAccountInfo(null); // PreferencesUtil keeps an earlier test's login
        Activity me = meTab();
        me.findViewById(R.id.frg_me_ll_service_card).performClick();
        assertTrue(visibleText(me).contains("对不起，没有找到您的服务卡"));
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

    /** Saves the account as LoginActivity does once 张伟 (1000001) has logged in. */
    public static void logIn() {
        AccountVO account = new AccountVO();
        account.setCustNo("1000001");
        account.setCustNoEncrypt("E7F3A1000001");
        account.setCustName("张伟");
        account.setMobile("13800000001");
        account.setIdentifyNumber("310101198501012318");
        account.setLicenseNo("沪A12345");
        AccountHelper.saveComCode("31010000");
        AccountHelper.saveComName("上海");
        AccountHelper.saveAccountInfo(account);
    }

    /** Launches the app and opens the 我的 tab. */
    public static Activity meTab() {
        Activity main = launch();
        main.findViewById(R.id.main_tab_me).performClick();
        waitUntil(() -> main.findViewById(R.id.frg_me_ll_member) != null && main.findViewById(R.id.frg_me_ll_member).isShown());
        return main;
    }

    /** Launches the app, opens the 服务 tab and returns the bridge its H5 page calls (javaToJs). */
    public static JsObject serviceTabJs() {
        Activity main = launch();
        main.findViewById(R.id.main_tab_service).performClick();
        WebView[] web = new WebView[1];
        waitUntil(() -> (web[0] = shownWebView(main.getWindow().getDecorView())) != null);
        return (JsObject) shadowOf(web[0]).getJavascriptInterface("javaToJs");
    }

    private static WebView shownWebView(View view) {
        if (view instanceof WebView && view.isShown()) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = shownWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Starts, as Android would, the screen the app asked for last. */
    public static Activity next() {
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The shown view with that id (any id when 0) whose text is the given one, else null. */
    public static View withText(View view, String text, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && (id == 0 || view.getId() == id)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
