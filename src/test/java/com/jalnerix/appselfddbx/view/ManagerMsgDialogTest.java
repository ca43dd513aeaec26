/*
 * Tests the help forms a guest sends to manager S0001, reusing ManagerHelpTest's form filling and
 * message lookup. guestManagerScreen links this device's IMEI to S0001 in the server store before
 * opening the screen. sent fills a form, waits for one more message stored for S0001 and checks
 * that it comes from the IMEI with senderType "3". refused expects a toast and no new message.
 * Fields follow each form's order of name, plate and phone, with null where a form has no such
 * field; the message button takes name, phone and text.
 */
package com.jalnerix.appselfddbx.view;

import static com.jalnerix.appselfddbx.activity.ManagerHelpTest.fillDialog;
import static com.jalnerix.appselfddbx.activity.ManagerHelpTest.managerScreen;
import static com.jalnerix.appselfddbx.activity.ManagerHelpTest.messagesTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.jalnerix.appselfddbx.AppTestBase;
import com.jalnerix.appselfddbx.activity.XubaoActivity;
import com.jalnerix.appselfddbx.helper.PolicyHelper;
import com.zenronix.myphone.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The help forms a guest (device linked to S0001) fills in: each flag's sentence and type, and the refusals. */
public class ManagerMsgDialogTest extends AppTestBase {

    private Activity guestManagerScreen() {
        JsonObject device = new JsonObject();
        device.addProperty("imei", IMEI);
        device.addProperty("usercode", "S0001");
        // The link must exist before managerScreen opens, so each test calls this first.
        server.store().list("devices").add(device);
        return managerScreen();
    }

    /** Fills the form, waits for the request and returns the message the stand-in stored. */
    private JsonObject sent(Activity screen, int button, String... fields) {
        // Counting first makes index before point at the new message, so several sends in one test
        // each find their own.
        int before = messagesTo("S0001").size();
        fillDialog(screen, button, fields);
        waitUntil(() -> messagesTo("S0001").size() > before);
        JsonObject m = messagesTo("S0001").get(before);
        assertEquals(IMEI, m.get("sender").getAsString());
        assertEquals("3", m.get("senderType").getAsString());
        return m;
    }

    /** Fills the form and checks it is refused with the toast, sending nothing. */
    private void refused(Activity screen, int button, String toast, String... fields) {
        int before = messagesTo("S0001").size();
        fillDialog(screen, button, fields);
        // A refused form sends no request, so one step is enough to see the toast.
        step();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(before, messagesTo("S0001").size());
    }

    @Test
    public void eachFormSendsItsSentenceUnderItsType() {
        Activity screen = guestManagerScreen();
        // The renewal form gives pushType 6 and a sentence built from name, plate and phone.
        JsonObject m = sent(screen, R.id.manager_img_helpXubao, "李雷", "沪C54321", "13912345678");
        assertEquals("6", m.get("pushType").getAsString());
        assertEquals("我是【李雷】，我的车辆【沪C54321】需要续保，我的手机号码为【13912345678】，请联系为我办理续保。", m.get("pushContent").getAsString());
        // The claim form has no name field, so its sentence starts from the plate, under pushType
        // 7.
        m = sent(screen, R.id.manager_img_helpClaim, "苏E88888", null, "13912345678");
        assertEquals("7", m.get("pushType").getAsString());
        assertEquals("我的车辆【苏E88888】需要处理保险事故，我的手机号码为【13912345678】，请联系为我办理。", m.get("pushContent").getAsString());
        m = sent(screen, R.id.manager_img_helpProgress, "韩梅梅", "京N1234D", "15012345678");
        assertEquals("8", m.get("pushType").getAsString());
        assertEquals("我是【韩梅梅】，我的车辆【京N1234D】需要查询理赔进度，我的手机号码为【15012345678】，请联系为我办理。",
                m.get("pushContent").getAsString());
        // The product-choice form has no plate, which gives pushType 9 and a shorter sentence.
        m = sent(screen, R.id.manager_img_helpChoice, "韩梅梅", null, "15012345678");
        assertEquals("9", m.get("pushType").getAsString());
        assertEquals("我是【韩梅梅】，我的手机号码为【15012345678】，请帮我购选保险产品。", m.get("pushContent").getAsString());
    }

    @Test
    public void formsWithAnEmptyPartOrAMalformedPlateOrPhoneAreRefused() {
        Activity screen = guestManagerScreen();
        refused(screen, R.id.manager_img_helpXubao, "请输入完整信息", "", "沪C54321", "13912345678");
        // 沪C543 is too short for a plate; AC54321 below lacks the leading province character.
        refused(screen, R.id.manager_img_helpXubao, "车牌号格式不正确", "李雷", "沪C543", "13912345678");
        // Ten digits is one short of a phone number; 23912345678 below differs from a valid number
        // only in its first digit.
        refused(screen, R.id.manager_img_helpXubao, "手机号格式不正确", "李雷", "沪C54321", "1391234567");
        refused(screen, R.id.manager_img_helpClaim, "车牌号格式不正确", "AC54321", null, "13912345678");
        refused(screen, R.id.manager_img_helpProgress, "请输入完整信息", "李雷", "", "13912345678");
        refused(screen, R.id.manager_img_helpChoice, "手机号格式不正确", "李雷", null, "23912345678");
        // For the message button the fields are name, phone and text, so the empty text and the
        // short phone 139123 are refused.
        refused(screen, R.id.manager_btn_Message, "请输入完整信息", "李雷", "13912345678", "");
        refused(screen, R.id.manager_btn_Message, "手机号格式不正确", "李雷", "139123", "退保");
    }

    @Test
    public void aRequestToAnUnknownManagerFailsTheHandshake() {
        Activity screen = guestManagerScreen();
        // Renaming the manager leaves S0001 unknown to the server, so the request fails with 握手失败
        // and nothing is stored.
        server.store().find("managers", "usercode", "S0001").addProperty("usercode", "S0009");
        fillDialog(screen, R.id.manager_img_helpChoice, "李雷", null, "13912345678");
        waitUntil(() -> visibleText(screen).contains("握手失败"));
        assertTrue(messagesTo("S0001").isEmpty());
    }

    @Test
    public void customerWithoutCachedPoliciesAsksRenewalThroughTheFormAndTheScreenCloses() {
        logInWithPolicies("1000001");
        PolicyHelper.insertPolicy(RuntimeEnvironment.getApplication(), "");
        Activity xubao = start(intent(XubaoActivity.class).putExtra("flag", "flag_help"));
        // The first confirmation sends the renewal request, built from the logged-in customer's
        // name, plate and phone.
        clickDialog(R.id.dialog_bt_positive);
        waitUntil(() -> visibleText(xubao).contains("已经成功向客户经理发送请求。"));
        assertEquals("我是【张伟】，我的车辆【沪A12345】需要续保，我的手机号码为【13800000001】，请联系为我办理续保。",
                messagesTo("S0001").get(0).get("pushContent").getAsString());
        // The second confirmation closes the success notice and finishes the screen.
        clickDialog(R.id.dialog_bt_positive);
        assertTrue(xubao.isFinishing());
    }
}
