/*
 * Renewal screen with two modes chosen by the "flag" extra, and both modes list the cached
 * policies that DateUtils.isInDate accepts. In FLAG_HELP mode, tapping a policy, or having only
 * one, sends a push to the customer's manager asking for renewal. In any other mode, tapping a
 * policy opens the renewal web page. Before that page is reached, the manager is checked, or first
 * linked through BaseEditManager dialogs, either by typed code or by QR scan after camera
 * permission. Every path through those dialogs ends in showXubaoPolicys. mCurFlag is saved and
 * restored across recreation.
 */
package com.jalnerix.appselfddbx.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnerix.appselfddbx.adapter.QueryListAdapter;
import com.jalnerix.appselfddbx.api.BaseEditManager;
import com.jalnerix.appselfddbx.api.PushApi;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.CustInfoVO;
import com.jalnerix.appselfddbx.bean.CustVO;
import com.jalnerix.appselfddbx.bean.UserInfoResponseVO;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.helper.PolicyHelper;
import com.jalnerix.appselfddbx.helper.UIHelper;
import com.jalnerix.appselfddbx.utils.DateUtils;
import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;
import com.jalnerix.appselfddbx.view.ManagerMsgDialog;
import com.jalnerix.appselfddbx.view.ScrollListView;
import com.zenronix.myphone.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionYes;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：一键/帮我续保主界面
 */
public class XubaoActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Compared with the "flag" extra; only FLAG_HELP is tested, so any other value, or none, gives
     * key mode.
     */
    public static final String FLAG_KEY = "flag_key";     // 一键续保标记
    public static final String FLAG_HELP = "flag_help";   // 帮我续保标记

    private ScrollView mScrollview;
    private ScrollListView mLvPolicy;
    private TextView mTvEmpty;
    private QueryListAdapter mAdapter;
    private List<CustVO> mPolicys;
    private CustInfoVO mCustInfo;
    private BaseEditManager base;
    private UserInfoResponseVO mManager;

    private String mManagerCode;
    private String mUserName;
    private String mMobile;
    private String mLicenceNo;

    private ProgressDialog pDialog;//网络请求进度框
    private String mCurFlag = FLAG_KEY;   // 进入标记

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xubao);
        initView();
        initData();
    }

    private void initView() {
        // mTopTitle is not declared in this class, so it comes from a superclass.
        mTopTitle = (TextView) findViewById(R.id.top_title);
        mScrollview = (ScrollView) findViewById(R.id.xubao_scrollview);
        mLvPolicy = (ScrollListView) findViewById(R.id.xubao_lv_policy);
        mTvEmpty = (TextView) findViewById(R.id.xubao_tv_empty);
        // The empty view takes the list's place while the adapter has no rows.
        mLvPolicy.setEmptyView(mTvEmpty);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 防止意外销毁保存进入标记
        outState.putString("flag", mCurFlag);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this after onCreate, so initData has already run with the intent's flag;
        // the restored value only affects later item clicks.
        mCurFlag = savedInstanceState.getString("flag");
    }

    private void initData() {
        mCurFlag = getIntent().getStringExtra("flag");
        // With no manager, mManagerCode becomes empty, and key mode then asks the user to link
        // one.
        mManager = AccountHelper.getManagerInfo();
        if (mManager != null) {
            mManagerCode = mManager.getUsercode();
        } else {
            mManagerCode = "";
        }

        // May be null when no policy info is cached; the help branch tests this.
        mCustInfo = PolicyHelper.getCachePolicy(this);
        base = new BaseEditManager(this);

        if (FLAG_HELP.equals(mCurFlag)) {
            /*
             * 无可续保保单时弹出提示框，只有一张保单时直接推送续保请求
             */
            mTopTitle.setText("帮我续保");
            mUserName = AccountHelper.getCustName();
            mMobile = AccountHelper.getCustMobile();
            mLicenceNo = AccountHelper.getLicenceNo();

            // With no cached policies the message dialog appears, and its yes button, yesListener,
            // closes the screen.
            if (null == mCustInfo) {
                showManagerMsgDialog(1, yesListener);
            } else {
                // Fills mPolicys before the size checks below read it.
                showXubaoPolicys();
                if (mPolicys.size() == 0) {
                    showManagerMsgDialog(1, yesListener);
                }
                // For example, three cached policies with one still in date send the push for that
                // one at once; with two or more in date, the user picks one from the list.
                if (mPolicys.size() == 1) {
                    sendMessage(mPolicys.get(0).getPolicyNo());
                }
            }

        } else {
            /*
             * 未关联客户经理时先提示关联，否则校验客户经理后显示保单列表
             */
            mTopTitle.setText("一键续保");
            if (null != mCustInfo) {
                // Yes opens the manager edit dialog, while "跳过" or cancelling just shows the list.
                if (TextUtils.isEmpty(mManagerCode)) {
                    ToastAndDialogUtil.showQuestionDialog(this,
                            "提示", "您尚未选择客户经理，或您的客户经理代码已失效。请重新录入有效客户经理代码.",
                            "确定", "跳过", listenerYes, listenerNo, new ToastAndDialogUtil.OnAlerDialogCancel() {
                                @Override
                                public void onCancel() {
                                    showXubaoPolicys();
                                }
                            });
                } else {

                    // The progress dialog can be dismissed with back but not by touching outside;
                    // both callbacks dismiss it only if it is still showing.
                    pDialog = ProgressDialog.show(this, null, "正在读取保单...");
                    pDialog.setCancelable(true);
                    pDialog.setCanceledOnTouchOutside(false);

                    // The list is shown whether the check succeeds or fails, so the check only
                    // decides when the progress dialog closes.
                    base.checkReference(new BaseEditManager.ICheckCallback() {
                        @Override
                        public void checkSuccess() {
                            if (null != pDialog && pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                            showXubaoPolicys();
                        }

                        @Override
                        public void checkFail() {
                            if (null != pDialog && pDialog.isShowing()) {
                                pDialog.dismiss();
                            }

                            showXubaoPolicys();
                        }

                    }, mManager.getUsercode());
                }
            }
        }
    }

    /**
     * 显示保单列表
     */
    private void showXubaoPolicys() {
        // Precondition: mCustInfo must be non-null. Each call rebuilds mPolicys and the adapter.
        mPolicys = new ArrayList<CustVO>();
        for (CustVO cust : mCustInfo.getCustList()) {
            if (DateUtils.isInDate(cust.getEndDate())) {
                mPolicys.add(cust);
            }
        }

        mAdapter = new QueryListAdapter(this, mPolicys);
        mLvPolicy.setAdapter(mAdapter);
        mLvPolicy.setOnItemClickListener(this);
        // Keeps the list from taking focus and scrolling the page, and then the scroll view
        // returns to the top.
        mLvPolicy.setFocusable(false);
        mScrollview.smoothScrollTo(0, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the filtered mPolicys, the same list the adapter shows.
        if (FLAG_HELP.equals(mCurFlag)) {
            String policyNo = mPolicys.get(position).getPolicyNo();
            sendMessage(policyNo);
        } else {
            /*
             * 跳转续保页面
             */
            UIHelper.startToXubaoWeb(this,mManager, mPolicys.get(position));
        }
    }

    ToastAndDialogUtil.OnClickYesListener listenerYes = new ToastAndDialogUtil.OnClickYesListener() {
        @Override
        public void onClickYes() {
            // Every outcome of the edit dialog shows the list; only a non-null result also
            // replaces mManager.
            base.showEditDialog("关联客户经理", new BaseEditManager.IEditCallback() {

                @Override
                public void editResult(UserInfoResponseVO manager) {
                    if (manager != null) {
                        mManager = manager;
                        showXubaoPolicys();
                    }
                }

                @Override
                public void cancelResult() {
                    showXubaoPolicys();
                }

                @Override
                public void cancelDialog() {
                    showXubaoPolicys();
                }
            });
        }
    };

    ToastAndDialogUtil.OnClickNoListener listenerNo = new ToastAndDialogUtil.OnClickNoListener() {
        @Override
        public void onClickNo() {
            showXubaoPolicys();
        }
    };

    public void sendMessage(String policyNo) {
        // The message names the customer and the policy, and it goes to mManagerCode, which was
        // read in initData.
        String content = "您的客户" + mUserName + "请求帮助为保单" + policyNo + "续保。";
        String tag = "帮我续保";

        String moduleId = "6"; // 续保推送模块号
        // 发送推送
        PushApi.pushInfo(this, mManagerCode, content, tag, moduleId);
    }

    /**
     * Both callers pass flag 1, and the contact details shown are those read in help mode.
     */
    private void showManagerMsgDialog(final int flag, final ToastAndDialogUtil.OnClickYesListener yesListener) {
        ManagerMsgDialog msgDialog = new ManagerMsgDialog(this);
        msgDialog.setMsgDialog(flag, mManagerCode, mUserName, mLicenceNo, mMobile, yesListener);
        msgDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The same code is used for the camera permission request, so the scan and
            // getCameraYes share it.
            case BaseEditManager.RESULT_ZXING_SCAN: {// 二维码扫描结果返回
                if (resultCode == RESULT_OK) {
                    // data is read without a null check once resultCode is RESULT_OK.
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        if (bundle.getInt("result_type") == 1) {// 解码成功
                            // The decoded string is passed to getManagerInfo. Any result_type other
                            // than 1 or 2 is ignored.
                            String content = bundle.getString("result_string");
                            base.getManagerInfo(new BaseEditManager.IEditCallback() {
                                @Override
                                public void editResult(UserInfoResponseVO manager) {
                                    if (null != manager) {
                                        // showXubaoPolicys does not read mManager, so refreshing
                                        // before assigning leaves the list unchanged.
                                        showXubaoPolicys();
                                        mManager = manager;
                                    }
                                }

                                @Override
                                public void cancelResult() {
                                }

                                @Override
                                public void cancelDialog() {
                                }

                            }, content);
                        } else if (bundle.getInt("result_type") == 2) {// 解码失败
                            Toast.makeText(this, "解析二维码失败",
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /** 关联客户经理对话框“扫一扫”获得相机权限后打开二维码扫描 */
    @PermissionYes(BaseEditManager.RESULT_ZXING_SCAN)
    private void getCameraYes(List<String> grantedPermissions) {
        base.openQrSearch();
    }

    /**
     * Used by the manager message dialog when there is no renewable policy; yes closes the screen.
     */
    ToastAndDialogUtil.OnClickYesListener yesListener = new ToastAndDialogUtil.OnClickYesListener() {
        @Override
        public void onClickYes() {
            finish();
        }
    };
}
