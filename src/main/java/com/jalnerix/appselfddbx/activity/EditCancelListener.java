package com.jalnerix.appselfddbx.activity;

import android.view.View;

/**
 * 推荐人手机号输入框的取消
 */
class EditCancelListener implements View.OnClickListener {

    private Referee referee;

    EditCancelListener(Referee referee) {
        this.referee = referee;
    }

    @Override
    public void onClick(View v) {
        referee.dialog.dismiss();
    }
}
