/*
 * Tests ManagerActivity's handling of a customer's manager: showing and calling the linked one,
 * and linking by staff code, by a phone shared by two managers or by a scanned code. It also
 * checks that unknown ones are refused. Each link is checked in the customer's store record
 * through managerOf, and some tests also check the device record and AccountHelper. managerScreen
 * waits until loading ends. confirm waits for the offer, taps 确定 and waits for the new name line.
 * enterManager and scan come from PolicyTest.
 */
package com.jalnerix.appselfddbx.activity;

import static com.jalnerix.appselfddbx.activity.PolicyTest.enterManager;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.jalnerix.appselfddbx.AppTestBase;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.zenronix.myphone.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ManagerTest extends AppTestBase {

    private static Activity managerScreen() {
        Activity screen = start(intent(ManagerActivity.class));
        // Waits only for the loading text to go, so it works whether or not the customer has a
        // manager.
        waitUntil(() -> !visibleText(screen).contains("正在初始化客户经理信息"));
        return screen;
    }

    private static String managerOf(String custNo) {
        // Returns the customer's usercode. An empty string means no manager is linked, as
        // unknownManagerRefused expects.
        return server.store().find("customers", "custNo", custNo).get("usercode").getAsString();
    }

    /** Confirms the offered manager and waits until the screen shows them. */
    private static void confirm(Activity screen, String offer, String shown) {
        waitUntil(() -> visibleText(screen).contains(offer));
        tap(screen, "确定");
        waitUntil(() -> visibleText(screen).contains(shown));
    }

    /** The linked manager shows on opening, and 呼叫 dials them. */
    @Test
    public void myManagerShownAndCalled() {
        logIn("1000001");
        // With the saved manager info cleared, the test checks that the screen still shows S0001
        // and saves it again.
        AccountHelper.saveManagerInfo(null);
        Activity screen = managerScreen();
        waitUntil(() -> visibleText(screen).contains("王强 | 13900000001"));
        assertEquals("S0001", AccountHelper.getManagerCode());
        screen.findViewById(R.id.manager_btn_call).performClick();
        // Calling dials at once: the started intent is ACTION_CALL with a tel: URI holding the
        // manager's phone.
        Intent call = nextScreen();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());
    }

    /** Linking by staff code changes the manager the stand-in keeps and the screen shows. */
    @Test
    public void linkByStaffCode() {
        logIn("1000002");
        Activity screen = managerScreen();
        // Customer 1000002 has no manager, so the find button is shown.
        assertTrue(screen.findViewById(R.id.manager_btn_find).isShown());
        screen.findViewById(R.id.manager_btn_find).performClick();
        enterManager(screen, "S0002");
        confirm(screen, "是否选择 赵敏(S0002)为客户经理?", "赵敏 | 13900000002");
        assertEquals("客户经理修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("S0002", managerOf("1000002"));
        // A link updates three places: the customer record, the device record and AccountHelper.
        // The screen also sets RESULT_OK for its caller.
        assertEquals("S0002", server.store().find("devices", "imei", IMEI).get("usercode").getAsString());
        assertEquals("S0002", AccountHelper.getManagerCode());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /** A phone shared by two managers offers both to choose from. */
    @Test
    public void linkByPhoneChoosingAmongSeveral() {
        logIn("1000002");
        Activity screen = managerScreen();
        screen.findViewById(R.id.manager_btn_find).performClick();
        enterManager(screen, "13900000003");
        waitUntil(() -> visibleText(screen).contains("选择客户经理"));
        ListView names = top(screen).findViewById(R.id.single_dialog_listview);
        // The phone matches two managers, so the choice list has two rows. tapRow(names, 1) picks
        // the second one, S0004.
        assertEquals(2, names.getAdapter().getCount());
        tapRow(names, 1);
        tap(screen, "确定");
        confirm(screen, "是否选择 刘洋(S0004)为客户经理?", "刘洋 | 13900000003");
        assertEquals("S0004", managerOf("1000002"));
    }

    /** The scanned code of a manager links them. */
    @Test
    public void linkByQrScan() {
        logIn("1000002");
        Activity screen = managerScreen();
        screen.findViewById(R.id.manager_btn_find).performClick();
        PolicyTest.scan(screen, "S0003");
        // S0003 shows the same name and phone as S0004, so only the staff code in the offer tells
        // them apart.
        confirm(screen, "是否选择 刘洋(S0003)为客户经理?", "刘洋 | 13900000003");
        assertEquals("S0003", managerOf("1000002"));
    }

    /** An unknown staff code or phone is refused with the stand-in's message; nothing is linked. */
    @Test
    public void unknownManagerRefused() {
        logIn("1000002");
        Activity screen = managerScreen();
        screen.findViewById(R.id.manager_btn_find).performClick();
        enterManager(screen, "S9999");
        // Staff-code and phone lookups fail with different toasts, and each is awaited in turn.
        waitUntil(() -> "未查询到客户经理，请核对工号".equals(ShadowToast.getTextOfLatestToast()));
        enterManager(screen, "13911112222");
        waitUntil(() -> "没有查询到相关的客户经理信息".equals(ShadowToast.getTextOfLatestToast()));
        // After both failures, the customer's usercode is still empty.
        assertEquals("", managerOf("1000002"));
        assertTrue(screen.findViewById(R.id.manager_btn_find).isShown());
    }
}
