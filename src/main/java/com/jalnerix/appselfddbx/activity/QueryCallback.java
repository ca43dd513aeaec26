package com.jalnerix.appselfddbx.activity;

import com.google.gson.Gson;
import com.jalnerix.appselfddbx.bean.RecoUserSearchResVO;
import com.jalnerix.appselfddbx.task.JsonRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按手机号查推荐人的应答：列出查到的推荐人供选择，查不到或失败时提示
 */
class QueryCallback implements JsonRequestTask.Callback {

    private Referee referee;

    QueryCallback(Referee referee) {
        this.referee = referee;
    }

    @Override
    public void onResult(String json) {
        try {
            JSONObject object = new JSONObject(json);
            JSONObject result = object.getJSONObject("result");
            if (!"1".equals(result.getString("code"))) {
                referee.showShortToast(result.getString("message"));
                return;
            }
            referee.recoUsers = new Gson().fromJson(object.getJSONObject("data").toString(),
                    RecoUserSearchResVO.class).getRecoUserList();
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        if (referee.recoUsers.isEmpty()) {
            referee.showShortToast("未查询到推荐人信息");
        } else {
            referee.showRecoUserDialog(referee.recoUsers);
        }
    }
}
