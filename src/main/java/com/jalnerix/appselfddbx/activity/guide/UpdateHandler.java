package com.jalnerix.appselfddbx.activity.guide;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;

import com.jalnerix.appselfddbx.helper.ApkDownloadHelper;
import com.jalnerix.appselfddbx.vo.UpdateVO;

/**
 * 应用下载页的消息：1 检查版本，2 网络出错，3 已是最新版本，4 有新版本（obj为UpdateVO）
 */
class UpdateHandler extends Handler {

    private final AppDownloadAct act;

    UpdateHandler(AppDownloadAct act) {
        super(Looper.getMainLooper());
        this.act = act;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                act.checkUpdate();
                break;
            case 2:
                AppDownloadAct.showNetworkErrorDialog(act);
                break;
            case 3:
                AppDownloadAct.showTipDialog(act, act, act.latestVersionMsg);
                break;
            case 4:
                final UpdateVO updateVO = (UpdateVO) msg.obj;
                // type为1时强制更新，不能取消
                boolean forced = "1".equals(updateVO.getType());
                new AlertDialog.Builder(act).setTitle("更新提示").setMessage(Html.fromHtml(updateVO.getRemark()))
                        .setPositiveButton("确定", (dialog, which) -> {
                            act.progressHelper = new ApkDownloadHelper(act, null, updateVO);
                            act.progressHelper.showDownloadDialog();
                        })
                        .setNegativeButton(forced ? null : "取消", null).setCancelable(!forced).show();
                break;
        }
    }
}
