/*
 * Tests the manager login screen, reached by a long press on the home share tile, with both
 * password and SMS-code login. A failed login leaves no activity started. A successful login opens
 * MyCustActivity, finishes the login screen, writes a flag-6 entry to integralLog and binds the
 * device's pushUserNo to the manager. With "remember password" ticked, a new start of the login
 * screen shows the saved staff code and password. logged scans integralLog for an entry that
 * matches both fields.
 */
package com.jalnerix.appselfddbx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.JsonElement;
import com.jalnerix.appselfddbx.helper.SalesmanHelper;
import com.zenronix.myphone.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

public class ManagerLoginTest extends SalesTestBase {

    @Test
    public void longPressOnShareTileThenPasswordLoginOpensMyCustAndRemembers() {
        Activity main = launch();
        // the long press is taken, so no click opens 关于 on top
        assertTrue(main.findViewById(R.id.frg_home_linear_weixin).performLongClick());
        Activity login = next();
        assertEquals(ManagerLoginActivity.class, login.getClass());

        type(login, R.id.manager_login_edit_user, "S0001");
        type(login, R.id.manager_login_edit_psw, "654321");
        login.findViewById(R.id.manager_login_btn_login).performClick();
        // The rejection is checked through the toast, and the null peekNextStartedActivity shows
        // that no screen opened.
        waitUntil(() -> "工号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        type(login, R.id.manager_login_edit_psw, "123456");
        ((CheckBox) login.findViewById(R.id.manager_login_cbox_rempsw)).setChecked(true);
        login.findViewById(R.id.manager_login_btn_login).performClick();
        Activity cust = next();
        assertEquals(MyCustActivity.class, cust.getClass());
        assertTrue(login.isFinishing());
        assertTrue(visibleText(cust).contains("我的E栈"));
        // the login is logged (flag 6) and the device's push id bound to the manager
        waitUntil(() -> logged("6", "S0001") && "S0001".equals(Store.str(server.store().find("devices", "imei", IMEI), "pushUserNo")));

        // A fresh login screen reads back what the previous successful login remembered.
        Activity again = start(intent(ManagerLoginActivity.class));
        assertEquals("S0001", text(again, R.id.manager_login_edit_user));
        assertEquals("123456", text(again, R.id.manager_login_edit_psw));
        assertTrue(((CheckBox) again.findViewById(R.id.manager_login_cbox_rempsw)).isChecked());
    }

    @Test
    public void smsCodeLoginTakesOnlyTheCodeSentToTheManager() throws Exception {
        Activity login = start(intent(ManagerLoginActivity.class));
        // Choosing code login swaps the visible groups: the code row is shown and the password row
        // is gone.
        login.findViewById(R.id.manager_login_radiobt_code).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.manager_login_linear_code).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.manager_login_linear_psw).getVisibility());
        tap(login, "获取验证码");
        // Asserted without waiting, so the empty staff code must be refused as soon as the button
        // is tapped.
        assertEquals("客户经理工号不能为空", ShadowToast.getTextOfLatestToast());

        type(login, R.id.manager_login_edit_user, "S0009");
        tap(login, "获取验证码");
        // The unknown staff code is refused with a server-side answer, hence the wait for the
        // toast.
        waitUntil(() -> "工号不存在".equals(ShadowToast.getTextOfLatestToast()));

        type(login, R.id.manager_login_edit_user, "S0002");
        tap(login, "获取验证码");
        waitUntil(() -> visibleText(login).contains("验证码已发送至尾号0002的手机"));
        // smsCode returns the code the server sent to that phone number.
        String code = smsCode("13900000002");
        assertNotNull(code);
        // Once a code is sent, the button shows a countdown that ends in 秒.
        assertTrue(text(login, R.id.manager_login_btn_getcode).endsWith("秒"));

        // Types a code that is sure to differ from the real one: 000001 if the real code is
        // 000000, otherwise 000000.
        type(login, R.id.manager_login_edit_code, code.equals("000000") ? "000001" : "000000");
        login.findViewById(R.id.manager_login_btn_login).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(login, R.id.manager_login_edit_code, code);
        login.findViewById(R.id.manager_login_btn_login).performClick();
        assertEquals(MyCustActivity.class, next().getClass());
        assertEquals("S0002", SalesmanHelper.getUserCode());
        // SMS login sets no remember-password flag.
        assertFalse(SalesmanHelper.isRememberPsw());
    }

    /**
     * Returns true as soon as any integralLog entry has both the flag and the user code, and false
     * if none does.
     */
    private static boolean logged(String flag, String userCode) {
        for (JsonElement e : server.store().list("integralLog")) {
            if (flag.equals(Store.str(e.getAsJsonObject(), "flag")) && userCode.equals(Store.str(e.getAsJsonObject(), "userCode"))) {
                return true;
            }
        }
        return false;
    }
}
