/*
 * Handles the response of a referee lookup by phone number. Gson parses the data object into a
 * search result, and its user list is stored on the Referee screen. An empty list shows a short
 * toast; otherwise the users are offered in a selection dialog.
 */
package com.jalnerix.appselfddbx.activity;

import com.google.gson.Gson;
import com.jalnerix.appselfddbx.bean.RecoUserSearchResVO;
import com.jalnerix.appselfddbx.task.JsonRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按手机号查推荐人的应答：列出查到的推荐人供选择，查不到或失败时提示
 */
class QueryCallback extends JsonRequestTask.DataCallback {

    private Referee referee;

    QueryCallback(Referee referee) {
        super(referee);
        this.referee = referee;
    }

    @Override
    protected void onData(JSONObject object) throws JSONException {
        // Stored on the screen so later steps, such as the selection handler, can use the same
        // list. A missing data object makes getJSONObject throw JSONException, which onData
        // declares.
        referee.recoUsers = new Gson().fromJson(object.getJSONObject("data").toString(),
                RecoUserSearchResVO.class).getRecoUserList();
        if (referee.recoUsers.isEmpty()) {
            referee.showShortToast("未查询到推荐人信息");
        } else {
            referee.showRecoUserDialog(referee.recoUsers);
        }
    }
}
