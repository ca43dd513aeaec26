/*
 * Tests AccountActivity started with a CustInfoVO whose custList is empty. A logged-in customer
 * sees name, policies, integral and level. A guest picks an area through a link and is then
 * offered registration. Changing the registration clears the customer number, and expired policies
 * trigger a prompt. account builds the start, and tapLink invokes the first ClickableSpan in a
 * TextView.
 */
package com.jalnerix.appselfddbx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnerix.appselfddbx.AppTestBase;
import com.jalnerix.appselfddbx.bean.CustInfoVO;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.zenronix.myphone.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/** The other version's 我的资产 (AccountActivity), started with the customer's policy data. */
public class OvAccountTest extends AppTestBase {

    static Activity account() {
        CustInfoVO info = new CustInfoVO();
        info.setCustList(new ArrayList<>());
        return start(intent(AccountActivity.class).putExtra("custInfoVO", info));
    }

    static void tapLink(Activity screen, int id) {
        TextView view = (TextView) screen.findViewById(id);
        ((Spanned) view.getText()).getSpans(0, view.length(), ClickableSpan.class)[0].onClick(view);
    }

    @Test
    public void customerSeesTheirPoliciesLevelAndIntegral() {
        logIn("1000001");
        Activity screen = account();
        assertEquals("我的资产", text(screen, R.id.top_title));
        assertEquals("张伟", text(screen, R.id.info_text_custName));
        assertEquals("更换注册信息", text(screen, R.id.info_btn_change));
        ListView policies = (ListView) screen.findViewById(R.id.info_list_claims);
        // Policies and integral are each awaited separately, because either may fill in after the
        // screen starts.
        waitUntil(() -> policies.getAdapter() != null && policies.getAdapter().getCount() == 2);
        waitUntil(() -> "120".equals(text(screen, R.id.info_text_integral)));
        assertTrue(screen.findViewById(R.id.info_linear_level).isShown());
        assertEquals("3", AccountHelper.getCustLevel());
        ListView types = (ListView) screen.findViewById(R.id.integralListview);
        // The first integral type reads "注册  100" with two spaces, and the list holds three types.
        assertEquals("注册  100", types.getAdapter().getItem(0));
        assertEquals(3, types.getAdapter().getCount());

        screen.findViewById(R.id.ll_customer_info).performClick();
        // The customer-info screen is started for a result, with integral and level passed as
        // string extras.
        Intent info = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CustomerInformation.class.getName(), info.getComponent().getClassName());
        assertEquals("120", info.getStringExtra("integral"));
        assertEquals("3", info.getStringExtra("level"));
    }

    @Test
    public void guestPicksAnAreaThroughTheLinkAndIsOfferedRegistration() {
        Activity screen = account();
        assertEquals("注册", text(screen, R.id.info_btn_change));
        waitUntil(() -> screen.findViewById(R.id.area_linear_link).isShown());
        tapLink(screen, R.id.area_link);
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        // The captured request's intent is started by hand to get the area screen.
        Activity area = start(asked.intent);
        OvCustomerInfoTest.pick(area, "南京");
        area.findViewById(R.id.btn_yes).performClick();
        waitUntil(area::isFinishing);
        // For the guest, the chosen area is saved as the device record's comCode 32010000.
        assertEquals("32010000", server.store().find("devices", "imei", IMEI).get("comCode").getAsString());
        // Passing the area screen's result back makes the account screen show its policy content
        // and hide the area link.
        shadowOf(screen).receiveResult(asked.intent, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        waitUntil(() -> screen.findViewById(R.id.account_linear_content_policy).isShown()
                && !screen.findViewById(R.id.area_linear_link).isShown());

        tapLink(screen, R.id.info_text_link);
        // The registration link opens RegisterActivity and finishes the account screen.
        assertOpens(RegisterActivity.class, nextScreen());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void changingTheRegistrationClearsItAndOpensRegistration() {
        logIn("1000002");
        Activity screen = account();
        screen.findViewById(R.id.info_btn_change).performClick();
        confirm("此操作会清空手机端的注册信息");
        // Confirming the warning clears the saved customer number to "".
        assertEquals("", AccountHelper.getCustNo());
        assertOpens(RegisterActivity.class, nextScreen());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void allPoliciesExpiredAsksToRefresh() {
        logIn("1000002");
        // Sets 1000002's policy endDate.time to a millisecond time long past, so every policy is
        // expired.
        server.store().find("policies", "custNo", "1000002").getAsJsonObject("endDate").addProperty("time", 1500000000000L);
        Activity screen = account();
        // The expiry prompt is confirmed, after which the list still shows the one policy.
        confirm("您的保单已过期");
        ListView policies = (ListView) screen.findViewById(R.id.info_list_claims);
        waitUntil(() -> policies.getAdapter() != null && policies.getAdapter().getCount() == 1);
    }
}
