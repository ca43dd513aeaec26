/*
 * Tests MyInfoActivity. Fields that already hold a value are locked, empty ones can be edited, and
 * saving sends what was added to the server and to AccountHelper. The first test blanks the plate,
 * area and manager, opens the screen from the me tab and fills them in using LoginTest's pickers.
 * It then saves and checks the customer record and saved account, and checks that the now-filled
 * fields lock and a second save reports no change. The second test checks that an area alone
 * updates the device's comCode.
 */
package com.jalnerix.appselfddbx.activity;

import static com.jalnerix.appselfddbx.activity.LoginTest.chooseArea;
import static com.jalnerix.appselfddbx.activity.LoginTest.pickInDialog;
import static com.jalnerix.appselfddbx.activity.LoginTest.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalnerix.appselfddbx.AppTestBase;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.vo.AccountVO;
import com.zenronix.myphone.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MyInfoTest extends AppTestBase {

    @Test
    public void profileLocksFilledFieldsAndSavesWhatWasAdded() {
        // logged in with a policy number: no plate, and no area, manager or referee yet
        logIn("1000001");
        AccountVO account = AccountHelper.getAccountInfo();
        // Blanks the plate, area and manager so those fields start editable; level 3 and its name
        // are set to check the header.
        account.setLicenseNo("");
        AccountHelper.saveAccountInfo(account);
        AccountHelper.saveComName("");
        AccountHelper.saveComCode("");
        AccountHelper.saveManagerInfo(null);
        AccountHelper.saveCustLevel("3");
        AccountHelper.saveLevelName("金卡会员");
        Activity main = launch();
        main.findViewById(R.id.main_tab_me).performClick();
        step();
        main.findViewById(R.id.frg_me_ll_info).performClick();
        Activity info = next();
        assertEquals(MyInfoActivity.class, info.getClass());
        assertEquals("张伟", text(info, R.id.myinfo_tv_name));
        assertEquals("金卡会员", text(info, R.id.myinfo_tv_level));
        // With level 3 saved, the star row is expected to hold five children.
        assertEquals(5, ((ViewGroup) info.findViewById(R.id.myinfo_star_linear)).getChildCount());
        assertEquals("13800000001", text(info, R.id.myinfo_et_mobile));
        // A null KeyListener means the EditText cannot be typed into. Name and ID number hold
        // values and are locked, while the blanked licence stays editable.
        assertNull(((EditText) info.findViewById(R.id.myinfo_et_name)).getKeyListener());
        assertNull(((EditText) info.findViewById(R.id.myinfo_et_identify)).getKeyListener());
        assertNotNull(((EditText) info.findViewById(R.id.myinfo_et_licence)).getKeyListener());

        type(info, R.id.myinfo_et_licence, "沪A12345");
        chooseArea(info, "北京");
        assertEquals("北京", text(info, R.id.myinfo_tv_area));
        info.findViewById(R.id.myinfo_et_manager).performClick();
        search("S0002");
        // Each search lists its matches in a dialog, and the first row is picked.
        pickInDialog("赵敏", 0);
        info.findViewById(R.id.myinfo_et_referee).performClick();
        search("13700000001");
        pickInDialog("陈静", 0);
        info.findViewById(R.id.myinfo_btn_save).performClick();
        waitUntil(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject customer = server.store().find("customers", "custNo", "1000001");
        assertEquals("S0002", customer.get("usercode").getAsString());
        // The referee is stored as fromUserCode R001 in the customer record, while AccountHelper
        // keeps the referee's name.
        assertEquals("R001", customer.get("fromUserCode").getAsString());
        assertEquals("沪A12345", customer.get("licenceNo").getAsString());
        assertEquals("S0002", AccountHelper.getManagerCode());
        assertEquals("陈静", AccountHelper.getRefereeName());
        assertEquals("北京", AccountHelper.getComName());
        assertEquals("沪A12345", AccountHelper.getLicenceNo());
        // now filled, they are locked; saving again changes nothing
        assertNull(((EditText) info.findViewById(R.id.myinfo_et_licence)).getKeyListener());
        assertFalse(info.findViewById(R.id.myinfo_linear_area).isClickable());
        assertFalse(info.findViewById(R.id.myinfo_et_manager).isClickable());
        info.findViewById(R.id.myinfo_btn_save).performClick();
        // Asserted right after the click without waiting, so the unchanged form is reported at
        // once.
        assertEquals("信息没有变动", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newAreaAloneIsSentWithTheUpdate() {
        logIn("1000001");
        AccountHelper.saveComName("");
        AccountHelper.saveComCode("");
        Activity info = start(intent(MyInfoActivity.class));
        chooseArea(info, "北京");
        info.findViewById(R.id.myinfo_btn_save).performClick();
        waitUntil(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
        // The chosen area is saved as comCode 11000000 on both the device record and
        // AccountHelper.
        assertEquals("11000000", server.store().find("devices", "imei", IMEI).get("comCode").getAsString());
        assertEquals("11000000", AccountHelper.getComCode());
    }
}
