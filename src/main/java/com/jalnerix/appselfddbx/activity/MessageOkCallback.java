package com.jalnerix.appselfddbx.activity;

import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;

/**
 * 推荐人页结果提示（加载失败、绑定结果）的确定：返回上一页
 */
class MessageOkCallback implements ToastAndDialogUtil.OnClickYesListener {

    private Referee referee;

    MessageOkCallback(Referee referee) {
        this.referee = referee;
    }

    @Override
    public void onClickYes() {
        referee.finish();
    }
}
