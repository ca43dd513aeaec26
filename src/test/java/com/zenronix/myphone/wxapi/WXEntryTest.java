/*
 * Checks what the app asks the WeChat SDK to share and how WXEntryActivity handles WeChat's reply.
 * watchWeChat collects each SendMessageToWX request the app hands to the SDK, so the tests can
 * read its scene, transaction and message. answer builds the intent a reply arrives in, starts
 * WXEntryActivity with it and runs one step. Each reply shows a toast for its error code, and only
 * a successful campaign share is recorded on the server under shares.
 */
package com.zenronix.myphone.wxapi;

import static com.jalnerix.appselfddbx.activity.ServiceCardTest.meTab;
import static com.jalnerix.appselfddbx.activity.ServiceCardTest.serviceTabJs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonObject;
import com.jalnerix.appselfddbx.AppTestBase;
import com.jalnerix.appselfddbx.app.Constant;
import com.jalnerix.appselfddbx.jsinterfaces.JsObject;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.zenronix.myphone.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Sharing to WeChat. WeChat is another program: the requests the app hands the
 * WeChat SDK are checked, and WXEntryActivity gets the answer WeChat would send.
 */
public class WXEntryTest extends AppTestBase {

    @Test
    public void appIsSharedToMoments() throws Exception {
        Activity me = meTab();
        // Collecting must start before the click, since the request is read right after it without
        // waiting.
        List<SendMessageToWX.Req> sent = watchWeChat();
        me.findViewById(R.id.frg_me_ll_share).performClick();
        SendMessageToWX.Req req = sent.get(0);
        // checkArgs is the SDK's own validation of the request.
        assertTrue(req.checkArgs());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals(Constant.getWXShareUrl(), ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertNotNull(req.message.thumbData);

        // The entry screen finishes after handling the reply, and the app share leaves the shares
        // list empty even on success.
        assertTrue(answer(req.transaction, BaseResp.ErrCode.ERR_OK).isFinishing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.store().list("shares").size());
    }

    @Test
    public void campaignShareIsRecordedOnlyWhenWeChatSaysOk() throws Exception {
        logIn("1000001");
        JsObject js = serviceTabJs();
        List<SendMessageToWX.Req> sent = watchWeChat();
        // actionID names the campaign; both the transaction and the server's share record carry
        // it.
        String campaign = "{\"url\":\"" + server.url() + "/report/html/spring.html?a=1\",\"title\":\"春季安全驾驶\","
                + "\"actionID\":\"ACT2025SPRING\",\"imgUrl\":\"" + server.url() + "/files/ad_renewal.png\"}";

        fromPage(() -> js.sharetoWeChat(campaign));
        // The popup's session item shares to a chat; the timeline item below shares to Moments.
        popup(R.id.pop_share_tv_session).performClick();
        // Here the request arrives asynchronously, unlike the app share above, so the test waits
        // for it.
        waitUntil(() -> sent.size() == 1);
        SendMessageToWX.Req toFriend = sent.get(0);
        assertTrue(toFriend.checkArgs());
        assertEquals(SendMessageToWX.Req.WXSceneSession, toFriend.scene);
        // The transaction begins with a fixed prefix and the actionID, and the same transaction
        // comes back in the reply.
        assertTrue(toFriend.transaction.startsWith("OPENID_520-ACT2025SPRING-"));
        assertEquals("春季安全驾驶", toFriend.message.title);
        assertNotNull(toFriend.message.thumbData);
        answer(toFriend.transaction, BaseResp.ErrCode.ERR_USER_CANCEL);
        // A cancelled share records nothing; the list holds one entry only after the OK reply
        // below.
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());

        fromPage(() -> js.sharetoWeChat(campaign));
        popup(R.id.pop_share_tv_timeline).performClick();
        waitUntil(() -> sent.size() == 2);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.get(1).scene);
        answer(sent.get(1).transaction, BaseResp.ErrCode.ERR_OK);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The record is written asynchronously after the OK reply, with the campaign code,
        // customer number, IMEI and platform.
        waitUntil(() -> server.store().list("shares").size() == 1);
        JsonObject share = server.store().list("shares").get(0).getAsJsonObject();
        assertEquals("ACT2025SPRING", share.get("activityCode").getAsString());
        assertEquals("1000001", share.get("userId").getAsString());
        assertEquals(IMEI, share.get("imei").getAsString());
        assertEquals("weixin", share.get("toPlatform").getAsString());
    }

    private static View popup(int id) {
        // Items are looked up in the latest PopupWindow the app showed.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** WeChat's answer to a request, delivered to WXEntryActivity as WeChat sends it. */
    private static Activity answer(String transaction, int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        resp.transaction = transaction;
        Bundle bundle = new Bundle();
        // toBundle writes the reply's fields, errCode and transaction among them, as the extras
        // WXEntryActivity reads.
        resp.toBundle(bundle);
        // The checksum extra below takes this same content together with the SDK version and
        // package given beside it, so all of them must change together.
        String content = "weixin://sendresp?appid=" + Constant.APP_ID;
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), WXEntryActivity.class.getName())
                .putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
        Activity entry = start(intent);
        // One step lets the activity handle the reply before the test reads the toast.
        step();
        return entry;
    }
}
