/*
 * Handles a pick in the referee selection dialog. It copies the chosen user's code and name onto
 * the Referee screen, closes the dialog and starts binding through bindReferee.
 */
package com.jalnerix.appselfddbx.activity;

import com.jalnerix.appselfddbx.bean.RecoUserVO;
import com.jalnerix.appselfddbx.view.SingleSelectDialog;

import java.util.List;

/**
 * 选定推荐人：关闭列表并绑定
 */
class RefereeSelectListener implements SingleSelectDialog.IClickHandler {

    private Referee referee;
    private List<RecoUserVO> users;
    private SingleSelectDialog dialog;

    RefereeSelectListener(Referee referee, List<RecoUserVO> users, SingleSelectDialog dialog) {
        this.referee = referee;
        this.users = users;
        this.dialog = dialog;
    }

    @Override
    public void click(int which) {
        // which is used as an index into users, so this must be the same list, in the same order,
        // that filled the dialog.
        referee.fromUserCode = users.get(which).getFromUserCode();
        referee.fromUserName = users.get(which).getFromUserName();
        // Both fields are already set when the dialog closes and binding begins.
        dialog.dismiss();
        referee.bindReferee();
    }
}
