/*
 * Lets a salesperson pick a business source, an agent and an agency agreement, then saves that
 * channel binding. All three server calls use function qAndroidgetAgreementName with different
 * methods. onCreate sends searchUserAgreementInfo for the userCode and comCode from the intent,
 * queryAgreement sends getAgreementName for the number typed into the agent dialog, and submit
 * sends saveUserAgreementInfo. The static parse and show helpers take the activity as a parameter
 * and write reply fields into its package-level state; each show helper reads what its parse
 * helper stored, so the parse must run first. The agentCode and agentName sent on submit come from
 * the last parsed reply, not from the displayed label.
 */
package com.jalnerix.appselfddbx.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.HeadVO;
import com.jalnerix.appselfddbx.bean.JsonVO;
import com.jalnerix.appselfddbx.bean.ReimbursementRequestVO;
import com.jalnerix.appselfddbx.bean.ReimbursementResponseVO;
import com.jalnerix.appselfddbx.bean.ReimbursementVO;
import com.jalnerix.appselfddbx.bean.UserAgreeMentRelVO;
import com.jalnerix.appselfddbx.task.JsonRequestTask;
import com.jalnerix.appselfddbx.util.SpinnerHelper;
import com.jalnerix.appselfddbx.utils.CusSelfLog;
import com.jalnerix.appselfddbx.utils.EtUtil;
import com.jalnerix.appselfddbx.utils.KeyBoardUtil;
import com.zenronix.myphone.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelActivity extends BaseActivity implements View.OnClickListener{

	private TextView titleView;
	TextView agentText;
	Spinner businessSpinner, agreementSpinner;
	private Button selectButton, submitButton;
	
	SpinnerHelper spinnerHelper;
	
	AlertDialog agentDialog;
	EditText agentEdit;
	
	/**
	 * Parallel lists: the name at a position is what the spinner shows and the number at the same
	 * position is its agreement number. onCreate and showAgreementResult both put the placeholder
	 * pair "" / 请选择 at position 0.
	 */
	List<String> agreementNames, agreementNos; // 代理协议数据列表
	
	/**
	 * Non-null from construction, so its getters can be read before any reply; parseInitResult
	 * swaps in a new instance for each init reply.
	 */
	UserAgreeMentRelVO agreementInfo = new UserAgreeMentRelVO();
	
	ReimbursementResponseVO reimbursementInfo;
	
	/**
	 * These are empty defaults only: onCreate overwrites userCode, comCode and userName with the
	 * intent extras, which are null when absent.
	 */
	String userCode = "", comCode = "";
	private String userName = "";
	String agentCode = "", agentName = "";
	String reimbursementCode = "", reimbursementMessage = "";
	/**
	 * Code and message from the init reply's result object; reimbursementCode and
	 * reimbursementMessage hold the same pair for the agreement query.
	 */
	String resultCode = "", resultMessage = "";
	
	// 解析初始化返回的业务员代理渠道信息
	static void parseInitResult(ChannelActivity activity, String json) {
		CusSelfLog.d("返回回来的初始化信息", json);
		try {
			JSONObject object = new JSONObject(json);
			JSONObject result = object.getJSONObject("result");
			activity.resultCode = result.getString("code");
			activity.resultMessage = result.getString("message");
			JSONObject data = object.getJSONObject("data");
			// getString throws JSONException for any missing key, which is caught and printed.
			// Fields assigned before the failure keep their new values. Because agreementInfo is
			// replaced before it is filled, a failure after this point leaves a partly filled
			// object rather than the previous one.
			activity.agreementInfo = new UserAgreeMentRelVO();
			activity.agreementInfo.setAgentCode(data.getString("agentCode"));
			activity.agreementInfo.setAgentName(data.getString("agentName"));
			activity.agreementInfo.setAgreementName(data.getString("agreementName"));
			activity.agreementInfo.setAgreementNo(data.getString("agreementNo"));
			activity.agreementInfo.setBusinessSourceCode(data.getString("businessSourceCode"));
			activity.agreementInfo.setBusinessSourceName(data.getString("businessSourceName"));
			activity.agreementInfo.setUserCode(data.getString("userCode"));
			activity.agreementInfo.setUserName(data.getString("userName"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	// 显示初始化得到的代理渠道信息
	static void showInitResult(ChannelActivity activity) {
		// Takes the agent identity from the init reply, so a submit without a later query still
		// sends an agent code and name.
		activity.agentCode = activity.agreementInfo.getAgentCode();
		activity.agentName = activity.agreementInfo.getAgentName();
		activity.spinnerHelper.setArrayItems(activity.businessSpinner, R.array.channel_business_value,
				activity.agreementInfo.getBusinessSourceName());
		// Appended after the placeholder, so with onCreate's lists the spinner gets [请选择, init
		// agreement name], and that name is handed to setListItems as the item to select.
		activity.agreementNos.add(activity.agreementInfo.getAgreementNo());
		activity.agreementNames.add(activity.agreementInfo.getAgreementName());
		activity.spinnerHelper.setListItems(activity.agreementSpinner, activity.agreementNames,
				activity.agreementInfo.getAgreementName());
		// Shows the agent code from the reply; showAgreementResult shows the typed agent number
		// here instead.
		activity.agentText.setText(activity.agreementInfo.getAgentCode());
	}
	
	// 解析查询返回的代理协议信息
	static void parseAgreementResult(ChannelActivity activity, String json) {
		CusSelfLog.d("返回回来的代理协议信息", json);
		try {
			JSONObject object = new JSONObject(json);
			JSONObject result = object.getJSONObject("result");
			activity.reimbursementCode = result.getString("code");
			activity.reimbursementMessage = result.getString("message");
			JSONObject data = object.getJSONObject("data");
			JSONArray reimbursementArray = data.getJSONArray("reimbursementList");
			// reimbursementInfo is replaced only after result, data and reimbursementList were
			// read, so a reply missing those keeps the previous object. A failure after this point
			// leaves the new object without its list, because setReimbursementList runs only after
			// every item has parsed.
			activity.reimbursementInfo = new ReimbursementResponseVO();
			activity.reimbursementInfo.setAgentCode(data.getString("agentCode"));
			activity.reimbursementInfo.setAgentName(data.getString("agentName"));
			activity.reimbursementInfo.setBusinessNature(data.getString("businessNature"));
			activity.reimbursementInfo.setBusinessNatureName(data.getString("businessNatureName"));
			List<ReimbursementVO> list = new ArrayList<ReimbursementVO>();
			// Each array item contributes only agreementName and agreementNo; its other keys are
			// ignored.
			for (int index = 0; index < reimbursementArray.length(); index++) {
				JSONObject item = reimbursementArray.getJSONObject(index);
				ReimbursementVO reimbursement = new ReimbursementVO();
				reimbursement.setAgreementName(item.getString("agreementName"));
				reimbursement.setAgreementNo(item.getString("agreementNo"));
				list.add(reimbursement);
			}
			activity.reimbursementInfo.setReimbursementList(list);
			return;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	// 用查询到的代理协议刷新下拉列表
	static void showAgreementResult(ChannelActivity activity) {
		// Requires a successful parse of the query reply. Without an init reply agreementInfo
		// stays empty and no agreement is preselected.
		activity.agentCode = activity.reimbursementInfo.getAgentCode();
		activity.agentName = activity.reimbursementInfo.getAgentName();
		// The label shows what was typed in agentEdit, which is the agent number that was sent
		// with the query.
		activity.agentText.setText(activity.agentEdit.getText().toString());
		// Fresh lists drop the init agreement and any earlier query results, and the placeholder
		// is re-added first. Example: a reply listing agreements A and B gives names [请选择, A, B]
		// and numbers ["", noA, noB].
		activity.agreementNos = new ArrayList<String>();
		activity.agreementNames = new ArrayList<String>();
		activity.agreementNos.add("");
		activity.agreementNames.add("请选择");
		for (ReimbursementVO reimbursement : activity.reimbursementInfo.getReimbursementList()) {
			activity.agreementNos.add(reimbursement.getAgreementNo());
			activity.agreementNames.add(reimbursement.getAgreementName());
		}
		// The init agreement's name is passed as the selection; it can only match an entry if the
		// query returned that same agreement.
		activity.spinnerHelper.setListItems(activity.agreementSpinner, activity.agreementNames,
				activity.agreementInfo.getAgreementName());
	}
	
	// 按输入的代理人工号查询代理协议
	static void queryAgreement(ChannelActivity activity) {
		// Nothing is sent when EtUtil.checkInput rejects the agent field, which it labels 代理人工号.
		if (EtUtil.checkInput(activity, activity.agentEdit, "代理人工号")) {
			JsonVO request = new JsonVO();
			HeadVO head = new HeadVO();
			head.setFunction("qAndroidgetAgreementName");
			head.setMethod("getAgreementName");
			ReimbursementRequestVO body = new ReimbursementRequestVO();
			body.setUserCode(activity.userCode);
			body.setComCode(activity.comCode);
			body.setAgentCode(activity.agentEdit.getText().toString());
			// The business-nature key is looked up from the selected display text through the
			// value and key array resources, and the display name is sent alongside it.
			body.setBusinessNature(activity.spinnerHelper.getKeyForValue(R.array.channel_business_value,
					R.array.channel_business_key, SpinnerHelper.getSelectedText(activity.businessSpinner)));
			body.setBusinessNatureName(SpinnerHelper.getSelectedText(activity.businessSpinner));
			request.setData(body);
			request.setHead(head);
			// The call runs asynchronously and the reply goes to AgreementQueryCallback; nothing
			// here waits for it.
			new JsonRequestTask(activity, request, "正在查询代理人协议", new AgreementQueryCallback(activity)).execute();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel);
		titleView = (TextView) findViewById(R.id.top_title);
		titleView.setText("代理渠道");
		agentText = (TextView) findViewById(R.id.channel_text_agent);
		selectButton = (Button) findViewById(R.id.channel_btn_select);
		submitButton = (Button) findViewById(R.id.channel_btn_submit);
		businessSpinner = (Spinner) findViewById(R.id.channel_spinner_business);
		agreementSpinner = (Spinner) findViewById(R.id.channel_spinner_agreement);
		selectButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		//获取传入的业务员信息
		Intent intent = getIntent();
		userCode = intent.getStringExtra("userCode");
		comCode = intent.getStringExtra("comCode");
		userName = intent.getStringExtra("userName");
		CusSelfLog.d("业务员工号",userCode);
		CusSelfLog.d("归属机构代码",comCode);
		//初始化代理协议列表
		agreementNos = new ArrayList<String>();
		agreementNames = new ArrayList<String>();
		agreementNos.add("");
		agreementNames.add("请选择");
		//初始化下拉列表框
		spinnerHelper = new SpinnerHelper(this);
		// An empty selection argument means the business spinner starts with no source chosen.
		spinnerHelper.setArrayItems(businessSpinner, R.array.channel_business_value, "");
		//传参
		JsonVO request = new JsonVO();
		HeadVO head = new HeadVO();
		head.setFunction("qAndroidgetAgreementName");
		head.setMethod("searchUserAgreementInfo");
		ReimbursementRequestVO body = new ReimbursementRequestVO();
		body.setUserCode(userCode);
		body.setComCode(comCode);
		request.setData(body);
		request.setHead(head);
		//启动网络请求
		new JsonRequestTask(this, request, "正在初始化代理渠道信息",new ChannelInitCallback(this)).execute();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.channel_btn_select:
			String item = SpinnerHelper.getSelectedText(businessSpinner);
			// An agent can only be looked up once a business source is chosen, since
			// queryAgreement sends the source together with the agent number.
			if ("请选择".equals(item)) {
				showShortToast("请选择业务来源");
			} else {
				// The dialog is rebuilt on every click and agentEdit is replaced.
				View view = LayoutInflater.from(this).inflate(R.layout.dialog_custom_edit, null);
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setView(view);
				agentDialog = builder.create();
				// The back key can close the dialog, but a touch outside it does not.
				agentDialog.setCancelable(true);
				agentDialog.setCanceledOnTouchOutside(false);
				agentDialog.show();
				// The shared dialog layout holds both a reference field and an agent field; only
				// the agent field is shown here.
				view.findViewById(R.id.dialog_edit_reference).setVisibility(View.GONE);
				agentEdit = (EditText) view.findViewById(R.id.dialog_edit_agent);
				agentEdit.setVisibility(View.VISIBLE);
				TextView agentTitle = (TextView) view.findViewById(R.id.dialog_edit_title);
				agentTitle.setText("查询代理人协议");
				Button okButton = (Button) view.findViewById(R.id.dialog_button_ok);
				okButton.setOnClickListener(new AgentDialogOkListener(this));
				Button cancelButton = (Button) view.findViewById(R.id.dialog_button_cancel);
				cancelButton.setText("取消");
				cancelButton.setOnClickListener(new InputCancelListener(agentDialog));
			}
			break;
		case R.id.channel_btn_submit:
			// The keyboard is closed first, whatever the outcome of the checks that follow.
			KeyBoardUtil.closeKeyBoard(this);
			String business = SpinnerHelper.getSelectedText(businessSpinner);
			if ("请选择".equals(business)) {
				showShortToast("请选择业务来源");
				return;
			} else if (EtUtil.checkInput(this, agentText, "代理人代码")) {
				String agreement = SpinnerHelper.getSelectedText(agreementSpinner);
				if ("请选择".equals(agreement)) {
					showShortToast("请选择代理协议");
					return;
				} else {
					JsonVO request = new JsonVO();
					HeadVO head = new HeadVO();
					head.setFunction("qAndroidgetAgreementName");
					head.setMethod("saveUserAgreementInfo");
					UserAgreeMentRelVO body = new UserAgreeMentRelVO();
					body.setUserCode(userCode);
					body.setUserName(userName);
					// These come from the last parsed init or query reply.
					body.setAgentCode(agentCode);
					body.setAgentName(agentName);
					body.setBusinessSourceCode(spinnerHelper.getKeyForValue(R.array.channel_business_value,
							R.array.channel_business_key, SpinnerHelper.getSelectedText(businessSpinner)));
					body.setBusinessSourceName(SpinnerHelper.getSelectedText(businessSpinner));
					// Maps the selected agreement name back to its number through the two parallel
					// lists.
					body.setAgreementNo(SpinnerHelper.getMatchingItem(agreementNames, agreementNos, SpinnerHelper.getSelectedText(agreementSpinner)));
					body.setAgreementName(SpinnerHelper.getSelectedText(agreementSpinner));
					request.setData(body);
					request.setHead(head);
					new JsonRequestTask(this, request, "正在保存业务员代理渠道",new AgreementSaveCallback(this)).execute();
				}
			}
			break;
		default:
			break;
		}
		
	}
	
}
