package com.jalnerix.appselfddbx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.jalnerix.appselfddbx.AppTestBase;
import com.zenronix.myphone.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

public class ChannelTest extends AppTestBase {

    /** The manager opens 代理渠道 from 我的E栈 and waits for the current binding. */
    static ChannelActivity channel(String userCode, String comCode, String userName) {
        Activity hub = IntegralTest.managerHub(userCode, comCode, userName);
        tap(hub, "代理渠道");
        ChannelActivity channel = (ChannelActivity) follow(hub);
        // Waiting until resultCode is non-empty lets the binding load finish before a test taps
        // anything.
        waitUntil(() -> channel.resultCode.length() > 0);
        return channel;
    }

    /** Types the agent code into the query dialog and confirms. */
    static void query(ChannelActivity channel, String agentCode) {
        // The select button must come first so that agentDialog is open. query returns without
        // waiting for the server, so each caller waits on the dialog or a toast itself.
        channel.findViewById(R.id.channel_btn_select).performClick();
        channel.agentEdit.setText(agentCode);
        channel.agentDialog.findViewById(R.id.dialog_button_ok).performClick();
    }

    static String selected(Activity screen, int spinner) {
        // String.valueOf turns a missing selection into "null", so an assert fails on that text
        // instead of throwing.
        return String.valueOf(((Spinner) screen.findViewById(spinner)).getSelectedItem());
    }

    static JsonObject binding(String userCode) {
        // Null when the manager has no stored binding, which the last test asserts.
        return server.store().find("channelBindings", "userCode", userCode);
    }

    @Test
    public void managerPicksSourceAndAgreementAndSaves() {
        ChannelActivity channel = channel("S0001", "31010000", "王强");
        assertEquals("代理渠道", text(channel, R.id.top_title));
        Spinner business = (Spinner) channel.findViewById(R.id.channel_spinner_business);
        // Four business sources. Index 1 is saved below as code "1", 个人代理, the source that accepts
        // A1001.
        assertEquals(4, business.getCount());
        business.setSelection(1);
        query(channel, "A1001");
        waitUntil(() -> !channel.agentDialog.isShowing());
        Spinner agreement = (Spinner) channel.findViewById(R.id.channel_spinner_agreement);
        // Three entries once the agent is accepted; index 2 is the agreement picked and saved as
        // XY31010002.
        assertEquals(3, agreement.getCount());
        assertEquals("个人代理驾乘险协议", agreement.getItemAtPosition(2));
        agreement.setSelection(2);
        channel.findViewById(R.id.channel_btn_submit).performClick();
        waitUntil(() -> binding("S0001") != null);
        JsonObject saved = binding("S0001");
        // Joined in this field order, one assert compares the whole saved record: user, agent code
        // and name, source code and name, agreement number and name.
        assertEquals("王强|A1001|孙丽|1|个人代理|XY31010002|个人代理驾乘险协议", String.join("|",
                Store.str(saved, "userName"), Store.str(saved, "agentCode"), Store.str(saved, "agentName"),
                Store.str(saved, "businessSourceCode"), Store.str(saved, "businessSourceName"),
                Store.str(saved, "agreementNo"), Store.str(saved, "agreementName")));
        waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        // opened again, the screen shows the saved binding
        ChannelActivity again = channel("S0001", "31010000", "王强");
        waitUntil(() -> "A1001".equals(text(again, R.id.channel_text_agent)));
        assertEquals("个人代理", selected(again, R.id.channel_spinner_business));
        assertEquals("个人代理驾乘险协议", selected(again, R.id.channel_spinner_agreement));
    }

    @Test
    public void savedBindingIsShownAndSavedAgainWithoutANewQuery() {
        ChannelActivity channel = channel("S0002", "44010000", "赵敏");
        waitUntil(() -> "4S店兼业代理协议".equals(selected(channel, R.id.channel_spinner_agreement)));
        assertEquals("兼业代理", selected(channel, R.id.channel_spinner_business));
        // a business source the agent does not belong to is refused by the server
        ((Spinner) channel.findViewById(R.id.channel_spinner_business)).setSelection(3);
        channel.findViewById(R.id.channel_btn_submit).performClick();
        waitUntil(() -> "该代理人不属于所选业务来源".equals(ShadowToast.getTextOfLatestToast()));
        // The refused save left the stored source code at "2".
        assertEquals("2", Store.str(binding("S0002"), "businessSourceCode"));
        ((Spinner) channel.findViewById(R.id.channel_spinner_business)).setSelection(2);
        channel.findViewById(R.id.channel_btn_submit).performClick();
        waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The second save replaced the binding rather than adding one, so S0002 still has a single
        // record.
        assertEquals(1, server.store().all("channelBindings", "userCode", "S0002").size());
    }

    /** Leaving the loading of the binding, the manager can still query agreements and pick one. */
    @Test
    public void agreementsAreListedWhenTheBindingWasNotLoaded() {
        ChannelActivity channel;
        synchronized (server.store()) { // the stand-in answers only after the user has backed out
            channel = (ChannelActivity) start(intent(ChannelActivity.class).putExtra("userCode", "S0001")
                    .putExtra("comCode", "31010000").putExtra("userName", "王强"));
            ShadowDialog.getLatestDialog().cancel();
            step();
        }
        ((Spinner) channel.findViewById(R.id.channel_spinner_business)).setSelection(1);
        query(channel, "A1001");
        waitUntil(() -> !channel.agentDialog.isShowing());
        assertEquals(3, ((Spinner) channel.findViewById(R.id.channel_spinner_agreement)).getCount());
    }

    @Test
    public void inputChecksAndQueryFailures() {
        ChannelActivity channel = channel("S0001", "31010000", "王强");
        Spinner business = (Spinner) channel.findViewById(R.id.channel_spinner_business);
        // Without a business source, both select and submit stop locally with the same toast, so
        // no wait is needed.
        channel.findViewById(R.id.channel_btn_select).performClick();
        assertEquals("请选择业务来源", ShadowToast.getTextOfLatestToast());
        channel.findViewById(R.id.channel_btn_submit).performClick();
        assertEquals("请选择业务来源", ShadowToast.getTextOfLatestToast());
        // With source 3 chosen but no agent queried, submit now stops on the empty agent code.
        business.setSelection(3);
        channel.findViewById(R.id.channel_btn_submit).performClick();
        assertEquals("代理人代码不能为空", ShadowToast.getTextOfLatestToast());

        // A code of only a space is refused like an empty one, before any request.
        query(channel, " ");
        assertEquals("代理人工号不能为空", ShadowToast.getTextOfLatestToast());
        // The dialog stays open after each refusal, so the code is retyped and confirmed directly
        // rather than through query.
        channel.agentEdit.setText("Z0000");
        channel.agentDialog.findViewById(R.id.dialog_button_ok).performClick();
        waitUntil(() -> "未查询到该代理人".equals(ShadowToast.getTextOfLatestToast()));
        // A1001 exists but is refused under source 3, and the dialog stays open.
        channel.agentEdit.setText("A1001");
        channel.agentDialog.findViewById(R.id.dialog_button_ok).performClick();
        waitUntil(() -> "该代理人不属于所选业务来源".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(channel.agentDialog.isShowing());
        channel.agentDialog.findViewById(R.id.dialog_button_cancel).performClick();
        assertFalse(channel.agentDialog.isShowing());

        // C3001 is accepted under source 3 and closes the dialog. Submit then stops on the missing
        // agreement, and no binding is stored for S0001.
        query(channel, "C3001");
        waitUntil(() -> !channel.agentDialog.isShowing());
        assertEquals("C3001", text(channel, R.id.channel_text_agent));
        channel.findViewById(R.id.channel_btn_submit).performClick();
        assertEquals("请选择代理协议", ShadowToast.getTextOfLatestToast());
        assertEquals(null, binding("S0001"));
    }
}
