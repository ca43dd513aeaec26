/*
 * Shows the service-card screen, where one clickable row opens IACardInfoActivity.
 */
package com.jalnerix.appselfddbx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnerix.appselfddbx.base.BaseActivity;
import com.zenronix.myphone.R;

/**
 * 服务卡
 */
public class MyServiceCardActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mBtnIACard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_card);
        initView();
        initData();
    }

    private void initView() {
        // mTopTitle is not declared in this class, so it comes from BaseActivity.
        mTopTitle = (TextView) findViewById(R.id.top_title);
        mTopTitle.setText("服务卡");

        mBtnIACard = (LinearLayout) findViewById(R.id.card_ll_illegal_agent_card);
        mBtnIACard.setOnClickListener(this);
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        // Only the card row registers this activity as its listener, so the switch has a single
        // case and other ids do nothing.
        switch (v.getId()) {
            case R.id.card_ll_illegal_agent_card:
                Intent intent = new Intent(this, IACardInfoActivity.class);
                startActivity(intent);
                break;
        }
    }
}
