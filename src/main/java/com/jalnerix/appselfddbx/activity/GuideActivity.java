/*
 * Start-up screen shown for a new version: stores the current version, opens MainActivity and
 * finishes itself at once.
 */
package com.jalnerix.appselfddbx.activity;

import android.content.Intent;
import android.os.Bundle;

import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.helper.SystemHelper;

/**
 * 类名称：GuideActivity
 * 类描述：新版本引导，记下当前版本后进入主界面
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The version is stored before leaving, and finish removes this screen from the back
        // stack.
        SystemHelper.saveCurrentVersion();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
