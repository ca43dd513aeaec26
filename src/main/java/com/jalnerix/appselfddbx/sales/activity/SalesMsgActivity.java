/*
 * Shows a titled two-tab screen of one user's received and sent messages, with each tab a
 * SalesNewsFragment given a flag and the user code. initActivity reads the user code from the
 * intent's userCode extra and asks the server to mark that user's messages read. It only logs
 * whether that request succeeded. The code is saved to and restored from instance state under the
 * same key.
 */
package com.jalnerix.appselfddbx.sales.activity;

import android.os.Bundle;

import com.jalnerix.appselfddbx.adapter.ViewPageFragmentAdapter;
import com.jalnerix.appselfddbx.api.CusselfApi;
import com.jalnerix.appselfddbx.base.BaseViewpagerActivity;
import com.jalnerix.appselfddbx.bean.UserNoVO;
import com.jalnerix.appselfddbx.http.RequestTaskListener;
import com.jalnerix.appselfddbx.sales.fragment.SalesNewsFragment;
import com.jalnerix.appselfddbx.utils.CusSelfLog;

public class SalesMsgActivity extends BaseViewpagerActivity {
    private static final String TAG = "MyMsgActivity";
    public static final String TAG_RECEIVER = "tag_receiver";
    public static final String TAG_SEND = "tag_send";
    private String mCurUserCode;
    private CusselfApi mCusselfApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initActivity() {
        // Null when the extra is absent. Both tabs and the read-marking request then carry a null
        // user number.
        mCurUserCode = getIntent().getStringExtra("userCode");
        mCusselfApi = new CusselfApi(this);
        UserNoVO reqData = new UserNoVO();
        reqData.setUserNo(mCurUserCode);
        mCusselfApi.readNews(reqData, new RequestTaskListener() {
            @Override
            public void taskOnPreExecute() {

            }

            @Override
            public void taskOnPostSuccess(String interfaceCode, String result) {
                CusSelfLog.i(TAG, "消息标记已读成功");
            }

            @Override
            public void taskOnPostFail(String interfaceCode, String result) {
                CusSelfLog.i(TAG, "消息标记已读失败");
            }
        });
    }

    @Override
    protected String getToptitle() {
        return "我的消息";
    }


    @Override
    protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {
        adapter.addTab("已收消息", TAG_RECEIVER, SalesNewsFragment.class, getBundle(SalesNewsFragment.FLAG_RECEIVER));
        adapter.addTab("已发消息", TAG_SEND, SalesNewsFragment.class, getBundle(SalesNewsFragment.FLAG_SEND));
    }

    /**
     * Uses the same argument keys as SalesNewsFragment.newInstance. mCurUserCode must be set
     * before the tabs are built, or every tab gets a null user code.
     */
    private Bundle getBundle(String pTag) {
        Bundle bundle = new Bundle();
        bundle.putString(SalesNewsFragment.PARAM_FLAG, pTag);
        bundle.putString(SalesNewsFragment.PARAM_USERCODE, mCurUserCode);
        return bundle;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("userCode", mCurUserCode);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This callback comes after onStart, so the saved code replaces any value read earlier
        // from the intent.
        mCurUserCode = savedInstanceState.getString("userCode");
    }
}
