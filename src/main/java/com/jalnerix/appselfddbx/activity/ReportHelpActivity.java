/*
 * Shows a report or roadside-help screen for the signed-in customer, files a report for the chosen
 * policy and then dials a phone number. The "flag" extra picks the mode: onCreate fills the views
 * and the policy lists, and then shows a notice dialog whose confirm button may submit at once.
 * onStart asks for the needed permission, and a grant starts location updates that fill latitude
 * and longitude. onStop stops those updates. A submit builds its request from the selected policy
 * index, the texts shown in the views and the last location fix, and every response ends in the
 * same phone call.
 */
package com.jalnerix.appselfddbx.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.SDKInitializer;
import com.jalnerix.appselfddbx.api.CusselfApi;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.CustInfoVO;
import com.jalnerix.appselfddbx.bean.CustVO;
import com.jalnerix.appselfddbx.bean.SubmitRptRequestVO;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.helper.PermissionHelper;
import com.jalnerix.appselfddbx.helper.PolicyHelper;
import com.jalnerix.appselfddbx.http.RequestTaskListener;
import com.jalnerix.appselfddbx.location.LocationService;
import com.jalnerix.appselfddbx.utils.AppUtil;
import com.jalnerix.appselfddbx.utils.CommonUtil;
import com.jalnerix.appselfddbx.utils.CusSelfLog;
import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;
import com.zenronix.myphone.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.util.ArrayList;
import java.util.List;

public class ReportHelpActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ReportHelpActivity";
    private Button mBtnCall110;
    private Button mBtnCall120;
    private Button mBtnCallCompany;
    /**
     * The "flag" extra is compared only with FLAG_REPORT, so FLAG_HELP, any other value or a
     * missing extra all put the screen into help mode.
     */
    public static final String FLAG_REPORT = "flag_report";
    public static final String FLAG_HELP = "flag_help";
    private String mCurFlag = FLAG_REPORT;
    private TextView mTvTel;
    private TextView mTvName;
    private TextView mTvCar;
    private TextView mTvPolicy;
    private TextView mTvLink;
    private TableLayout mTableInfo;
    private LinearLayout mLinearLink;
    private LinearLayout mLlPolicy;
    /**
     * The three lists are filled in the same loop from the cached policies, so index i names the
     * same policy in each; mSpinnerPosition is that shared index.
     */
    private ArrayList<String> mPolicyArray;
    private ArrayList<String> mPolicyEncryptArray;
    private ArrayList<String> mLicenseArray;
    private int mSpinnerPosition = 0;
    /**
     * These stay "" until the first location fix arrives, and a report sent before then carries
     * empty coordinates.
     */
    private String latitude = "";
    private String longitude = "";
    private CusselfApi mCusselfApi;
    private String prompt;
    private LocationService locationService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        initView();
        initData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // AndPermission turns the result into a call to the method annotated with the matching
        // request code, here 100.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionYes(100)
    private void getLocationYes(List<String> grantedPermissions) {
        locationService = new LocationService(getApplicationContext());
        SDKInitializer.initialize(getApplicationContext());
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
    }

    @PermissionNo(100)
    private void getLocationNo(List<String> deniedPermissions) {
        CommonUtil.showToast("请先允许相应的权限");
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check runs on every onStart, so coming back to the screen asks again, and its
        // outcome goes to getLocationYes or getLocationNo.
        PermissionHelper.checkReportPermission(this, 100);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // locationService stays null until the permission is granted; stopping here ends location
        // updates while the screen is hidden.
        if (locationService != null) {
            locationService.unregisterListener(mListener);
            locationService.stop();
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        mTopTitle = (TextView) findViewById(R.id.top_title);
        mTableInfo = (TableLayout) findViewById(R.id.report_table_info);
        mTvTel = (TextView) findViewById(R.id.report_text_tel);
        mTvName = (TextView) findViewById(R.id.report_text_name);
        mTvCar = (TextView) findViewById(R.id.report_text_car);
        mLlPolicy = (LinearLayout) findViewById(R.id.report_ll_policy);
        mTvPolicy = (TextView) findViewById(R.id.report_tv_policy);
        mLinearLink = (LinearLayout) findViewById(R.id.report_linear_link);
        mTvLink = (TextView) findViewById(R.id.report_text_link);
        mBtnCallCompany = (Button) findViewById(R.id.report_btn_call_company);
        mBtnCall110 = (Button) findViewById(R.id.report_btn_call_110);
        mBtnCall120 = (Button) findViewById(R.id.report_btn_call_120);

        mLlPolicy.setOnClickListener(this);
        mBtnCallCompany.setOnClickListener(this);
        mBtnCall110.setOnClickListener(this);
        mBtnCall120.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // getStringExtra returns null when the extra is missing, and that null falls into the help
        // branch below.
        mCurFlag = getIntent().getStringExtra("flag");
        initPolicyArray();
        mCusselfApi = new CusselfApi(this);
        mTvTel.setText(AccountHelper.getCustMobile());
        mTvName.setText(AccountHelper.getCustName());

        // A customer number means the policy table is shown; otherwise the table is hidden and the
        // login link text is shown in its place.
        if (AccountHelper.isCustNo()) {
            mTableInfo.setVisibility(View.VISIBLE);
            mLinearLink.setVisibility(View.GONE);
        } else {
            mTableInfo.setVisibility(View.GONE);
            mLinearLink.setVisibility(View.VISIBLE);
            initTextSpan();
        }
        if (FLAG_REPORT.equals(mCurFlag)) {
            mTopTitle.setText("报案");
            mBtnCallCompany.setBackgroundResource(R.drawable.btn_selector_reptrt2company);
            mBtnCallCompany.setText("向保险公司报案");
            mBtnCallCompany.setTextColor(Color.WHITE);
            mBtnCallCompany.setTextSize(19);
            mBtnCall110.setVisibility(View.VISIBLE);
            mBtnCall120.setVisibility(View.VISIBLE);
        } else {
            mTopTitle.setText("道路救援");
            mBtnCall110.setVisibility(View.GONE);
            mBtnCall120.setVisibility(View.GONE);
        }

        // Called after the policy lists and mCurFlag are set, because the dialog's confirm
        // callback reads both.
        showNoticeDialog();

        // Shows the first policy and its licence by default, which matches mSpinnerPosition being
        // reset to 0 below.
        if (mPolicyArray != null && mPolicyArray.size() > 0) {
            mTvPolicy.setText(mPolicyArray.get(0));
        }
        if (mLicenseArray != null && mLicenseArray.size() > 0) {
            mTvCar.setText(mLicenseArray.get(0));
        }
        mSpinnerPosition = 0;
    }

    private void initPolicyArray() {
        mPolicyArray = new ArrayList<>();
        mPolicyEncryptArray = new ArrayList<>();
        mLicenseArray = new ArrayList<>();
        CustInfoVO custInfoVO = PolicyHelper.getCachePolicy(this);
        if (custInfoVO != null) {
            // Each customer entry adds its policy number, encrypted policy number and licence
            // number at the same index of the three lists.
            for (CustVO custVO : custInfoVO.getCustList()) {
                mPolicyArray.add(custVO.getPolicyNo());
                mPolicyEncryptArray.add(custVO.getPolicyNoEncrypt());
                mLicenseArray.add(custVO.getLicenseNo());
            }
        }
    }

    /**
     * 显示提示窗
     */
    private void showNoticeDialog() {
        String dialogTitle;
        if (FLAG_REPORT.equals(mCurFlag)) {
            prompt = getResources().getString(R.string.report_notice);
            dialogTitle = "安全提示";
        } else {
            prompt = getResources().getString(R.string.help_notice);
            dialogTitle = "温馨提示";
        }
        ToastAndDialogUtil.showNeutralDialog(this, dialogTitle, prompt, "确定", new ToastAndDialogUtil.OnClickYesListener() {
            @Override
            public void onClickYes() {
                // On confirm, a user with no customer number dials the app's phone number, and a
                // customer with exactly one policy submits at once; with two or more policies
                // nothing happens until a policy is picked and the company button pressed.
                if (!AccountHelper.isCustNo()) {
                    AppUtil.callTel(ReportHelpActivity.this, getResources().getString(R.string.app_dd_phone));
                } else if (mPolicyArray != null && mPolicyArray.size() == 1) {
                    submitReport();
                }
            }
        }, true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.report_ll_policy:
                new MaterialDialog.Builder(this).title("请选择保单").items(mPolicyArray).itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // The picked index is stored for getSubmitRptRequestVO and also used to
                        // show the matching licence number.
                        mSpinnerPosition = which;
                        mTvPolicy.setText(text);
                        mTvCar.setText(mLicenseArray.get(which));
                    }
                }).show();
                break;
            case R.id.report_btn_call_company:
                submitReport();
                break;
            case R.id.report_btn_call_110:
                AppUtil.callTel(ReportHelpActivity.this, "110");
                break;
            case R.id.report_btn_call_120:
                AppUtil.callTel(ReportHelpActivity.this, "120");
                break;
        }
    }


    private void submitReport() {
        String msg;
        if (FLAG_REPORT.equals(mCurFlag)) {
            msg = "正在提交报案信息...";
        } else {
            msg = "正在提交救援信息...";
        }
        // With no cached policy, no request is sent and the number is dialled straight away.
        if (mPolicyArray == null || mPolicyArray.size() == 0) {
            AppUtil.callTel(ReportHelpActivity.this, "95999");
        } else {
            // The success and fail callbacks both dial the same number, so the call is placed
            // whatever the request's outcome.
            mCusselfApi.submitReport(getSubmitRptRequestVO(), msg, new RequestTaskListener() {
                @Override
                public void taskOnPreExecute() {

                }

                @Override
                public void taskOnPostSuccess(String data, String msg) {
                    AppUtil.callTel(ReportHelpActivity.this, "95999");

                }

                @Override
                public void taskOnPostFail(String code, String message) {
                    AppUtil.callTel(ReportHelpActivity.this, "95999");
                }
            });
        }
    }

    /**
     * 初始化未登陆界面多样式文字
     */
    private void initTextSpan() {
        // The prompt is 28 characters long, so the span runs from index 17 to 19 (exclusive) and
        // covers only the two characters at 17 and 18 that start the link phrase.
        SpannableString spannableString = new SpannableString("如果您在星河购买过保险，您可以点击关联查询关联您的保单。");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent linkIntent = new Intent(ReportHelpActivity.this, LoginActivity.class);
                startActivity(linkIntent);
                // The screen finishes after starting the login screen, so leaving the login screen
                // does not lead back here.
                ReportHelpActivity.this.finish();
            }
        }, spannableString.length() - 11, spannableString.length() - 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvLink.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan.
        mTvLink.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // 接口调用获取所需的入参
    public SubmitRptRequestVO getSubmitRptRequestVO() {
        String policyNo = "";
        String policyNoEncrypt = "";
        // With an empty list the policy fields are sent as ""; otherwise mSpinnerPosition picks
        // the same entry from both parallel lists.
        if (mPolicyArray.size() > 0) {
            policyNo = mPolicyArray.get(mSpinnerPosition);
            policyNoEncrypt = mPolicyEncryptArray.get(mSpinnerPosition);
        }

        SubmitRptRequestVO requestVO = new SubmitRptRequestVO();
        // Name, licence and mobile are read back from the views, so they follow the policy the
        // user last picked.
        requestVO.setCustName(mTvName.getText().toString());
        requestVO.setCustNo(AccountHelper.getLongCustNo());
        requestVO.setCustNoEncrypt(AccountHelper.getCustNoEncrypt());
        requestVO.setEngineNo("");
        requestVO.setFrameNo("");
        requestVO.setLatitude(latitude);
        requestVO.setLicenceNo(mTvCar.getText().toString());
        requestVO.setLongitude(longitude);
        requestVO.setMobile(mTvTel.getText().toString());
        requestVO.setPolicyNo(policyNo);
        requestVO.setPolicyNoEncrypt(policyNoEncrypt);
        requestVO.setVersionCode("1");
        // The request is marked "0" in report mode and "1" in every other mode.
        if (FLAG_REPORT.equals(mCurFlag)) {
            requestVO.setSubmitFlag("0");
        } else {
            requestVO.setSubmitFlag("1");
        }

        return requestVO;
    }

    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location or one whose type is 167 is ignored; each other fix overwrites the
            // stored coordinates, so a submit uses the latest one.
            if (location != null && location.getLocType() != 167) {
                CusSelfLog.v(TAG, "定位成功");
                CusSelfLog.v(TAG, "经度:" + location.getLongitude());
                CusSelfLog.v(TAG, "维度:" + location.getLatitude());
                latitude = String.valueOf(location.getLatitude());
                longitude = String.valueOf(location.getLongitude());
            }
        }

    };

}
