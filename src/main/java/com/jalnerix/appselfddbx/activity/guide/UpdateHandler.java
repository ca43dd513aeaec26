/*
 * Main-thread handler that routes version-check messages. what 1, 2 and 3 run the check,
 * network-error and latest-version callbacks that the screen supplies. what 4 builds an
 * UpdateHelper, hands it to the holder and shows the update info carried in msg.obj. Any other
 * what value is ignored.
 */
package com.jalnerix.appselfddbx.activity.guide;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jalnerix.appselfddbx.helper.UpdateHelper;
import com.jalnerix.appselfddbx.vo.UpdateVO;

/**
 * 版本检查的消息：1 检查版本，2 网络出错，3 已是最新版本（这三步由所在界面给出），4 有新版本（obj为UpdateVO）
 */
class UpdateHandler extends Handler {

    /** 记下新版本的更新助手，存储权限授予后界面用它下载 */
    interface HelperHolder {
        /**
         * Called before showUpdateInfo, so the screen holds the helper before the user can act on
         * the update dialog.
         */
        void hold(UpdateHelper helper);
    }

    private final Activity act;
    private final Runnable check;
    private final Runnable networkError;
    private final Runnable latest;
    private final HelperHolder holder;

    UpdateHandler(Activity act, Runnable check, Runnable networkError, Runnable latest, HelperHolder holder) {
        // Bound to the main looper, so messages sent from background threads run their callbacks
        // on the UI thread.
        super(Looper.getMainLooper());
        this.act = act;
        this.check = check;
        this.networkError = networkError;
        this.latest = latest;
        this.holder = holder;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                check.run();
                break;
            case 2:
                networkError.run();
                break;
            case 3:
                latest.run();
                break;
            case 4:
                UpdateHelper helper = new UpdateHelper(act, false);
                holder.hold(helper);
                // For message 4, msg.obj must be an UpdateVO or the cast throws
                // ClassCastException.
                helper.showUpdateInfo((UpdateVO) msg.obj);
                break;
        }
    }
}
