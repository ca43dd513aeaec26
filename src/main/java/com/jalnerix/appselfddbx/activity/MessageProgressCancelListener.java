package com.jalnerix.appselfddbx.activity;

import android.content.DialogInterface;

/**
 * 取消加载圈即关闭消息页
 */
class MessageProgressCancelListener implements DialogInterface.OnCancelListener {

    private final MessageContent act;

    MessageProgressCancelListener(MessageContent act) {
        this.act = act;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        act.finish();
    }
}
