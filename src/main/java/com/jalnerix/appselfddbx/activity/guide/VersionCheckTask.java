/*
 * Checks for a new version in the background. doInBackground calls UpdateApi.checkUpdate with this
 * task as the IUpdate listener, and each callback first runs dismiss and then posts the outcome to
 * the handler. Success posts 4 when isUpdate is "1" and 3 otherwise, both with the UpdateVO as
 * obj. Failure posts 2.
 */
package com.jalnerix.appselfddbx.activity.guide;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.jalnerix.appselfddbx.api.UpdateApi;
import com.jalnerix.appselfddbx.interfaces.IUpdate;
import com.jalnerix.appselfddbx.vo.UpdateVO;

/**
 * 版本检查：先执行 dismiss（关闭界面的加载框），结果交给界面的handler（2 网络出错，3 已是最新，4 有新版本）
 */
class VersionCheckTask extends AsyncTask<String, Void, Void> implements IUpdate {

    private final Context context;
    private final Handler handler;
    private final Runnable dismiss;

    VersionCheckTask(Context context, Handler handler, Runnable dismiss) {
        this.context = context;
        this.handler = handler;
        this.dismiss = dismiss;
    }

    @Override
    protected Void doInBackground(String... params) {
        UpdateApi.checkUpdate(context, this);
        return null;
    }

    @Override
    public void onSuccess(UpdateVO updateVO) {
        dismiss.run();
        // A value of "0", null or anything other than "1" is treated as already latest and posts
        // 3.
        handler.obtainMessage("1".equals(updateVO.getIsUpdate()) ? 4 : 3, updateVO).sendToTarget();
    }

    @Override
    public void onFailure(String message) {
        dismiss.run();
        // The failure message is not passed on, so the handler only learns that the check failed.
        handler.sendEmptyMessage(2);
    }
}
