/*
 * Shows the customer's linked account manager and routes help requests through that manager. At
 * creation it asks ManagerApi for a manager already linked to this customer, reads the customer's
 * name, mobile and licence number from AccountHelper, and takes a CustInfoVO from the "custInfo"
 * intent extra. A manager can also be linked through the find button's edit dialog or from a
 * scanned code. All three paths end in handleResult, which stores the manager, fills the panel and
 * reveals the action area. The claim, progress and choice actions and the message dialog read the
 * stored manager, so handleResult must have run before they are used.
 */
package com.jalnerix.appselfddbx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnerix.appselfddbx.api.AreaApi;
import com.jalnerix.appselfddbx.api.BaseEditManager;
import com.jalnerix.appselfddbx.api.ManagerApi;
import com.jalnerix.appselfddbx.api.PushApi;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.CustInfoVO;
import com.jalnerix.appselfddbx.bean.UserInfoResponseVO;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.utils.AppUtil;
import com.jalnerix.appselfddbx.utils.CommonUtil;
import com.jalnerix.appselfddbx.utils.CusSelfLog;
import com.jalnerix.appselfddbx.utils.EtUtil;
import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;
import com.jalnerix.appselfddbx.view.ManagerMsgDialog;
import com.zenronix.myphone.R;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.util.List;

/**
 * 找客户经理
 */
public class ManagerActivity extends BaseActivity implements View.OnClickListener{

	private static final String TAG = "ManagerActivity";
	//经理人姓名和手机号
	private TextView mTvName,mTvMobile;
	// 关联经理人和呼叫按钮
	private Button mBtnFind,mBtnCall;
	/**
	 * Help actions; onClick tells them apart by view id.
	 */
	private ImageView mImgHelpXubao,mImgHelpClaim,mImgHelpProgress,mImgHelpChoice;
	private Button mBtnMessage,mBtnAssess;
	/**
	 * Made visible by handleResult once a manager is known.
	 */
	private LinearLayout mLlOperate;

	/**
	 * Passed on to ClaimActivity and ReportAssessActivity; null when the caller sent no "custInfo"
	 * extra.
	 */
	private CustInfoVO mCustInfo;

	/**
	 * Drives both the link dialog and the lookup of a manager from a scanned code string.
	 */
	private BaseEditManager base;
	private ManagerApi mManagerApi;

	/**
	 * Set only in handleResult; the claim, progress and choice actions and showManagerMsgDialog
	 * all read the manager's user code from it.
	 */
	private UserInfoResponseVO mManager;
	/**
	 * Read once in initData; all three go to ManagerMsgDialog, and the name also goes into the
	 * push text.
	 */
	private String mMobile,mUserName,mLicenceNo;
	
	/**
	 * Shared by the AndPermission callbacks and by startActivityForResult, so onActivityResult can
	 * match the scanner's result on it.
	 */
	private static  final int REQUEST_CAPTURE = 100;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manager);
		
		// initView runs first so the view fields exist before handleResult fills them from
		// initData's lookup.
		initView();
		initData();
	}
	
	private void initView(){
		// mTopTitle is inherited, not declared here.
		mTopTitle = (TextView) findViewById(R.id.top_title);
		mTopTitle.setText("找客户经理");
		mTvName = (TextView) findViewById(R.id.manager_tv_name);
		mTvMobile = (TextView) findViewById(R.id.manager_tv_mobile);
		mBtnFind = (Button) findViewById(R.id.manager_btn_find);
		mBtnCall = (Button) findViewById(R.id.manager_btn_call);
		mImgHelpXubao = (ImageView) findViewById(R.id.manager_img_helpXubao);
		mImgHelpClaim = (ImageView) findViewById(R.id.manager_img_helpClaim);
		mImgHelpProgress = (ImageView) findViewById(R.id.manager_img_helpProgress);
		mImgHelpChoice = (ImageView) findViewById(R.id.manager_img_helpChoice);
		mBtnMessage = (Button) findViewById(R.id.manager_btn_Message);
		mBtnAssess = (Button) findViewById(R.id.manager_btn_Assess);
		mLlOperate = (LinearLayout) findViewById(R.id.manager_linear_operate);
		// The add section is never shown on this screen.
		findViewById(R.id.manager_linear_add).setVisibility(View.GONE);

		mBtnFind.setOnClickListener(this);
		mBtnCall.setOnClickListener(this);

		mImgHelpXubao.setOnClickListener(this);
		mImgHelpClaim.setOnClickListener(this);
		mImgHelpChoice.setOnClickListener(this);
		mImgHelpProgress.setOnClickListener(this);
		mImgHelpChoice.setOnClickListener(this);

		mBtnMessage.setOnClickListener(this);
		mBtnAssess.setOnClickListener(this);
	}
	
	private void initData(){
		base = new BaseEditManager(this);
		mManagerApi = new ManagerApi(this);
		// Looks up the manager already linked to this customer; on success the panel is filled
		// through the same handleResult path as a manual link.
		mManagerApi.initManagerInfo(new ManagerApi.IInitInfoCallback() {
			@Override
			public void initSuccess(UserInfoResponseVO data) {
				handleResult(data);
			}
		});
		mUserName = AccountHelper.getCustName();
		mMobile = AccountHelper.getCustMobile();
		mLicenceNo = AccountHelper.getLicenceNo();
		mCustInfo = (CustInfoVO) getIntent().getSerializableExtra("custInfo");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.manager_btn_find:
				//查找经理人
				base.showEditDialog("关联客户经理", new BaseEditManager.IEditCallback() {
							@Override
							public void editResult(UserInfoResponseVO data) {
								if (data != null) {
									handleResult(data);
									setResult(RESULT_OK);
								}
							}

							@Override
							public void cancelResult() {

							}

							@Override
							public void cancelDialog() {

							}
						}
				);
				break;
			case R.id.manager_btn_call:
				//拨打电话
				if(!TextUtils.isEmpty(EtUtil.getText(mTvMobile))){
					AppUtil.callTel(ManagerActivity.this, EtUtil.getText(mTvMobile));
				}
				break;
			case R.id.manager_img_helpXubao:
				//帮我续保
				if(TextUtils.isEmpty(AccountHelper.getCustNo())){
					showManagerMsgDialog(1);
				}else{
					Intent renewalIntent = new Intent(this,XubaoActivity.class);
					renewalIntent.putExtra("flag","flag_help");
					startActivity(renewalIntent);
				}
				break;
			case R.id.manager_img_helpClaim:
				//帮我索赔
				if(TextUtils.isEmpty(AccountHelper.getCustNo())){
					showManagerMsgDialog(2);
				}else{
					// Claim and progress both open ClaimActivity and differ only in the "flag"
					// extra.
					Intent claimIntent = new Intent(this,ClaimActivity.class);
					claimIntent.putExtra("flag","flag_help_claim");
					claimIntent.putExtra("managerCode",mManager.getUsercode());
					claimIntent.putExtra("custInfo",mCustInfo);
					startActivity(claimIntent);
				}
				break;
			case R.id.manager_img_helpProgress:
				//询问进度
				if(TextUtils.isEmpty(AccountHelper.getCustNo())){
					showManagerMsgDialog(3);
				}else{
					Intent progressIntent = new Intent(this,ClaimActivity.class);
					progressIntent.putExtra("flag","flag_help_progress");
					progressIntent.putExtra("managerCode",mManager.getUsercode());
					progressIntent.putExtra("custInfo",mCustInfo);
					startActivity(progressIntent);
				}
				break;
			case R.id.manager_img_helpChoice:
			//	帮我选
				if(TextUtils.isEmpty(AccountHelper.getCustNo())){
					showManagerMsgDialog(4);
				}else{
					// Sends a push to the manager's user code instead of opening a screen; the
					// text names the customer from mUserName.
					String pushContent = "您的客户"+mUserName+"请求帮助购选保险产品。";
					PushApi.pushInfo(this, mManager.getUsercode(), pushContent,
							"帮我选产品","9");
				}
				break;
			case R.id.manager_btn_Message:  //客户信箱
				// The mailbox always opens the dialog, whatever the customer number.
				showManagerMsgDialog(5);
				break;
			case R.id.manager_btn_Assess: //评估赔案
				// Uses AccountHelper.isCustNo rather than an empty-string check; on false, the
				// question dialog's confirm button runs yesListener.
				if(!AccountHelper.isCustNo()) {
					ToastAndDialogUtil.showQuestionDialog(this, "提示", "对不起，没有找到您的赔案。如果您在示例保险投保过，请点击关联保单按钮，查找您的赔案信息。",
							"关联保单", "取消", yesListener,null,null);
				}else {
					Intent assessIntent = new Intent(this,ReportAssessActivity.class);
					assessIntent.putExtra("custInfo",mCustInfo);
					startActivity(assessIntent);
				}
				break;
			default:
				break;
		}
	}

	//确认后跳转登录页
	ToastAndDialogUtil.OnClickYesListener yesListener = new ToastAndDialogUtil.OnClickYesListener() {
		@Override
		public void onClickYes() {
			// This activity is not finished, so back returns here after login.
			Intent registerIntent = new Intent(ManagerActivity.this,LoginActivity.class);
			startActivity(registerIntent);
		}
	};

	//弹出对话框
	private void showManagerMsgDialog(int flag){
		ManagerMsgDialog dialog = new ManagerMsgDialog(this);
		// The flag picks the kind of message; the manager's user code and the customer details go
		// with it.
		dialog.setMsgDialog(flag, mManager.getUsercode(), mUserName, mLicenceNo, mMobile);
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_CAPTURE:
				if (resultCode == RESULT_OK) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						// result_type 1 carries the decoded text in "result_string", and
						// base.getManagerInfo resolves it to a manager; result_type 2 means
						// decoding failed.
						if (bundle.getInt("result_type") == 1) {
							String result = bundle.getString("result_string");
							base.getManagerInfo(new BaseEditManager.IEditCallback() {
										@Override
										public void editResult(UserInfoResponseVO data) {
												if (data != null) {
													handleResult(data);
												}
										}

										@Override
										public void cancelResult() {

										}

										@Override
										public void cancelDialog() {

										}
									}, result
							);
						}
						else if (bundle.getInt("result_type") == 2) {
							Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
						}
					}
				}
				break;
			default:
				break;
		}
	}

	private void handleResult(UserInfoResponseVO data){
		mManager = data;
		mTvName.setText(data.getUserName());
		// Falls back to the telephone number when the mobile is empty.
		mTvMobile.setText(TextUtils.isEmpty(data.getMobile())?data.getTelPhone():data.getMobile());
		
		mBtnFind.setVisibility(View.GONE);
		mLlOperate.setVisibility(View.VISIBLE);

        // Updates the area only when no company name is stored yet and the customer has a customer
        // number; otherwise it just logs.
        if(TextUtils.isEmpty(AccountHelper.getComName()) && AccountHelper.isCustNo()) {
            AreaApi.updateArea(this, data.getComcode());
        } else {
            CusSelfLog.v(TAG, "已经存在所属地区");
        }
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Hands the result to AndPermission, which calls the @PermissionYes or @PermissionNo
		// method carrying the same request code.
		AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	@PermissionYes(REQUEST_CAPTURE)
	private void getCameraYes(List<String> grantedPermissions) {
		// Opens the scanner; its result comes back through onActivityResult under REQUEST_CAPTURE.
		Intent intent = new Intent(ManagerActivity.this, CaptureActivity.class);
		startActivityForResult(intent, REQUEST_CAPTURE);
	}

	@PermissionNo(REQUEST_CAPTURE)
	private void getCameraNo(List<String> deniedPermissions) {
		CommonUtil.showToast("请先到设置允许相应的权限");
	}
}
