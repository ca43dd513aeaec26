/*
 * Shows a policy passed in as a CustVO extra, with its coverage list, and offers report, help,
 * report-record and renewal actions. Renewal is tied to a manager. If a stored manager has a user
 * code, BaseEditManager.checkReference runs, and the renewal page opens whether the check succeeds
 * or fails. Without a user code, a dialog lets the user link a manager code or skip. A QR scan
 * under request code 100 can also supply a manager code. Any manager that is looked up goes
 * through handlerResult into mManager, and then handlerXubao opens the renewal page with mManager
 * and custVO.
 */
package com.jalnerix.appselfddbx.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnerix.appselfddbx.adapter.KindListAdapter;
import com.jalnerix.appselfddbx.api.BaseEditManager;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.CustVO;
import com.jalnerix.appselfddbx.bean.UserInfoResponseVO;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.helper.UIHelper;
import com.jalnerix.appselfddbx.utils.CommonUtil;
import com.jalnerix.appselfddbx.utils.DateUtils;
import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;
import com.jalnerix.appselfddbx.view.ScrollListView;
import com.zenronix.myphone.R;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.util.ArrayList;
import java.util.List;

/**保单详细**/
public class PolicyInfoActivity extends BaseActivity implements View.OnClickListener {
	
	private ScrollView scroll_main;
	private ScrollListView list_kind;
	private Button btn_key_case,btn_key_help,btn_key_xubao;
	private TextView top_title,top_info_report;
	private TextView text_policyNo,text_riskCname,text_insuredName,text_appliName,
						text_identifyNumber,text_brandName,text_framNo,text_enrollDate,
						text_sumPremium,text_sumAmount,text_useNatureName,text_licenseNo,
						text_startDate,text_endDate;
	
	private static final String OLD_INSURANCE = "1";
	private KindListAdapter kindListAdapter;
	/**
	 * Manager used for renewal. goToXubao loads it and, if AccountHelper returns null, replaces it
	 * with a new UserInfoResponseVO; handlerResult replaces it with a looked-up manager.
	 */
	private UserInfoResponseVO mManager;
	private CustVO custVO;
	/**
	 * Created in goToXubao. listenerYes and onActivityResult both call it, so they depend on
	 * goToXubao having run first.
	 */
	private BaseEditManager base;
	private ProgressDialog pDialog;

	/**
	 * Each of these lists holds one value from custVO; handlerReport passes all three as extras to
	 * ReportHelpActivity.
	 */
	private ArrayList<String> policyNoList;
	private ArrayList<String> policyNoEncryptList;
	private ArrayList<String> licenseNoList;
	/**
	 * Starts empty. Each handlerResult call appends four manager parameters, so repeated calls
	 * keep adding to it.
	 */
	private String url = "" ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_policy);

		initView();
		initData();
	}

	private void initView(){
		top_title = (TextView) findViewById(R.id.top_title);
		top_info_report = (TextView) findViewById(R.id.top_info_report);
		scroll_main = (ScrollView) findViewById(R.id.policy_scroll_main);
		list_kind = (ScrollListView) findViewById(R.id.policy_list_kind);
		btn_key_case = (Button) findViewById(R.id.policy_btn_key_case);
		btn_key_help = (Button) findViewById(R.id.policy_btn_key_help);
		btn_key_xubao = (Button) findViewById(R.id.policy_btn_key_xubao);
		
		text_policyNo = (TextView) findViewById(R.id.policy_text_policyNo);
		text_riskCname = (TextView) findViewById(R.id.policy_text_riskCname);
		text_insuredName = (TextView) findViewById(R.id.policy_text_insuredName);
		text_appliName = (TextView) findViewById(R.id.policy_text_appliName);
		text_identifyNumber = (TextView) findViewById(R.id.policy_text_identifyNumber);
		text_brandName = (TextView) findViewById(R.id.policy_text_brandName);
		text_framNo = (TextView) findViewById(R.id.policy_text_frameNo);
		text_enrollDate = (TextView) findViewById(R.id.policy_text_enrollDate);
		text_sumPremium = (TextView) findViewById(R.id.policy_text_sumPremium);
		text_sumAmount = (TextView) findViewById(R.id.policy_text_sumAmount);
		text_useNatureName = (TextView) findViewById(R.id.policy_text_useNatureName);
		text_licenseNo = (TextView) findViewById(R.id.policy_text_licenseNo);
		text_startDate = (TextView) findViewById(R.id.policy_text_startDate);
		text_endDate = (TextView) findViewById(R.id.policy_text_endDate);
		
		top_title.setText("保单详情");
		top_info_report.setVisibility(View.VISIBLE);
		top_info_report.setOnClickListener(this);
		btn_key_case.setOnClickListener(this);
		btn_key_help.setOnClickListener(this);
		btn_key_xubao.setOnClickListener(this);
	}
	
	private void initData(){
		custVO = new CustVO();
		custVO = (CustVO) getIntent().getSerializableExtra("custVO");
		
		text_policyNo.setText(custVO.getPolicyNo());
		text_riskCname.setText(custVO.getRiskCname());
		text_insuredName.setText(custVO.getInsuredName());
		text_appliName.setText(custVO.getAppliName());
		text_identifyNumber.setText(custVO.getIdentifyNumber());
		text_brandName.setText(custVO.getBrandName());
		text_framNo.setText(custVO.getFrameNo());
		text_enrollDate.setText(DateUtils.formatDate(custVO.getEnrollDate()));
		text_sumPremium.setText(String.valueOf(custVO.getSumPremium()));
		text_sumAmount.setText(String.valueOf(custVO.getSumAmount()));
		text_useNatureName.setText(custVO.getUseNatureName());
		text_licenseNo.setText(custVO.getLicenseNo());
		text_startDate.setText(DateUtils.formatDate(custVO.getStartDate()));
		text_endDate.setText(DateUtils.formatDate(custVO.getEndDate()));
		//续保显隐控制
		if(DateUtils.isInDate(custVO.getEndDate())){
			btn_key_xubao.setVisibility(View.VISIBLE);
		}else{
			btn_key_xubao.setVisibility(View.GONE);
		}
		kindListAdapter = new KindListAdapter(this, custVO.getKindList());
		list_kind.setAdapter(kindListAdapter);
		list_kind.setFocusable(false);
		//滚动条
		scroll_main.scrollTo(0, 0);
		//报案/求助sign value
		policyNoList = new ArrayList<String>();
		policyNoEncryptList = new ArrayList<String>();
		licenseNoList = new ArrayList<String>();
		policyNoList.add(custVO.getPolicyNo());
		policyNoEncryptList.add(custVO.getPolicyNoEncrypt());
		licenseNoList.add(custVO.getLicenseNo());
	}

	/**
	 * Dispatches by view id. Report and help go through UIHelper; the report-record view opens
	 * CaseListActivity with custVO.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_info_report://报案记录
			Intent intent = new Intent(this,CaseListActivity.class);
			intent.putExtra("custVO", custVO);
			startActivity(intent);
			
			break;

		case R.id.policy_btn_key_case://我要报案
			UIHelper.startToReport(PolicyInfoActivity.this);
			break;

		case R.id.policy_btn_key_help://救援求助
			UIHelper.startToHelp(PolicyInfoActivity.this);
			break;

		case R.id.policy_btn_key_xubao://我要续保
			goToXubao();
			break;
		default:
			break;
		}		
	}

	/**
	 * A usable user code leads to a reference check followed by renewal. Without one, the user is
	 * asked to link a manager or skip.
	 */
	private void goToXubao(){
		base = new BaseEditManager(PolicyInfoActivity.this);
		// A null result becomes a new UserInfoResponseVO, so the getUsercode call below still has
		// an object to read.
		mManager = AccountHelper.getManagerInfo();
		if(mManager ==null){
			mManager = new UserInfoResponseVO();
		}
		if(!TextUtils.isEmpty(mManager.getUsercode())){
			pDialog = ProgressDialog.show(PolicyInfoActivity.this , null , "正在读取保单...");
			// The back key can dismiss the dialog, but a touch outside it cannot.
			pDialog.setCancelable(true);
			pDialog.setCanceledOnTouchOutside(false);
			// Both outcomes dismiss the dialog and continue to renewal, so the check result never
			// blocks it.
			base.checkReference(new BaseEditManager.ICheckCallback() {
				@Override
				public void checkSuccess() {
					if(pDialog!=null&&pDialog.isShowing()){
						pDialog.dismiss();
					}
					handlerXubao();
				}
				@Override
				public void checkFail() {
					if(pDialog!=null&&pDialog.isShowing()){
						pDialog.dismiss();
					}
					handlerXubao();
				}
			}, mManager.getUsercode());
		}else {
			// 确定 runs listenerYes and 跳过 runs listenerNo. Cancelling the dialog does nothing, and
			// renewal is not started.
			ToastAndDialogUtil.showQuestionDialog(PolicyInfoActivity.this, "提示",
					"您尚未选择客户经理，或您的客户经理代码已失效。请重新录入有效客户经理代码.", "确定", "跳过", listenerYes, listenerNo, new ToastAndDialogUtil.OnAlerDialogCancel() {
						@Override
						public void onCancel() {

						}
					});
		}
	}

	/**
	 * Opens the link-manager edit dialog. A non-null result goes through handlerResult;
	 * cancelResult still continues to renewal; cancelDialog stops here.
	 */
	ToastAndDialogUtil.OnClickYesListener listenerYes = new ToastAndDialogUtil.OnClickYesListener() {
		@Override
		public void onClickYes() {
			//关联客户经理
			base.showEditDialog("关联客户经理", new BaseEditManager.IEditCallback() {
				@Override
				public void editResult(UserInfoResponseVO responseVO) {
					// A null result leaves renewal unstarted.
					if (responseVO != null) {
						handlerResult(responseVO);
					}
				}

				@Override
				public void cancelResult() {
					handlerXubao();
				}

				@Override
				public void cancelDialog() {

				}
			});
		}
	};

	//点击“跳过”
	ToastAndDialogUtil.OnClickNoListener listenerNo = new ToastAndDialogUtil.OnClickNoListener() {
		@Override
		public void onClickNo() {
			//不关联客户经理，直接跳转
			handlerXubao();
		}
	};

	/**
	 * Passes the current mManager, which can be the new UserInfoResponseVO that goToXubao created.
	 */
	private void handlerXubao(){
		UIHelper.startToXubaoWeb(PolicyInfoActivity.this,mManager,custVO);
	}

	/**
	 * isReport is forwarded to ReportHelpActivity along with the three single-entry lists.
	 */
	private void handlerReport(boolean isReport){
		Intent it = new Intent(PolicyInfoActivity.this, ReportHelpActivity.class);
		it.putExtra("isReport", isReport);
		it.putStringArrayListExtra("policyNoList", policyNoList);
		it.putStringArrayListExtra("policyNoEncryptList", policyNoEncryptList);
		it.putStringArrayListExtra("licenseNoList", licenseNoList);
		startActivity(it);
	}


	/**
	 * Request code 100 is the QR scan started in getCameraYes. A result_type of 1 carries the
	 * decoded text, used as a manager code. A result_type of 2 means decoding failed.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 100:
			// data is read only on RESULT_OK. A missing result_type reads as 0 from Bundle.getInt
			// and matches neither branch.
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				if(bundle != null){
					if (bundle.getInt("result_type") == 1) {
						// This value is looked up through base.getManagerInfo. A non-null manager
						// goes through handlerResult; the cancel callbacks do nothing.
						String result = bundle.getString("result_string");
						//result代表客户经理code
						base.getManagerInfo(new BaseEditManager.IEditCallback() {
							@Override
							public void editResult(UserInfoResponseVO responseVO) {
								if(responseVO!=null){
									handlerResult(responseVO);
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
						Toast.makeText(PolicyInfoActivity.this, "解析二维码失败", Toast.LENGTH_LONG).show();
					}
				}}
			break;
		default:
			break;
		}
	}

	/**结果处理**/
	private void handlerResult(UserInfoResponseVO responseVO){
		//直接拼接url
		StringBuilder builder = new StringBuilder(url);
		// Example: with url empty and a manager whose code, name, comcode and company name are A,
		// B, C, D, url becomes &refereeCode=A&refereeName=B&rmdComCode=C&rmdComName=D. The values
		// are appended without encoding.
		builder.append("&refereeCode=" + responseVO.getUsercode());
		builder.append("&refereeName=" + responseVO.getUserName());
		builder.append("&rmdComCode=" + responseVO.getComcode());
		builder.append("&rmdComName=" + responseVO.getComCName());
		url = builder.toString();
		// Storing the looked-up manager makes handlerXubao open renewal with it instead of the
		// earlier value.
		mManager = responseVO;
		handlerXubao();
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// AndPermission dispatches the result to the @PermissionYes or @PermissionNo method whose
		// request code matches, here 100.
		AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	@PermissionYes(100)
	private void getCameraYes(List<String> grantedPermissions) {
		Intent intent = new Intent(PolicyInfoActivity.this, CaptureActivity.class);
		startActivityForResult(intent, 100);
	}

	@PermissionNo(100)
	private void getCameraNo(List<String> deniedPermissions) {
		CommonUtil.showToast("请先到设置允许相应的权限");
	}
}
