/*
 * Robolectric tests of the registration screen: the form's policy data is confirmed first, which
 * reveals the registration section, then an SMS code is requested and entered, and the same sure
 * button registers. Codes are read back from the test server with smsCode. Results are checked
 * both in AccountHelper's local values and in the store's devices and customers records. Because
 * the sure button first confirms the policy and later registers, askCode must run before the code
 * is typed.
 */
package com.jalnerix.appselfddbx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.jalnerix.appselfddbx.AppTestBase;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.zenronix.myphone.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The other version's 关联我的保单 (RegisterActivity): confirm the policy, get an SMS code, register. */
public class OvRegisterTest extends AppTestBase {

    /** Confirms the policy the form names and asks a code for the mobile, until the screen has the answer. */
    static void askCode(Activity screen, String mobile) {
        // The first press checks the policy data; on success the registration layout shows.
        screen.findViewById(R.id.register_btn_sure).performClick();
        waitUntil(() -> screen.findViewById(R.id.register_layout_register).isShown());
        type(screen, R.id.register_edit_mobile, mobile);
        screen.findViewById(R.id.register_btn_get_verification).performClick();
        // The code is sent asynchronously; the success toast marks the answer.
        waitUntil(() -> "验证码发送成功，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A wrong code is refused and the code can be asked again; the texted code registers and links the policies. */
    @Test
    public void personRegistersWithTheTextedCodeAndIsLinkedToTheirPolicies() {
        Activity screen = start(intent(RegisterActivity.class));
        type(screen, R.id.register_edit_customer, "张伟");
        type(screen, R.id.register_edit_identify_num, "310101198501012318");
        type(screen, R.id.register_edit_carnumber, "沪A12345");
        askCode(screen, "13800000066");
        // The code button stays disabled while a code is pending.
        assertFalse(screen.findViewById(R.id.register_btn_get_verification).isEnabled());
        String code = smsCode("13800000066");
        // Chooses a wrong code that differs from the texted one, whichever that is.
        type(screen, R.id.register_edit_verification, code.equals("000000") ? "111111" : "000000");
        screen.findViewById(R.id.register_btn_sure).performClick();
        confirm("验证码错误，请重新输入");
        // A wrong code registers nothing: no local customer number and no custNo on the stored
        // device. The code button is reset, so a new code can be asked.
        assertEquals("", AccountHelper.getCustNo());
        assertEquals("免费获取验证码", text(screen, R.id.register_btn_get_verification));
        assertFalse(server.store().find("devices", "imei", IMEI).has("custNo"));

        type(screen, R.id.register_edit_verification, code);
        screen.findViewById(R.id.register_btn_sure).performClick();
        confirm("注册成功,开始获取保单信息");
        assertTrue(screen.isFinishing());
        // Registration links the first policy and its company; the manager code arrives later,
        // hence the wait.
        assertEquals("1000001", AccountHelper.getCustNo());
        assertEquals("PDAA202631010000000101", AccountHelper.getPolicyNo());
        assertEquals("31010000", AccountHelper.getComCode());
        waitUntil(() -> "S0001".equals(AccountHelper.getManagerCode()));
        JsonObject device = server.store().find("devices", "imei", IMEI);
        assertEquals("1000001", device.get("custNo").getAsString());
        // The customer's stored mobile becomes the registering number.
        assertEquals("13800000066", server.store().find("customers", "custNo", "1000001").get("mobile").getAsString());
    }

    @Test
    public void policyDataIsCheckedBeforeAnyCode() {
        Activity screen = start(intent(RegisterActivity.class));
        screen.findViewById(R.id.register_btn_sure).performClick();
        // An empty form is refused on the customer name first.
        assertEquals("客户名称不能为空", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.register_edit_customer, "张伟");
        type(screen, R.id.register_edit_identify_num, "310101198501012318");
        // A plate with no matching policy gives the not-found dialog and keeps the registration
        // section hidden.
        type(screen, R.id.register_edit_carnumber, "沪A99999");
        screen.findViewById(R.id.register_btn_sure).performClick();
        confirm("未查询到保单信息");
        assertFalse(screen.findViewById(R.id.register_layout_register).isShown());
    }

    @Test
    public void companyRegistersByPolicyNumberWithARefereeFoundByMobile() {
        Activity screen = start(intent(RegisterActivity.class));
        screen.findViewById(R.id.register_select_enterprise).performClick();
        // Switching to enterprise hides the personal fields; name, code and policy number are used
        // instead.
        assertFalse(screen.findViewById(R.id.register_edit_customer).isShown());
        type(screen, R.id.register_edit_enterprise, "上海恒通物流有限公司");
        type(screen, R.id.register_edit_code, "913101157031234567");
        type(screen, R.id.register_edit_policy, "PDAA202631010000000505");
        askCode(screen, "13800000077");
        type(screen, R.id.register_edit_verification, smsCode("13800000077"));
        // The referee mobile resolves to manager S0002, stored as the new customer's usercode.
        type(screen, R.id.register_edit_referees, "13900000002");
        screen.findViewById(R.id.register_btn_sure).performClick();
        confirm("注册成功");
        // The company is registered as customer 1000003 and its name is kept locally.
        assertEquals("1000003", AccountHelper.getCustNo());
        assertEquals("上海恒通物流有限公司", AccountHelper.getCustName());
        assertEquals("S0002", server.store().find("customers", "custNo", "1000003").get("usercode").getAsString());
        waitUntil(() -> "S0002".equals(AccountHelper.getManagerCode()));
    }
}
