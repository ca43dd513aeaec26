/*
 * Works as a splash screen. It starts the push SDK with the application context and logs its
 * client id. After an 800 ms pause on a worker thread it opens either the guide or the main
 * screen. It then finishes itself, so Back does not return here.
 */
package com.jalnerix.appselfddbx.activity;

import android.content.Intent;
import android.os.Bundle;

import com.igexin.sdk.PushManager;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.helper.SystemHelper;
import com.jalnerix.appselfddbx.utils.CusSelfLog;
import com.zenronix.myphone.R;

/**
 * 类名称：LoadingActivity
 * 类描述：欢迎界面
 */
public class LoadingActivity extends BaseActivity {

    private static final String TAG = "LoadingActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        initView();
        initData();
    }

    private void initView() {
    }

    private void initData() {
        // SDK初始化，第三方程序启动时，都要进行SDK初始化工作
        PushManager.getInstance().initialize(this.getApplicationContext());

        String cid = PushManager.getInstance().getClientid(this);
        CusSelfLog.e(TAG + "个推cid = " + cid);

        loadApp();
    }

    private void loadApp() {
        Thread t = new Thread(run);
        t.start();
    }

    private Runnable run = new Runnable() {
        @Override
        public void run() {
            try {
                // Holds the splash for 800 ms; an interrupt cuts the wait short but the app is
                // still entered.
                Thread.sleep(800L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            enterApp();
        }
    };

    /**
     * Runs on the worker thread started by loadApp; SystemHelper.isNewVersion chooses
     * GuideActivity, otherwise MainActivity opens.
     */
    public void enterApp() {
        Intent intent = new Intent();
        if (SystemHelper.isNewVersion()) {
            intent.setClass(this, GuideActivity.class);
            startActivity(intent);
        } else {
            System.out.println("跳转到主界面");
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

}
