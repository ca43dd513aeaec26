/*
 * Shows the customer's messages in two tabs and tells the server they have been read as soon as
 * the screen opens. Both tabs use NewsFragment and differ only by the "flag" argument in their
 * bundles. A "type" extra of "16" opens the second tab directly. Both the top back button and the
 * system back key lead to MainActivity.
 */
package com.jalnerix.appselfddbx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalnerix.appselfddbx.adapter.ViewPageFragmentAdapter;
import com.jalnerix.appselfddbx.api.CusselfApi;
import com.jalnerix.appselfddbx.base.BaseViewpagerActivity;
import com.jalnerix.appselfddbx.bean.UserNoVO;
import com.jalnerix.appselfddbx.fragment.NewsFragment;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.http.RequestTaskListener;
import com.jalnerix.appselfddbx.utils.AppUtil;
import com.jalnerix.appselfddbx.utils.CusSelfLog;

/**
 * 消息列表
 */
public class MyMsgActivity extends BaseViewpagerActivity {

    private static final String TAG = "MyMsgActivity";
    public static final String TAG_NEWS = "tag_news";   //  我的消息
    public static final String TAG_PAY = "tag_pay"; //  在线缴费

    private CusselfApi mCusselfApi;

    @Override
    public void initActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCusselfApi = new CusselfApi(this);
        String userNo;
        // Customers with a customer number are identified by it. All others are identified by the
        // device IMEI.
        if (AccountHelper.isCustNo()) {
            userNo = AccountHelper.getCustNo();
        } else {
            userNo = AppUtil.getIMEI(this);
        }
        UserNoVO dataVO = new UserNoVO();
        dataVO.setUserNo(userNo);
        // The read marking runs in the background, and its outcome is only logged. The tabs show
        // the same either way.
        mCusselfApi.readNews(dataVO, new RequestTaskListener() {
            @Override
            public void taskOnPreExecute() {
            }

            @Override
            public void taskOnPostSuccess(String data, String msg) {
                CusSelfLog.i(TAG, "消息标记已读成功");
            }

            @Override
            public void taskOnPostFail(String code, String message) {
                CusSelfLog.i(TAG, "消息标记已读失败");
            }
        });
        String flag = getIntent().getStringExtra("type");
        // 跳转至tab2
        if ("16".equals(flag)) {
            // Tab indexes start at 0, so 1 selects the second tab added in onSetupTabAdapter, the
            // payment notices.
            switchTab(1);
        }
    }

    @Override
    protected String getToptitle() {
        return "我的消息";
    }

    @Override
    protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {
        // Both tabs use the same fragment class. The flag string passed in the bundle tells each
        // instance which list it shows.
        adapter.addTab("我的消息", TAG_NEWS, NewsFragment.class, getBundle("flag_news"));
        adapter.addTab("在线缴费通知", TAG_PAY, NewsFragment.class, getBundle("flag_pay"));
    }

    private Bundle getBundle(String flag) {
        Bundle bundle = new Bundle();
        bundle.putString("flag", flag);
        return bundle;
    }

    @Override
    public void onTopBack(View v) {
        // Back always opens MainActivity and closes this screen, whichever screen opened this one.
        Intent intent = new Intent(MyMsgActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The default back handling ends this activity, and the lines that follow still start
        // MainActivity afterwards.
        super.onBackPressed();
        Intent intent = new Intent(MyMsgActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
