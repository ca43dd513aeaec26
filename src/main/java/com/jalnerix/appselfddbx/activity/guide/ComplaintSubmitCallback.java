/*
 * Handles the complaint submit response. The screen parses it, its message always shows as a
 * toast, and the screen finishes only when resultCode is "1".
 */
package com.jalnerix.appselfddbx.activity.guide;

import com.jalnerix.appselfddbx.task.JsonRequestTask;

/**
 * 留言提交结果：提示服务器的信息，成功即关闭
 */
class ComplaintSubmitCallback implements JsonRequestTask.Callback {

    private final ComplaintActivity act;

    ComplaintSubmitCallback(ComplaintActivity act) {
        this.act = act;
    }

    @Override
    public void onResult(String json) {
        act.parseResult(json);
        act.showShortToast(act.resultMessage);
        if ("1".equals(act.resultCode)) {
            act.finish();
        }
    }
}
