/*
 * Handles the bind reply: after readResponse accepts it, saves the matching recommender locally
 * and updates the Referee page.
 */
package com.jalnerix.appselfddbx.activity;

import android.view.View;

import com.jalnerix.appselfddbx.bean.RecoUserVO;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.task.JsonRequestTask;

import org.json.JSONException;

/**
 * 绑定推荐人应答：本机记下并显示新推荐人，提示绑定结果
 */
class BindCallback implements JsonRequestTask.Callback {

    private Referee referee;

    BindCallback(Referee referee) {
        this.referee = referee;
    }

    @Override
    public void onResult(String json) {
        try {
            // A false from readResponse ends handling here, as does a JSONException, which is only
            // printed.
            if (!referee.readResponse(json)) {
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Every recoUser whose code equals fromUserCode is passed to saveRefereeInfo; with no
        // match nothing is saved, yet the text below still changes.
        for (RecoUserVO user : referee.recoUsers) {
            if (user.getFromUserCode().equals(referee.fromUserCode)) {
                AccountHelper.saveRefereeInfo(user);
            }
        }
        referee.refereeText.setText("推荐人：" + referee.fromUserName);
        // The select button is hidden once bound, so no second bind is started from this page.
        referee.selectButton.setVisibility(View.GONE);
        referee.showMessage("绑定成功");
    }
}
