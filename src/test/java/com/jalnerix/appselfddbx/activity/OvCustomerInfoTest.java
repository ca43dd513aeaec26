/*
 * Robolectric tests of a customer-information flow: an info screen that opens a personal-data
 * editor for a result, that editor opening an area grid for a result, the grid used on its own,
 * and a referee-binding screen. Results are relayed by hand: the test starts the intent that the
 * shadow recorded, and once the child finishes it feeds the child's result code and intent to the
 * parent's receiveResult. Each check runs from what the screen shows, to the customer record in
 * the server store read through stored, to the values AccountHelper keeps locally, some of which
 * update later and are awaited.
 */
package com.jalnerix.appselfddbx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalnerix.appselfddbx.AppTestBase;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.zenronix.myphone.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The other version's 个人信息 (CustomerInformation) with 个人资料 (CustomerData), area picker (CheckArea) and 推荐人 (Referee). */
public class OvCustomerInfoTest extends AppTestBase {

    /**
     * Clicks the grid cell whose adapter item equals name, passing i as both position and id, and
     * fails the test if no item matches; the adapter is awaited first because the areas load
     * asynchronously.
     */
    static void pick(Activity area, String name) {
        AdapterView<?> grid = (AdapterView<?>) area.findViewById(R.id.area_gridview);
        waitUntil(() -> grid.getAdapter() != null);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(grid.getAdapter().getItem(i))) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    /**
     * Reads the customer record from the test server's store, so checks see what was sent rather
     * than what the screen shows.
     */
    static JsonObject stored(String custNo) {
        return server.store().find("customers", "custNo", custNo);
    }

    @Test
    public void customerChangesMobileAndAreaAndTheStandInKeepsThem() {
        logIn("1000001");
        // The integral and level extras are handed on to the data screen, which shows 120 and the
        // level row.
        Activity info = start(intent(CustomerInformation.class)
                .putExtra("integral", "120").putExtra("level", "3").putExtra("imei", IMEI));
        assertEquals("个人信息", text(info, R.id.top_title));
        info.findViewById(R.id.ll_my_information).performClick();
        // The info screen opens the data screen for a result; the recorded intent is started
        // manually.
        ShadowActivity.IntentForResult asked = shadowOf(info).getNextStartedActivityForResult();
        Activity data = start(asked.intent);
        waitUntil(() -> "13800000001".equals(text(data, R.id.user_mobile)));
        assertEquals("张伟", text(data, R.id.cust_name));
        assertEquals("120", text(data, R.id.info_text_integral));
        assertTrue(data.findViewById(R.id.info_linear_level).isShown());
        assertEquals("沪A12345", text(data, R.id.user_licence));

        // Opened from the data screen, the picker shows no confirm button and finishes as soon as
        // an area is picked; the relayed result fills the area field.
        data.findViewById(R.id.check_area).performClick();
        ShadowActivity.IntentForResult areaAsked = shadowOf(data).getNextStartedActivityForResult();
        Activity area = start(areaAsked.intent);
        assertFalse(area.findViewById(R.id.btn_yes).isShown());
        pick(area, "广州");
        assertTrue(area.isFinishing());
        shadowOf(data).receiveResult(areaAsked.intent, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        assertEquals("广州", text(data, R.id.user_area));

        // Saving sends the new mobile and the picked area's company code, 44010000 for 广州 in this
        // fixture.
        type(data, R.id.user_mobile, "13800000088");
        data.findViewById(R.id.btn_sure).performClick();
        confirm("修改成功");
        assertTrue(data.isFinishing());
        assertEquals("13800000088", stored("1000001").get("mobile").getAsString());
        assertEquals("44010000", stored("1000001").get("comCode").getAsString());
        // The local area name updates asynchronously and is awaited, while the local mobile is
        // already updated at that point.
        waitUntil(() -> "广州".equals(AccountHelper.getComName()));
        assertEquals("13800000088", AccountHelper.getCustMobile());
        // Relaying the data screen's result makes the info screen set result code 789.
        shadowOf(info).receiveResult(asked.intent, shadowOf(data).getResultCode(), shadowOf(data).getResultIntent());
        assertEquals(789, shadowOf(info).getResultCode());
    }

    @Test
    public void onlyChangedValidDataIsSent() {
        logIn("1000002");
        Activity data = start(intent(CustomerData.class).putExtra("imei", IMEI));
        waitUntil(() -> "李娜".equals(text(data, R.id.user_name)));
        // Clears the toasts from loading so the count below sees only the save click.
        ShadowToast.reset();
        // With nothing changed, save sends nothing, shows no toast and leaves the screen open.
        data.findViewById(R.id.btn_sure).performClick();
        step();
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(data.isFinishing());

        // The empty area is reported before the short mobile; once an area is typed, the mobile
        // format is refused, and the stored number stays unchanged.
        type(data, R.id.user_mobile, "1380000");
        data.findViewById(R.id.btn_sure).performClick();
        assertEquals("所属区域不能为空", ShadowToast.getTextOfLatestToast());
        type(data, R.id.user_area, "广州");
        data.findViewById(R.id.btn_sure).performClick();
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000002", stored("1000002").get("mobile").getAsString());
    }

    @Test
    public void areaPickedOnItsOwnIsSavedForTheCustomer() {
        logIn("1000002");
        // Opened directly, the picker shows a confirm button and does not finish on a pick.
        Activity area = start(intent(CheckArea.class));
        waitUntil(() -> ((AdapterView<?>) area.findViewById(R.id.area_gridview)).getAdapter() != null);
        // Confirming with nothing picked opens a dialog asking for an area, dismissed with its
        // positive button.
        area.findViewById(R.id.btn_yes).performClick();
        assertTrue(visibleText(area).contains("请选择地区。"));
        clickDialog(R.id.dialog_bt_positive);
        pick(area, "北京");
        assertFalse(area.isFinishing());
        area.findViewById(R.id.btn_yes).performClick();
        waitUntil(area::isFinishing);
        // Confirming saves code 11000000 for 北京 both in the store and locally, and returns the
        // name as the area extra.
        assertEquals("11000000", stored("1000002").get("comCode").getAsString());
        assertEquals("11000000", AccountHelper.getComCode());
        assertEquals("北京", shadowOf(area).getResultIntent().getStringExtra("area"));
    }

    @Test
    public void customerWithoutRefereeBindsOneFoundByMobile() {
        logIn("1000002");
        Activity referee = start(intent(Referee.class).putExtra("imei", IMEI));
        waitUntil(() -> "您还没有推荐人".equals(text(referee, R.id.referee)));
        referee.findViewById(R.id.select).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edit_reference)).setText("13700000009");
        // A mobile with no match gives the not-found toast.
        clickDialog(R.id.dialog_button_ok);
        waitUntil(() -> "未查询到推荐人信息".equals(ShadowToast.getTextOfLatestToast()));

        referee.findViewById(R.id.select).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edit_reference)).setText("13700000001");
        clickDialog(R.id.dialog_button_ok);
        // A known mobile opens a single-choice list of matching referees; the first is picked and
        // confirmed.
        waitUntil(() -> visibleText(referee).contains("陈静"));
        AdapterView<?> list = (AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.single_dialog_listview);
        list.performItemClick(list.getChildAt(0), 0, 0);
        clickDialog(R.id.single_dialog_btn_ok);
        confirm("绑定成功");
        assertTrue(referee.isFinishing());
        // Binding stores the referee's code R001 as fromUserCode and keeps it locally.
        assertEquals("R001", stored("1000002").get("fromUserCode").getAsString());
        assertEquals("R001", AccountHelper.getRefereeCode());

        Activity again = start(intent(Referee.class).putExtra("imei", IMEI));
        waitUntil(() -> "推荐人：陈静".equals(text(again, R.id.referee)));
        // Once a referee is bound, a new screen shows the name and no select button.
        assertFalse(again.findViewById(R.id.select).isShown());
    }
}
