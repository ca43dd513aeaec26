/*
 * Drives the claim screens end to end in Robolectric against the test server's store: the
 * tracked-claim list, a claim's details and assessment sheet, closed claims, and a customer rating
 * a claim from the manager screen. Several tests edit records in server.store() before or during a
 * screen's load to steer what the server answers. They then assert on visible text, adapter rows
 * or the stored record. Screens are reached by clicking through open, pick and assessList, or are
 * started directly with the extras they read.
 */
package com.jalnerix.appselfddbx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalnerix.appselfddbx.bean.AccidentVO;
import com.zenronix.myphone.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.Store;

public class ClaimTest extends ClaimTestBase {

    /** Taps the list row that shows the text and returns the screen it opens. */
    static Activity pick(Activity screen, int listId, String text) {
        // Only rows currently laid out as list children are scanned, so the report number must sit
        // on a shown row. If none matches, the AssertionError carries the number sought.
        ListView list = screen.findViewById(listId);
        // The rows come from a server answer, so the number is awaited on screen before the
        // children are scanned.
        waitUntil(() -> visibleText(screen).contains(text));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.item_survey_list_report_no)).getText().toString().equals(text)) {
                // Clicking through the ListView runs its item-click listener as a tap would;
                // next() then returns the screen that listener started.
                list.performItemClick(list.getChildAt(i), i, i);
                return next();
            }
        }
        throw new AssertionError(text);
    }

    @Test
    public void trackedClaimShowsItsAmountsAndAssessmentSheet() {
        // Customer 1000002 taps the home screen's claim entry, and the title confirms which screen
        // opened.
        Activity claims = open(home("1000002").findViewById(R.id.frg_home_linear_claim));
        assertEquals("办理赔", text(claims, R.id.top_title));
        Activity info = pick(claims, R.id.claim_list_report, "RDAA202644010000000041");
        // The submitted-materials status is awaited as the sign that the details answer arrived,
        // before any value is read.
        waitUntil(() -> visibleText(info).contains("索赔材料已提交"));
        String text = visibleText(info);
        // Label and amount are consecutive pieces of visible text, joined by the separator.
        // Amounts print as the stored doubles, such as 1500.0.
        assertTrue(text, text.contains("未结案") && text.contains("倒车碰撞护栏") && text.contains("车辆损失： | 1500.0")
                && text.contains("财产损失： | 500.0") && text.contains("人伤费用： | 0.0"));

        // The assessment sheet opens from the details screen's top button, and its car model text
        // marks the answer arriving.
        Activity sheet = open(info.findViewById(R.id.top_info_assesse));
        waitUntil(() -> visibleText(sheet).contains("本田牌HG7152"));
        text = visibleText(sheet);
        // The parts total of 1000.0 equals the single bumper row and the repair total of 500.0 the
        // single paint row, so each total matches its one line.
        assertTrue(text, text.contains("粤A54321") && text.contains("换件合计： | 1000.0") && text.contains("修理合计： | 500.0")
                && text.contains("后保险杠 | 1000.0") && text.contains("拆装喷漆 | 500.0"));
    }

    @Test
    public void assessmentSheetRowRecycledForAnotherVehicleShowsThatVehicle() {
        // The stored claim's sheet list is edited in place, so the server's next answer for this
        // claim carries two sheets.
        JsonArray sheets = server.store().find("claims", "registNo", "RDAA202644010000000041").getAsJsonArray("certainPrintList");
        // deepCopy keeps the added sheet apart from the first. It differs only in plate and part
        // list, which are exactly what a recycled row must reset.
        JsonObject other = sheets.get(0).getAsJsonObject().deepCopy();
        other.addProperty("actualLicenceNo", "粤B00002");
        other.add("componentInfoList", new JsonArray());
        sheets.add(other);
        // The sheet screen is started directly with the report number it reads from its intent.
        logIn("1000002");
        Activity sheet = start(intent(CertainPrintActivity.class).putExtra("registNo", "RDAA202644010000000041"));
        ListView list = sheet.findViewById(R.id.certainprint_list_certainprint);
        waitUntil(() -> list.getAdapter() != null);
        // Row 0's view is passed as the convertView for row 1, forcing the adapter to reuse it. A
        // stale plate, part text or part adapter left from row 0 fails the asserts below.
        View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertEquals("粤B00002", ((TextView) row.findViewById(R.id.certainprint_text_actualLicenceNo)).getText().toString());
        // An empty part list shows the placeholder text and leaves the nested list with no adapter
        // at all.
        assertEquals("无", ((TextView) row.findViewById(R.id.certainprint_text_componentInfo)).getText().toString());
        assertNull(((ListView) row.findViewById(R.id.certainprint_list_componentInfo)).getAdapter());
    }

    @Test
    public void closedClaimShowsDutyPaidAndOpenListLeavesItOut() {
        // Home is opened first so the claims list can be reached from it later, while the details
        // screen is started on its own.
        Activity main = home("1000001");
        JsonObject closed = server.store().find("claims", "registNo", "RDAA202631010000000011");
        // The stored claim is turned into an AccidentVO with Gson because the details screen takes
        // the claim as an extra.
        AccidentVO accident = new Gson().fromJson(closed, AccidentVO.class);
        Activity info = start(intent(CaseInfoActivity.class).putExtra("accidentVO", accident));
        waitUntil(() -> visibleText(info).contains("已结案"));
        // Duty paid of 3000.0 plus no-duty costs of 200.0 gives the 3200.0 total shown.
        assertTrue(visibleText(info).contains("有责赔付： | 3000.0 | 无责费用： | 200.0 | 赔付总额： | 3200.0"));

        Activity claims = open(main.findViewById(R.id.frg_home_linear_claim));
        // Waiting for the open claim ...012 proves the list loaded before the closed claim ...011
        // is checked to be absent.
        waitUntil(() -> visibleText(claims).contains("RDAA202631010000000012"));
        assertTrue(!visibleText(claims).contains("RDAA202631010000000011"));
    }

    /** Opened without a flag, the screen is the claim lookup: a tapped claim opens its details. */
    @Test
    public void claimListWithoutAFlagOpensTheTappedClaim() {
        logInWithPolicies("1000002");
        Activity info = pick(start(intent(ClaimActivity.class)), R.id.claim_list_report, "RDAA202644010000000041");
        assertEquals(CaseInfoActivity.class, info.getClass());
        // The details intent must carry the picked claim's company code.
        assertEquals("44010100", info.getIntent().getStringExtra("comCde"));
    }

    /**
     * The assessment list is reached as customer 1000001 through home and the manager screen. The
     * button and rows appear only after server answers, so each is awaited.
     */
    private static Activity assessList() {
        Activity manager = open(home("1000001").findViewById(R.id.frg_home_linear_find_manager));
        View assess = manager.findViewById(R.id.manager_btn_Assess);
        waitUntil(assess::isShown);
        Activity list = open(assess);
        waitUntil(() -> visibleText(list).contains("RDAA202631010000000011"));
        return list;
    }

    @Test
    public void ratingIsStoredAndTheClaimThenShowsRated() {
        Activity list = assessList();
        // Claim ...011 is offered for rating here, while ...012 must stay off the list.
        assertTrue(!visibleText(list).contains("RDAA202631010000000012"));
        list.findViewById(R.id.item_assess_btn_assess).performClick();
        // step lets the click build its dialog before the dialog is fetched as the latest one.
        step();
        ((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_assess_radio2)).setChecked(true);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_assess_remark)).setText("理赔员很耐心");
        clickDialog(R.id.dialog_assess_btn_ok);
        confirm("评价成功");
        waitUntil(() -> list.findViewById(R.id.item_assess_text_assess).isShown());
        assertEquals("基本满意", text(list, R.id.item_assess_text_assess));
        // Once rated, the row shows its rating label and hides the rate button.
        assertEquals(View.GONE, list.findViewById(R.id.item_assess_btn_assess).getVisibility());
        JsonObject claim = server.store().find("claims", "registNo", "RDAA202631010000000011");
        // The second radio choice is stored as status 2, and the remark is saved as typed.
        assertEquals("2", Store.str(claim, "status"));
        assertEquals("理赔员很耐心", Store.str(claim, "remark"));
    }

    @Test
    public void ratingAnAlreadyRatedClaimIsRefused() {
        Activity list = assessList();
        // The status is changed after the list loaded, so the row still offers rating while the
        // server already sees the claim as rated.
        server.store().find("claims", "registNo", "RDAA202631010000000011").addProperty("status", "1");
        list.findViewById(R.id.item_assess_btn_assess).performClick();
        step();
        clickDialog(R.id.dialog_assess_btn_ok);
        confirm("该案件已评价");
        // After the refusal, the rate button stays shown.
        assertTrue(list.findViewById(R.id.item_assess_btn_assess).isShown());
    }
}
