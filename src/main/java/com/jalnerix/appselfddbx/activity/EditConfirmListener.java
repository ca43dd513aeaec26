/*
 * Confirm handler for the recommender mobile dialog: validates the number, closes the dialog, then
 * queries by that number.
 */
package com.jalnerix.appselfddbx.activity;

import android.view.View;
import android.widget.EditText;

import com.jalnerix.appselfddbx.utils.EtUtil;

/**
 * 推荐人手机号输入框的确定：关闭输入框并按手机号查询推荐人
 */
class EditConfirmListener implements View.OnClickListener {

    private Referee referee;
    private EditText mobile;

    EditConfirmListener(Referee referee, EditText mobile) {
        this.referee = referee;
        this.mobile = mobile;
    }

    @Override
    public void onClick(View v) {
        // When checkInput fails, the dialog stays open and no query is sent.
        if (EtUtil.checkInput(referee, mobile, "推荐人手机号")) {
            // The dialog is dismissed before the query starts.
            referee.dialog.dismiss();
            referee.queryRecoUser(EtUtil.getText(mobile));
        }
    }
}
