/*
 * Shows the user's cached policies that can be renewed and opens a renewal web page for the one
 * they tap. A base URL with the customer's identity is built first. A referee manager is then
 * settled: a stored manager code is checked with the server, and if there is none the user can
 * type one, scan one from a QR code or skip. Every one of these paths ends in showReportList. The
 * referee fields are appended to the shared url field before the list appears, and onItemClick
 * reads that field at tap time.
 */
package com.jalnerix.appselfddbx.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnerix.appselfddbx.adapter.QueryListAdapter;
import com.jalnerix.appselfddbx.api.BaseEditManager;
import com.jalnerix.appselfddbx.app.Constant;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.CustInfoVO;
import com.jalnerix.appselfddbx.bean.CustVO;
import com.jalnerix.appselfddbx.bean.UserInfoResponseVO;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.helper.PolicyHelper;
import com.jalnerix.appselfddbx.utils.AppUtil;
import com.jalnerix.appselfddbx.utils.DateUtils;
import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;
import com.jalnerix.appselfddbx.view.ScrollListView;
import com.zenronix.myphone.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionYes;

import java.util.ArrayList;
import java.util.List;

/**
 * 一键续保
 */
public class RenewalActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {
    private TextView topTitle, empty_text;
    private ScrollListView list_report;
    private ScrollView scroll_activity;
    private QueryListAdapter listAdapter;
    private UserInfoResponseVO userInfo;
    private CustInfoVO custInfoVO;
    /**
     * Holds the policies currently shown, in adapter order, so onItemClick can look up the tapped
     * row by position.
     */
    private List<CustVO> list;
    private BaseEditManager base;
    private ProgressDialog pDialog;
    /**
     * Renewal page address. It starts as the customer query built in initData, gains referee
     * parameters once a manager is resolved, and is read (not changed) by onItemClick.
     */
    private String url = "";
    /**
     * Sent as the renewedFlag query value.
     */
    private static final String OLD_INSURANCE = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renewal);
        initView();
        initData();
    }

    private void initView() {
        topTitle = (TextView) this.findViewById(R.id.top_title);
        scroll_activity = (ScrollView) this
                .findViewById(R.id.renewal_scrollview_activity);
        list_report = (ScrollListView) this
                .findViewById(R.id.renewal_list_claims);
        empty_text = (TextView) this.findViewById(R.id.renewal_empty_text);
        topTitle.setText("一键续保");
    }

    private void initData() {
        base = new BaseEditManager(this);
        // The first parameter is joined with "?", so the base from Constant is expected to carry
        // no query string of its own.
        StringBuilder builder = new StringBuilder(Constant.getInsuranceUrl());
        builder.append("?renewedFlag=" + OLD_INSURANCE);
        // Each value goes through Uri.encode, so names with spaces or non-ASCII characters do not
        // break the query.
        builder.append("&userId=" + Uri.encode(AccountHelper.getCustNo()));
        builder.append("&userName=" + Uri.encode(AccountHelper.getCustName()));
        builder.append("&userMobile=" + Uri.encode(AccountHelper.getCustMobile()));
        builder.append("&imei=" + Uri.encode(AppUtil.getIMEI(this)));
        builder.append("&appIdCard=" + Uri.encode(AccountHelper.getIdentify()));
        url = builder.toString();
        // A missing manager record is replaced by an empty one, so the usercode check below sees
        // an empty code and shows the prompt instead of failing.
        userInfo = AccountHelper.getManagerInfo();
        if (userInfo == null) {
            userInfo = new UserInfoResponseVO();
        }
        if (TextUtils.isEmpty(userInfo.getUsercode())) {
            // Confirming opens the manager edit dialog (listenerYes), "skip" goes to listenerNo,
            // and dismissing calls showReportList. In each case the list is shown, with referee
            // fields only if a manager is later accepted.
            ToastAndDialogUtil
                    .showQuestionDialog(
                            this,
                            "提示",
                            "您尚未选择客户经理，或您的客户经理代码已失效。请重新录入有效客户经理代码.",
                            "确定", "跳过", listenerYes, listenerNo,
                            new ToastAndDialogUtil.OnAlerDialogCancel() {
                                @Override
                                public void onCancel() {
                                    showReportList();
                                }
                            });
        } else {
            // The progress dialog stays up until checkReference answers. Back can cancel it, but a
            // tap outside cannot.
            pDialog = ProgressDialog.show(this, null, "正在读取保单...");
            pDialog.setCancelable(true);
            pDialog.setCanceledOnTouchOutside(false);
            base.checkReference(new BaseEditManager.ICheckCallback() {
                @Override
                public void checkSuccess() {
                    // The stored manager's fields are added only after the server accepts the
                    // code. On failure the url keeps just the customer parameters.
                    StringBuilder builder = new StringBuilder(url);
                    builder.append("&refereeCode=" + Uri.encode(userInfo.getUsercode()));
                    builder.append("&refereeName=" + Uri.encode(userInfo.getUserName()));
                    builder.append("&rmdComCode=" + Uri.encode(userInfo.getComcode()));
                    builder.append("&rmdComName=" + Uri.encode(userInfo.getComCName()));
                    url = builder.toString();
                    showReportList();
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }

                @Override
                public void checkFail() {
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    showReportList();
                }
            }, userInfo.getUsercode());
        }
    }

    private void showReportList() {
        // The list is rebuilt on every call, so calling this again after a manager is chosen
        // replaces the rows instead of adding to them.
        list = new ArrayList<>();
        CustInfoVO custInfoVO = PolicyHelper.getCachePolicy(this);
        // With no cached policies, only a toast is shown and no adapter or click listener is set,
        // so onItemClick cannot run.
        if (custInfoVO == null) {
            showShortToast("暂无保单信息");
        } else {
            // Only policies whose end date passes DateUtils.isInDate are kept. Those filtered out
            // cannot be tapped.
            for (CustVO custVO : custInfoVO.getCustList()) {
                if (DateUtils.isInDate(custVO.getEndDate()))
                    list.add(custVO);
            }
            list_report.setEmptyView(empty_text);
            listAdapter = new QueryListAdapter(this, list);
            list_report.setAdapter(listAdapter);
            list_report.setOnItemClickListener(this);
            list_report.setFocusable(false);
            // After the adapter fills the list inside the scroll view, the page is scrolled back
            // to the top.
            scroll_activity.smoothScrollTo(0, 0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Copies url rather than changing it, so each tap adds only its own plate and policy
        // number. For example, "...&appIdCard=X" becomes
        // "...&appIdCard=X&licensePlateNo=P&rePolicyNo=N".
        StringBuilder builder = new StringBuilder(url);
        builder.append("&licensePlateNo=").append(
                Uri.encode(list.get(position).getLicenseNo()));
        builder.append("&rePolicyNo=").append(Uri.encode(list.get(position).getPolicyNo()));
        Intent intent = new Intent(this, BaseWebViewActivity.class);
        // The target page gets the finished address in the "url" extra, with webFlag "2".
        intent.putExtra("webFlag", "2");
        intent.putExtra("url", builder.toString());
        this.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_ZXING_SCAN carries a scan result. Type 1 gives a string to look up as the manager,
        // type 2 means parsing failed, and any other type is ignored.
        switch (requestCode) {
            // 二维码扫描结果
            case BaseEditManager.RESULT_ZXING_SCAN:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        if (bundle.getInt("result_type") == 1) {
                            String result = bundle
                                    .getString("result_string");
                            // The scanned string is looked up as a manager code. A non-null result
                            // is handled the same way as a code typed into the edit dialog.
                            base.getManagerInfo(new BaseEditManager.IEditCallback() {

                                @Override
                                public void editResult(
                                        UserInfoResponseVO responseVO) {
                                    if (responseVO != null) {
                                        handleResult(responseVO);
                                    }
                                }

                                @Override
                                public void cancelResult() {

                                }

                                @Override
                                public void cancelDialog() {

                                }
                            }, result);
                        } else if (bundle.getInt("result_type") == 2) {
                            Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to AndPermission, which calls the @PermissionYes method whose code
        // matches, here getCameraYes for RESULT_ZXING_SCAN.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /** 关联客户经理对话框“扫一扫”获得相机权限后打开二维码扫描 */
    @PermissionYes(BaseEditManager.RESULT_ZXING_SCAN)
    private void getCameraYes(List<String> grantedPermissions) {
        base.openQrSearch();
    }

    /**
     * Appends the same referee parameters as checkSuccess, but from a manager the user entered or
     * scanned, and then shows the list.
     */
    private void handleResult(UserInfoResponseVO responseVO) {
        StringBuilder builder = new StringBuilder(url);
        builder.append("&refereeCode=" + Uri.encode(responseVO.getUsercode()));
        builder.append("&refereeName=" + Uri.encode(responseVO.getUserName()));
        builder.append("&rmdComCode=" + Uri.encode(responseVO.getComcode()));
        builder.append("&rmdComName=" + Uri.encode(responseVO.getComCName()));
        url = builder.toString();
        showReportList();
    }

    /**
     * Handles the confirm button of the missing-manager prompt. Closing or cancelling the edit
     * dialog still shows the list, without referee fields.
     */
    ToastAndDialogUtil.OnClickYesListener listenerYes = new ToastAndDialogUtil.OnClickYesListener() {

        @Override
        public void onClickYes() {
            base.showEditDialog("关联客户经理", new BaseEditManager.IEditCallback() {

                @Override
                public void editResult(UserInfoResponseVO responseVO) {
                    if (responseVO != null) {
                        handleResult(responseVO);
                    }
                }

                @Override
                public void cancelResult() {
                    showReportList();
                }

                @Override
                public void cancelDialog() {
                    showReportList();
                }
            });
        }
    };
    /**
     * Handles the skip button, which shows the list with only the customer parameters in url.
     */
    ToastAndDialogUtil.OnClickNoListener listenerNo = new ToastAndDialogUtil.OnClickNoListener() {
        @Override
        public void onClickNo() {
            showReportList();
        }
    };
}
