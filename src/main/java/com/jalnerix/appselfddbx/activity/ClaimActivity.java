/*
 * Shows the customer's claim cases in one of four modes chosen by the "flag" intent extra,
 * defaulting to claim lookup. onCreate binds the views, then initData sets the title; in the two
 * help modes it also reads the customer's name, mobile and plate from AccountHelper before reading
 * the cached policy info. When that cache has a policy list, getRequestVO turns each policy into a
 * search entry, and getReports fetches the cases, builds a SurveyListAdapter styled for the mode
 * and wires item clicks. In the help modes a single case pushes a message to the customer manager
 * at once, and no case opens a manager dialog that finishes the activity on confirm. In evaluate
 * mode a finished assessment refetches the list and scrolls back to the assessed row.
 */
package com.jalnerix.appselfddbx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnerix.appselfddbx.adapter.SurveyListAdapter;
import com.jalnerix.appselfddbx.api.CusselfApi;
import com.jalnerix.appselfddbx.api.PushApi;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.AccidentVO;
import com.jalnerix.appselfddbx.bean.ClaimSearchByPolicyResponseVO;
import com.jalnerix.appselfddbx.bean.ClaimStatusRequestVO;
import com.jalnerix.appselfddbx.bean.CustInfoVO;
import com.jalnerix.appselfddbx.bean.StatusSearchVO;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.helper.PolicyHelper;
import com.jalnerix.appselfddbx.http.RequestTaskListener;
import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;
import com.jalnerix.appselfddbx.view.ManagerMsgDialog;
import com.zenronix.myphone.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 理赔页面
 * 包括：理赔查询，赔案评价，帮我处理事故、帮我查进度
 */
public class ClaimActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/** 帮我处理事故 **/
	public static final String FLAG_HELP_CLAIM = "flag_help_claim";
	/** 帮我查进度 **/
	public static final String FLAG_HELP_PROGRESS = "flag_help_progress";
	/** 赔案查询 **/
	public static final String FLAG_CLAIM = "flag_claim";
	/** 赔案评价 **/
	public static final String FLAG_EVALUATE = "flag_evaluate";
	/** 当前的业务类型: 默认 **/
	private String mCurFlag = FLAG_CLAIM;

	/**
	 * Empty view of the list; in evaluate mode its text is replaced with text_assess_empty.
	 */
	private TextView mTvEmpty;
	/** 理赔列表 **/
	private ListView mLvReport;
	/** 赔案列表数据 **/
	private List<AccidentVO> mReports;
	/** 本地缓存的用户信息 **/
	private CustInfoVO mCustInfo;
	/**
	 * Created only in initData when the cached policy info has a policy list, so getReports must
	 * not run before that.
	 */
	private CusselfApi mCusselfApi;
	/** 赔案列表adapter **/
	private SurveyListAdapter mAdapter;
	/** 首个保单的机构代码 **/
	private String mComCode;
	/** 车牌号码 **/
	private String mLicenceNo;
	/** 客户经理代码 **/
	private String mManagerCode;
	/** 客户手机号 **/
	private String mMobile;
	/** 客户姓名 **/
	private String mUserName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_claim);

		// initView must run first, because initData writes the title and the empty text into the
		// views it looks up.
		initView();

		initData();
	}

	private void initView() {
		mTopTitle = (TextView) findViewById(R.id.top_title);
		mLvReport = (ListView) findViewById(R.id.claim_list_report);
		mTvEmpty = (TextView) findViewById(R.id.claim_tv_empty);
		mLvReport.setEmptyView(mTvEmpty);
	}

	private void initData() {
		// A missing "flag" extra keeps the FLAG_CLAIM default.
		if (getIntent().hasExtra("flag")) {
			// Any value other than the four flags gets the claim-lookup title and "blp" list
			// style, but item taps then do nothing, since onItemClick only handles the named help
			// and claim flags.
			mCurFlag = getIntent().getStringExtra("flag");
		}
		// getStringExtra returns null when the extra is absent; the code is only used by the
		// manager dialog and the push calls.
		mManagerCode = getIntent().getStringExtra("managerCode");
		
		if (FLAG_HELP_CLAIM.equals(mCurFlag)) {
			mTopTitle.setText("帮我处理事故");
			mUserName = AccountHelper.getCustName();
			mMobile = AccountHelper.getCustMobile();  
			mLicenceNo = AccountHelper.getLicenceNo();
		} else if (FLAG_HELP_PROGRESS.equals(mCurFlag)) {
			mTopTitle.setText("帮我查进度");
			mUserName = AccountHelper.getCustName();
			mMobile = AccountHelper.getCustMobile();  
			mLicenceNo = AccountHelper.getLicenceNo();
		} else if (FLAG_EVALUATE.equals(mCurFlag)) {
			mTopTitle.setText("赔案评价");
			mTvEmpty.setText(getResources().getString(R.string.text_assess_empty));
		} else {
			mTopTitle.setText("办理赔");
		}

		// With no cached policy the user only gets a toast, and with a null policy list nothing is
		// fetched, so the list just shows its empty view.
		mCustInfo = PolicyHelper.getCachePolicy(this);
		if (mCustInfo == null) {
			showShortToast("请先获取保单信息");
		} else if (mCustInfo.getCustList() != null) {
			// Only claim lookup needs the first policy's organisation code; it is forwarded as
			// "comCde" to CaseInfoActivity in onItemClick.
			if (FLAG_CLAIM.equals(mCurFlag) && mCustInfo.getCustList().size() != 0) {
				mComCode = mCustInfo.getCustList().get(0).getComCde();
			}
			mCusselfApi = new CusselfApi(this);
			// The first load shows no loading message and selects row 0.
			getReports("", 0);
		}
	}

	/**
	 * 获取赔案列表并刷新界面，msg为加载提示，position为赔案评价时列表定位的位置
	 */
	private void getReports(String msg, final int position) {
		mCusselfApi.getReports(getRequestVO(), msg, new RequestTaskListener() {

			@Override
			public void taskOnPreExecute() {
			}

			@Override
			public void taskOnPostSuccess(String data, String msg) {
				// If the parsed response is null, mReports keeps the list from any earlier fetch.
				ClaimSearchByPolicyResponseVO responseVO = new Gson().fromJson(data,
						ClaimSearchByPolicyResponseVO.class);
				// 赔案列表
				if (responseVO != null) {
					mReports = responseVO.getAccidentList();
				}
				// 对数据进行判空处理
				if (mReports == null) {
					mReports = new ArrayList<AccidentVO>();
				}
				// 刷新赔案列表
				if (FLAG_HELP_CLAIM.equals(mCurFlag)) {
					// Zero cases opens the manager dialog, one case is pushed to the manager
					// straight away, and with more than one the user picks a case by tapping,
					// which pushes it through onItemClick.
					if (mReports.size() == 0) {
						showManagerMsgDialog(2, yesListener);
					}
					if (mReports.size() == 1) {
						sendMessage(mReports.get(0).getRegistNo());
					}
					mAdapter = new SurveyListAdapter(ClaimActivity.this, mReports, "bwc");
				} else if (FLAG_HELP_PROGRESS.equals(mCurFlag)) {
					if (mReports.size() == 0) {
						showManagerMsgDialog(3, yesListener);
					}
					if (mReports.size() == 1) {
						sendMessage(mReports.get(0).getRegistNo());
					}
					mAdapter = new SurveyListAdapter(ClaimActivity.this, mReports, "bwc");
				} else if (FLAG_EVALUATE.equals(mCurFlag)) {
					// Only the evaluate adapter gets the assessResult callback, so only this mode
					// can trigger a refetch from the list.
					mAdapter = new SurveyListAdapter(ClaimActivity.this, mReports, "assess", assessResult);
				} else {
					mAdapter = new SurveyListAdapter(ClaimActivity.this, mReports, "blp");
				}

				// A new adapter is set on every fetch, so the list always reflects the latest
				// response.
				mLvReport.setAdapter(mAdapter);
				mLvReport.setOnItemClickListener(ClaimActivity.this);
				if (FLAG_EVALUATE.equals(mCurFlag)) {
					// Restores the scroll position after an assessment refresh; on the first load
					// position is 0.
					mLvReport.setSelection(position);
				}
			}

			@Override
			public void taskOnPostFail(String code, String message) {
			}
		});
	}
	/**
	 * Builds one StatusSearchVO per cached policy, with isEndCase "2" in evaluate mode and "0"
	 * otherwise; for example, 3 policies give policyNum 3 and 3 entries. It returns null for a
	 * null policy list, a case that initData already excludes before calling getReports.
	 */
	private ClaimStatusRequestVO getRequestVO(){
		 ClaimStatusRequestVO dataVO=new ClaimStatusRequestVO();
		 if(mCustInfo.getCustList()==null){
			 dataVO=null;
		 }else{
			 dataVO.setPolicyNum(mCustInfo.getCustList().size());
			 List<StatusSearchVO> list=new ArrayList<StatusSearchVO>();
			 for(int i=0;i<mCustInfo.getCustList().size();i++){
				 StatusSearchVO statusSearchVO=new StatusSearchVO();
				 if(FLAG_EVALUATE.equals(mCurFlag)){
		        	  statusSearchVO.setIsEndCase("2");
		          }else{
		        	  statusSearchVO.setIsEndCase("0");
		          }
				statusSearchVO.setPolicyNo(mCustInfo.getCustList().get(i).getPolicyNo());
				statusSearchVO.setPolicyNoEncrypt(mCustInfo.getCustList().get(i).getPolicyNoEncrypt());
				list.add(statusSearchVO);
			 }
			 dataVO.setStatusSearchList(list);
		 }
		return dataVO;
	}
	// 刷新赔案评估列表
	SurveyListAdapter.IAssessResult assessResult = new SurveyListAdapter.IAssessResult() {
		// Called by the adapter after an assessment succeeds; refetching with the assessed
		// position keeps the user at the same row.
		@Override
		public void assessSuccess(int position) {
			// 刷新赔案评估列表
			getReports("正在刷新案件信息...", position);
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes mReports, the same list handed to the adapter, so rows and cases line
		// up.
		if (FLAG_HELP_CLAIM.equals(mCurFlag) || FLAG_HELP_PROGRESS.equals(mCurFlag)) {
			// The registration number of the tapped case is pushed, just as in the single-case
			// shortcut in getReports.
			String policyNo = mReports.get(position).getRegistNo();
			sendMessage(policyNo);
		} else if (FLAG_CLAIM.equals(mCurFlag)) {
			// 跳转到赔案状态详细列表
			Intent intent = new Intent();
			intent.setClass(ClaimActivity.this, CaseInfoActivity.class);
			intent.putExtra("comCde", mComCode);
			intent.putExtra("accidentVO", mReports.get(position));
			startActivity(intent);
		}
	}

	/**
	 * flag is passed through unchanged; the name, plate and mobile are only filled in the help
	 * modes, which are the only modes that open this dialog.
	 */
	private void showManagerMsgDialog(int flag, ToastAndDialogUtil.OnClickYesListener listener) {
		ManagerMsgDialog dialog = new ManagerMsgDialog(this);
		dialog.setMsgDialog(flag, mManagerCode, mUserName,mLicenceNo, mMobile, listener);
		dialog.show();
	}

	/** 推送消息给客户经理 **/
	public void sendMessage(String reportNo) {
		// Only the two help modes push anything; other flags do nothing here.
		if (FLAG_HELP_CLAIM.equals(mCurFlag)) {
			String pushContent = "您的客户" + mUserName + "请求帮助处理赔案" + reportNo;
			PushApi.pushInfo(this, mManagerCode, pushContent, "帮我处理事故", "7");
		} else if (FLAG_HELP_PROGRESS.equals(mCurFlag)) {
			String pushContent = "您的客户" + mUserName + "请求帮助查询赔案进展（赔案号" + reportNo + "）。";
			PushApi.pushInfo(this, mManagerCode, pushContent, "帮我查进度", "8");
		}
	}

	ToastAndDialogUtil.OnClickYesListener yesListener = new ToastAndDialogUtil.OnClickYesListener() {

		@Override
		public void onClickYes() {
			// Confirming the no-case dialog closes the screen.
			finish();
		}
	};

}
