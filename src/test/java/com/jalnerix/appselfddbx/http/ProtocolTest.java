/*
 * Sends real requests through the app's request stack to the test server and checks what reaches a
 * RequestTaskListener. Answer stores each callback's arguments, and the tests poll those fields
 * with waitUntil because replies arrive asynchronously. Three outcomes are covered. A data reply
 * carries the ad JSON. A request for an unknown function and method fails with code "0" and the
 * server's text. A stale login token gets code "9" and the relogin dialog on the screen.
 */
package com.jalnerix.appselfddbx.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalnerix.appselfddbx.AppTestBase;
import com.jalnerix.appselfddbx.activity.MyMembershipCardActivity;
import com.jalnerix.appselfddbx.api.CusselfApi;
import com.jalnerix.appselfddbx.bean.DataVO;
import com.jalnerix.appselfddbx.bean.HeadVO;
import com.jalnerix.appselfddbx.bean.JsonVO;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.vo.AccountVO;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** A call goes through CusselfApi, RequestAsyncTask and AndroidHttpServer to the stand-in and back. */
public class ProtocolTest extends AppTestBase {

    /** Records what the task hands its listener. */
    static class Answer implements RequestTaskListener {
        /**
         * Each field stays null until its callback runs; the tests poll for non-null.
         */
        String data;
        String failCode;
        String failMessage;

        @Override
        public void taskOnPreExecute() {
        }

        @Override
        public void taskOnPostSuccess(String data, String message) {
            // The message argument is dropped; only the data string is checked.
            this.data = data;
        }

        @Override
        public void taskOnPostFail(String stats, String s) {
            failCode = stats;
            failMessage = s;
        }
    }

    @Test
    public void successBringsTheDataToTheListener() throws Exception {
        Activity screen = Robolectric.setupActivity(MyMembershipCardActivity.class);
        Answer answer = new Answer();
        new CusselfApi(screen).getAdUrl(answer);
        waitUntil(() -> answer.data != null);
        assertTrue(answer.data.contains("车险续保季：续保享积分"));
        // The image URL in the data is absolute, built on the test server's own base URL.
        assertEquals(server.url() + "/files/ad_renewal.png", new JSONObject(answer.data)
                .getJSONArray("carProductUrlList").getJSONObject(0).getString("imageUrl"));
    }

    @Test
    public void failureAnswerReachesTaskOnPostFailWithItsMessage() {
        Activity screen = Robolectric.setupActivity(MyMembershipCardActivity.class);
        HeadVO head = new HeadVO();
        head.setFunction("qAndroidNoSuchAction");
        // No such function and method exist on the server, so it answers with failure code "0" and
        // names both in the message.
        head.setMethod("noSuchMethod");
        JsonVO json = new JsonVO();
        json.setHead(head);
        json.setData(new DataVO());
        Answer answer = new Answer();
        new RequestAsyncTask(screen, json, answer).execute();
        waitUntil(() -> answer.failCode != null);
        assertEquals("0", answer.failCode);
        assertEquals("未知的请求：qAndroidNoSuchAction.noSuchMethod", answer.failMessage);
    }

    @Test
    public void expiredLoginShowsTheReloginDialog() {
        // The server now holds T-NEW while the app saves T-OLD below, so the token the request
        // carries no longer matches.
        server.store().find("customers", "custNo", "1000001").addProperty("loginToken", "T-NEW");
        AccountVO account = new AccountVO();
        account.setCustNo("1000001");
        account.setCustName("张伟");
        AccountHelper.saveAccountInfo(account);
        AccountHelper.saveLoginToken("T-OLD");
        Activity screen = Robolectric.setupActivity(MyMembershipCardActivity.class);
        Answer answer = new Answer();
        new CusselfApi(screen).getAdUrl(answer);
        waitUntil(() -> answer.failCode != null);
        assertEquals("9", answer.failCode);
        // Besides the code, the expired login puts the relogin dialog on the calling screen.
        assertTrue(visibleText(screen).contains("用户登录信息失效，请重新登录，谢谢!"));
    }
}
