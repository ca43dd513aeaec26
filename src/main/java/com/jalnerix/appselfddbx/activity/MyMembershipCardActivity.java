/*
 * Shows the membership-card layout under a fixed title. onCreate only looks up the views, and the
 * screen loads no data of its own.
 */
package com.jalnerix.appselfddbx.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnerix.appselfddbx.base.BaseActivity;
import com.zenronix.myphone.R;

/**
 * 会员卡
 */
public class MyMembershipCardActivity extends BaseActivity {

    private LinearLayout loginll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An item layout is used as the whole screen, so it must contain both the top_title and
        // login_title_ll ids that initView looks up.
        setContentView(R.layout.item_membershipcard);
        initView();
        initData();

    }

    private void initView() {
        mTopTitle = (TextView) findViewById(R.id.top_title);
        mTopTitle.setText("我的会员卡");
        loginll = (LinearLayout) findViewById(R.id.login_title_ll);
    }

    private void initData() {

    }
}
