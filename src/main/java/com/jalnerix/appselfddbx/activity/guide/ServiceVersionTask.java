package com.jalnerix.appselfddbx.activity.guide;

import android.os.AsyncTask;

import com.jalnerix.appselfddbx.api.UpdateApi;
import com.jalnerix.appselfddbx.interfaces.IUpdate;
import com.jalnerix.appselfddbx.vo.UpdateVO;

/**
 * 服务指南的版本检查：结果交给界面的handler（2 网络出错，3 已是最新，4 有新版本）
 */
class ServiceVersionTask extends AsyncTask<String, Void, Void> implements IUpdate {

    private final ServiceGuideAct act;

    ServiceVersionTask(ServiceGuideAct act) {
        this.act = act;
    }

    @Override
    protected Void doInBackground(String... params) {
        UpdateApi.checkUpdate(act, this);
        return null;
    }

    @Override
    public void onSuccess(UpdateVO updateVO) {
        act.progressDialog.dismiss();
        act.handler.obtainMessage("1".equals(updateVO.getIsUpdate()) ? 4 : 3, updateVO).sendToTarget();
    }

    @Override
    public void onFailure(String message) {
        act.progressDialog.dismiss();
        act.handler.sendEmptyMessage(2);
    }
}
