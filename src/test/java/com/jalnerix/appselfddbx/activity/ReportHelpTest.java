/*
 * Drives the 道路救援 and 报案 screens opened from the home circle menu and checks both the number
 * dialled and what the server stores. Each test signs in a customer or launches as a guest, opens
 * a menu item through circle, and confirms the notice dialog by its title. It then reads the next
 * started call intent through dialled and looks up the claims and rescues collections in
 * server.store().
 */
package com.jalnerix.appselfddbx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.zenronix.myphone.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Store;

public class ReportHelpTest extends ClaimTestBase {

    /** Opens 道路救援 (1) or 报案 (2) from the home circle menu and grants location and phone. */
    private static Activity circle(Activity main, int item) {
        ViewGroup menu = main.findViewById(R.id.fg_home_circleMenuView);
        Activity screen = open(menu.getChildAt(item).findViewById(R.id.img_circle_menu));
        assertEquals(ReportHelpActivity.class, screen.getClass());
        return follow(screen);
    }

    /**
     * Takes the next started intent, requires it to be ACTION_CALL, and returns its data URI's
     * scheme-specific part, which the tests compare with bare numbers such as 95999, 110 and 120.
     */
    private static String dialled() {
        Intent call = nextScreen();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        return call.getData().getSchemeSpecificPart();
    }

    @Test
    public void reportOnChosenPolicyIsRecordedThenListedAndDials() {
        // These coordinates are the values later expected in the stored claim's latitude and
        // longitude, and both properties are cleared at the end of the test.
        System.setProperty("baidu.location.lat", "31.2397");
        System.setProperty("baidu.location.lng", "121.4998");
        Activity main = home("1000001");
        Activity report = circle(main, 2);
        confirm("安全提示");
        report.findViewById(R.id.report_ll_policy).performClick();
        // Item 1 of the policy chooser is the policy with plate 沪B67890; the plate must then show
        // on the report screen and end up in the claim found by policy number
        // PDAA202531010000000202.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(visibleText(report).contains("沪B67890"));
        // Earlier started activities are cleared so that dialled reads the call intent from the
        // button clicked next, not one queued before it.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        report.findViewById(R.id.report_btn_call_company).performClick();
        assertEquals("95999", dialled());

        JsonObject claim = server.store().find("claims", "policyNo", "PDAA202531010000000202");
        assertEquals("31.2397", Store.str(claim, "latitude"));
        assertEquals("121.4998", Store.str(claim, "longitude"));
        assertEquals("沪B67890", Store.str(claim, "licenceNo"));
        // A report through 报案 records a claim but adds no rescue entry.
        assertTrue(server.store().list("rescues").isEmpty());
        Activity claims = open(main.findViewById(R.id.frg_home_linear_claim));
        // The claims list opened from home must in time show the registNo that the server gave the
        // new claim.
        waitUntil(() -> visibleText(claims).contains(Store.str(claim, "registNo")));
        System.clearProperty("baidu.location.lat");
        System.clearProperty("baidu.location.lng");
    }

    @Test
    public void rescueIsLoggedWithoutClaimAndPoliceButtonsDial() {
        Activity main = home("1000001");
        Activity help = circle(main, 1);
        confirm("温馨提示");
        // On the 道路救援 screen the 110 button is GONE, while further down the 报案 screen clicks it
        // and dials 110.
        assertEquals(View.GONE, help.findViewById(R.id.report_btn_call_110).getVisibility());
        // The claim count is read before dialling; the equality check after the call shows a
        // rescue adds no claim, and the first rescue entry holds the customer's policy number
        // instead.
        int claims = server.store().list("claims").size();
        help.findViewById(R.id.report_btn_call_company).performClick();
        assertEquals("95999", dialled());
        assertEquals(claims, server.store().list("claims").size());
        assertEquals("PDAA202631010000000101", Store.str(server.store().list("rescues").get(0).getAsJsonObject(), "policyNo"));

        Activity report = circle(main, 2);
        report.findViewById(R.id.report_btn_call_110).performClick();
        assertEquals("110", dialled());
        report.findViewById(R.id.report_btn_call_120).performClick();
        assertEquals("120", dialled());
    }

    @Test
    public void oneCachedPolicyIsReportedOnConfirmingTheNotice() {
        Activity report = circle(home("1000002"), 2);
        confirm("安全提示");
        assertEquals("95999", dialled());
        // For customer 1000002, confirming the notice both dials and records a claim, so two
        // claims with this policy number are expected.
        assertEquals(2, server.store().all("claims", "policyNo", "PDAA202644010000000404").size());
    }

    @Test
    public void guestIsOfferedLinkingAndTheHotline() {
        Activity report = circle(launch(), 2);
        // A guest is offered 关联查询, and confirming the notice dials the app_dd_phone string
        // resource rather than 95999.
        assertTrue(visibleText(report).contains("关联查询"));
        confirm("安全提示");
        assertEquals(report.getString(R.string.app_dd_phone), dialled());
    }
}
