/*
 * Handles the current recommender reply: shows the first recommender, or a no-recommender text
 * with the select button when the list is empty.
 */
package com.jalnerix.appselfddbx.activity;

import com.jalnerix.appselfddbx.task.JsonRequestTask;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 当前推荐人应答：有则显示，没有时可绑定，失败时提示原因
 */
class LoadCallback implements JsonRequestTask.Callback {

    private Referee referee;

    LoadCallback(Referee referee) {
        this.referee = referee;
    }

    @Override
    public void onResult(String json) {
        try {
            // A false from readResponse ends handling here.
            if (!referee.readResponse(json)) {
                return;
            }
            // Reads responseJson once readResponse has accepted the reply.
            JSONArray list = referee.responseJson.getJSONObject("data").getJSONArray("recoUserList");
            if (list.length() == 0) {
                referee.refereeText.setText("您还没有推荐人");
                referee.showSelectButton();
            } else {
                // Only the first entry is used; the stored fromUserCode is the value BindCallback
                // later matches against.
                referee.fromUserCode = list.getJSONObject(0).getString("fromUserCode");
                referee.fromUserName = list.getJSONObject(0).getString("fromUserName");
                referee.refereeText.setText("推荐人：" + referee.fromUserName);
            }
        } catch (JSONException e) {
            // A missing data or recoUserList only prints a trace and leaves the text unchanged.
            e.printStackTrace();
        }
    }
}
