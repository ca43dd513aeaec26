/*
 * Shows the user's policies in two ViewPager tabs, car and non-car. Both tabs are PolicyFragment
 * instances told apart by a "flag" argument. On creation it requests the latest policies when
 * AccountHelper reports a customer number, stores them through PolicyHelper and then refreshes the
 * pager; a failed request is ignored.
 */
package com.jalnerix.appselfddbx.activity;

import android.os.Bundle;

import com.jalnerix.appselfddbx.adapter.ViewPageFragmentAdapter;
import com.jalnerix.appselfddbx.api.CusselfApi;
import com.jalnerix.appselfddbx.base.BaseViewpagerActivity;
import com.jalnerix.appselfddbx.db.PolicyDao;
import com.jalnerix.appselfddbx.fragment.PolicyFragment;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.helper.PolicyHelper;
import com.jalnerix.appselfddbx.http.RequestTaskListener;
import com.jalnerix.appselfddbx.utils.CusSelfLog;

/**
 * 查看保单
 */
public class MypolicyActivity extends BaseViewpagerActivity {

    public static final String TAG = "MypolicyActivity";
    /**
     * Tab tags passed to addTab, one per tab.
     */
    public static final String TAG_INSURANCE = "tag_insurance";
    public static final String TAG_NO_INSURANCE = "tag_no_insurance";
    private CusselfApi mCusselfApi;
    private PolicyDao mPolicyDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCusselfApi = new CusselfApi(this);
        mPolicyDao = new PolicyDao(this);//初始化一个PolicyDao

        updatePolicys();
    }

    @Override
    public void initActivity() {

    }

    /**
     * 获取最新的保单信息
     */
    public void updatePolicys() {
        // Without a customer number no request is made.
        if (AccountHelper.isCustNo()) {
            mCusselfApi.getCustPolicy(new RequestTaskListener() {
                @Override
                public void taskOnPreExecute() {
                }

                @Override
                public void taskOnPostSuccess(String data, String msg) {
                    // The returned data is stored before notifyViewPager, so the refresh comes
                    // after the insert.
                    PolicyHelper.insertPolicy(MypolicyActivity.this, data);
                    notifyViewPager();
                    CusSelfLog.i(TAG, "更新保单信息成功");
                }

                @Override
                public void taskOnPostFail(String code, String message) {
                }

            }, "");
        }

    }

    @Override
    protected String getToptitle() {
        return "我的保单";
    }

    @Override
    protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {
        // Both tabs use the same fragment class; only the tag and the flag value differ.
        adapter.addTab("车险保单", TAG_INSURANCE, PolicyFragment.class, getBundle("flag_insurance"));
        adapter.addTab("非车险保单", TAG_NO_INSURANCE, PolicyFragment.class, getBundle("flag_no_insurance"));
    }

    private Bundle getBundle(String flag) {
        Bundle bundle = new Bundle();
        // Both tabs put their value under the same key, "flag".
        bundle.putString("flag", flag);
        return bundle;
    }
}
