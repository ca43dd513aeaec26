/*
 * Lets a logged-in customer ask for help with the progress of a claim. onCreate reads the name and
 * mobile from AccountHelper and the user and policy objects from the intent. It then sends one
 * claim query covering every policy through JsonRequestTask, whose reply goes to
 * CheckScheduleQueryCallback. parseAccidentList turns such a reply into claimResponse plus the
 * result code and message. Every help request leaves through sendPush, which serializes a
 * PushInfoVo with Gson and posts it with PushRequestAsyncTask: sendProgressRequest sends at once
 * for a single accident, onItemClick sends for a tapped row otherwise, and showInputDialog sends a
 * message carrying the entered phone. sendPush reads userInfo, which onCreate sets.
 */
package com.jalnerix.appselfddbx.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnerix.appselfddbx.adapter.ReportListAdapter;
import com.jalnerix.appselfddbx.api.PushApi;
import com.jalnerix.appselfddbx.app.Constant;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.AccidentVO;
import com.jalnerix.appselfddbx.bean.ClaimSearchByPolicyResponseVO;
import com.jalnerix.appselfddbx.bean.ClaimStatusRequestVO;
import com.jalnerix.appselfddbx.bean.CustInfoVO;
import com.jalnerix.appselfddbx.bean.HeadVO;
import com.jalnerix.appselfddbx.bean.JsonVO;
import com.jalnerix.appselfddbx.bean.PushInfoVo;
import com.jalnerix.appselfddbx.bean.StatusSearchVO;
import com.jalnerix.appselfddbx.bean.UserInfoResponseVO;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.http.PushRequestAsyncTask;
import com.jalnerix.appselfddbx.task.JsonRequestTask;
import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;
import com.zenronix.myphone.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帮我查进度
 */
public class HelpMeCheckSchedule extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private TextView titleText;// 标题
	ListView listView;// 展示列表

	private TextView emptyText;// 空白页
	ReportListAdapter adapter;
	/**
	 * Read by sendProgressRequest and onItemClick: a size of exactly 1 sends from
	 * sendProgressRequest, and any other size sends only from a tapped row. It starts empty and
	 * parseAccidentList does not change it; that method fills claimResponse instead.
	 */
	List<AccidentVO> accidentList = new ArrayList<AccidentVO>();
	// 请求参数：保单列表
	private CustInfoVO custInfo;
	// 请求返回后报案列表参数
	ClaimSearchByPolicyResponseVO claimResponse;
	// 保存当前登录用户、手机
	private UserInfoResponseVO userInfo;// 登录用户参数
	/**
	 * Put into every push text and copied into the dialog's name box.
	 */
	String userName;// 登录姓名
	/**
	 * Only prefills the phone box; the number sent is the string handed to the confirm lambda.
	 */
	private String userPhone;// 用户电话；
	private EditText nameEdit;// 用户姓名
	EditText phoneEdit;// 电话输入

	private Button sureButton;
	private Button cancelButton;

	private TextView tipText;// 提示语
	private TextView suffixText;// 尾部提示词

	/**
	 * Start empty and are overwritten by parseAccidentList as soon as the result object parses,
	 * even if the data part then fails.
	 */
	String resultCode = "";
	String resultMessage = "";

	/**
	 * Set by showInputDialog to the dialog it shows, and handed to PhoneSureClick and
	 * InputCancelListener.
	 */
	AlertDialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects a window feature requested
		// after content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_survey);
		listView = (ListView) findViewById(R.id.survey_list_report);
		emptyText = (TextView) findViewById(R.id.survey_empty_text);
		titleText = (TextView) findViewById(R.id.top_title);
		titleText.setText("帮我查进度");
		// 获取当前登陆用户、手机
		userName = AccountHelper.getCustName();
		userPhone = AccountHelper.getCustMobile();

		// Serializable extra; sendPush takes the push user number from its getUsercode(), so every
		// send path relies on this value.
		userInfo = (UserInfoResponseVO) getIntent().getSerializableExtra(
				"responseVO");
		// Decides whether a query is sent at all; the extra key must match the key the starting
		// intent used.
		custInfo = (CustInfoVO) getIntent()
				.getSerializableExtra("custInfoVO");
		// 如果保单数据为空，则不请求
		if (custInfo != null) {
			// 获取到保单信息时发送请求获取报案列表
			JsonVO jsonData = new JsonVO();
			HeadVO headData = new HeadVO();
			// HelpMeHandleAccident sends the same function and method pair; only the reply
			// callback differs.
			headData.setFunction("qAndroidPolicyClaim");
			headData.setMethod("getPolicyClaim");
			ClaimStatusRequestVO requestData = new ClaimStatusRequestVO();
			// policyNum is the policy count and matches the list built below, e.g. 3 policies give
			// 3 and three StatusSearchVO entries.
			requestData.setPolicyNum(custInfo.getCustList().size());
			List<StatusSearchVO> statusSearchList = new ArrayList<StatusSearchVO>();
			for (int i = 0; i < custInfo.getCustList().size(); i++) {
				StatusSearchVO statusSearch = new StatusSearchVO();
				// Every entry carries isEndCase "0"; no other value is sent from here.
				statusSearch.setIsEndCase("0");
				statusSearch.setPolicyNo(custInfo.getCustList().get(i)
						.getPolicyNo());
				// Both the plain and the encrypted policy number come from the same CustVO.
				statusSearch.setPolicyNoEncrypt(custInfo.getCustList().get(i)
						.getPolicyNoEncrypt());
				statusSearchList.add(statusSearch);
			}
			requestData.setStatusSearchList(statusSearchList);
			jsonData.setHead(headData);
			jsonData.setData(requestData);
			// Asynchronous: onCreate returns at once, the string is passed as the task's message,
			// and the reply goes to a CheckScheduleQueryCallback built around this activity.
			new JsonRequestTask(HelpMeCheckSchedule.this, jsonData, "正在获取案件信息...",
					new CheckScheduleQueryCallback(HelpMeCheckSchedule.this))
					.execute();
		} else {
			// Without policies no query runs and accidentList stays empty, so neither list path
			// can send.
			showShortToast("请先获取保单信息");
		}
	}

	/**
	 * 发送推送报文
	 */
	final void sendPush(String str, final ToastAndDialogUtil.OnClickYesListener dialogCallback) {
		// 推送内容为：您的客户+用户姓名+请求帮助查询赔案进展+赔案号
		PushInfoVo pushInfoVo = new PushInfoVo();
		// App id, key and master come from Constant and are shared with the other help screens.
		pushInfoVo.setAppId(Constant.getAppId());
		pushInfoVo.setAppKey(Constant.getAppKey());
		pushInfoVo.setMaster(Constant.getMaster());
		pushInfoVo.setPushChannel("1");
		pushInfoVo.setPushContent(str);
		pushInfoVo.setAppFrom("2");
		pushInfoVo.setPushTitle("帮我查进度");
		// Type "8" marks this screen's pushes; HelpMeHandleAccident sends "7" and HelpMeXubao "6".
		// Channel, source and user type are fixed strings.
		pushInfoVo.setPushType("8");
		pushInfoVo.setUserNo(userInfo.getUsercode());
		pushInfoVo.setUserType("2");
		String json = new Gson().toJson(pushInfoVo);
		// PushApi.pushResult wraps dialogCallback as the result handler: the list paths pass null,
		// and the dialog path passes the CloseScreenListener field. The target URL comes from
		// Constant.getPushUrl().
		new PushRequestAsyncTask(json, HelpMeCheckSchedule.this,
				PushApi.pushResult(HelpMeCheckSchedule.this,
						dialogCallback), "正在发送请求...", false, Constant.getPushUrl())
				.execute();
	}

	// 弹出dialog的回调，用来完成发送推送报文
	ToastAndDialogUtil.OnClickYesListener dialogCallback = new CloseScreenListener(
			HelpMeCheckSchedule.this);

	/**
	 * 只有一条报案时直接发送推送请求
	 */
	public final void sendProgressRequest() {
		// Sends only for a list of exactly one accident; for 0 or 2 or more nothing happens here,
		// and onItemClick serves the taps.
		if (accidentList.size() == 1) {
			String registNo = accidentList.get(0).getRegistNo();
			// E.g. name A and registNo R1 give "您的客户A请求帮助查询赔案进展（赔案号R1）。".
			String str = "您的客户" + userName + "请求帮助查询赔案进展（赔案号" + registNo
					+ "）。";
			sendPush(str, null);
		}
	}

	/**
	 * 解析报案列表
	 */
	public final void parseAccidentList(String json) {
		// Each local is overwritten for every item before use, so the "" starting values never
		// reach an AccidentVO.
		String registNo = "";
		String licenceNo = "";
		String dmgAddress = "";
		String insuredName = "";
		String rptStatus = "";
		String policyNo = "";
		String selfCheck = "";
		try {
			// Expects result{code,message} and data.accidentList[]. Each item holds seven string
			// fields plus dmgTm and reportDate objects, each with a numeric time.
			JSONObject root = new JSONObject(json);
			JSONObject result = root.getJSONObject("result");
			// code and message are stored before data is read, so they keep the reply's values
			// even when the list part fails.
			resultCode = result.getString("code");
			resultMessage = result.getString("message");
			JSONObject data = root.getJSONObject("data");
			JSONArray accidentArray = data.getJSONArray("accidentList");
			// claimResponse is replaced only once result and data.accidentList have parsed; an
			// earlier failure leaves the previous object in place.
			claimResponse = new ClaimSearchByPolicyResponseVO();
			List<AccidentVO> accidents = new ArrayList<AccidentVO>();
			// A missing key in any item throws and ends the whole loop. claimResponse is then the
			// new object, and setAccidentList has not been called on it.
			for (int i = 0; i < accidentArray.length(); i++) {
				JSONObject accidentObject = accidentArray.getJSONObject(i);
				AccidentVO accidentVO = new AccidentVO();
				dmgAddress = accidentObject.getString("dmgAddress");
				insuredName = accidentObject.getString("insuredName");
				licenceNo = accidentObject.getString("licenceNo");
				policyNo = accidentObject.getString("policyNo");
				registNo = accidentObject.getString("registNo");
				rptStatus = accidentObject.getString("rptStatus");
				selfCheck = accidentObject.getString("selfCheck");
				JSONObject dmgTmObject = accidentObject
						.getJSONObject("dmgTm");
				// time is in epoch milliseconds, the unit new Date(long) takes.
				Date dmgTime = new Date(dmgTmObject.getLong("time"));
				JSONObject reportDateObject = accidentObject
						.getJSONObject("reportDate");
				Date date = new Date(reportDateObject.getLong("time"));

				accidentVO.setDmgAddress(dmgAddress);
				accidentVO.setInsuredName(insuredName);
				accidentVO.setLicenceNo(licenceNo);
				accidentVO.setPolicyNo(policyNo);
				accidentVO.setRegistNo(registNo);
				accidentVO.setRptStatus(rptStatus);
				accidentVO.setSelfCheck(selfCheck);
				accidentVO.setDmgTm(dmgTime);
				accidentVO.setReportDate(date);
				accidents.add(accidentVO);
			}
			claimResponse.setAccidentList(accidents);
		} catch (JSONException e) {
			// Parse errors are only printed and the method returns normally, so callers learn of
			// them only through the fields.
			e.printStackTrace();
		}
	}

	/**
	 * 弹出录入信息的dialog
	 */
	public final void showInputDialog() {
		// 创建alertDialog建造者
		AlertDialog.Builder builder = new AlertDialog.Builder(
				HelpMeCheckSchedule.this);
		// 得到layout布局
		View dialogView = LayoutInflater
				.from(HelpMeCheckSchedule.this.getApplicationContext())
				.inflate(R.layout.push_edittext_dialog, null);
		// 得到姓名、电话框对象
		nameEdit = (EditText) dialogView.findViewById(R.id.et01);
		// Kept as a field and also handed to PhoneSureClick together with the dialog.
		phoneEdit = (EditText) dialogView.findViewById(R.id.et02);
		// 得到提示语对象
		tipText = (TextView) dialogView.findViewById(R.id.tv04);
		suffixText = (TextView) dialogView.findViewById(R.id.tv07);
		// 得到按钮
		sureButton = (Button) dialogView.findViewById(R.id.sure01);
		cancelButton = (Button) dialogView.findViewById(R.id.cancle01);
		// 得到需隐藏的一栏布局
		LinearLayout mobileRow = (LinearLayout) dialogView.findViewById(R.id.ll03);

		// 初始化信息到输入框中
		nameEdit.setText(userName);
		phoneEdit.setText(userPhone);

		// 姓名不可修改
		nameEdit.setHint("");
		// Not focusable, so the prefilled name cannot be edited; the hint is cleared, so an empty
		// name shows nothing.
		nameEdit.setFocusable(false);

		tipText.setText("需查询理赔进度");
		suffixText.setText("，请联系为我办理。");
		// Hides the ll03 row of the shared push_edittext_dialog layout.
		mobileRow.setVisibility(LinearLayout.GONE);

		// builder.show() below builds and shows its own dialog, and that one is what gets stored
		// in dialog.
		builder.setView(dialogView).setTitle("录入信息").create();
		// 得到alert
		dialog = builder.show();
		// 设置按钮事件
		sureButton.setOnClickListener(new PhoneSureClick(this, phoneEdit, dialog, phone -> sendPush("我是【" + userName
				+ "】，我的手机号码为【" + phone + "】，需查询理赔进度，请联系为我办理。", dialogCallback)));
		// Listeners are attached after show(); clicks only arrive later on the UI thread. The
		// confirm lambda receives a phone string and sends a first-person message with
		// dialogCallback. Back presses and outside touches cannot close this dialog.
		cancelButton.setOnClickListener(new InputCancelListener(dialog));

		// 设置不可取消
		dialog.setCancelable(false);
		// 设置触屏不可取消
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Taps send only when the list size is not 1, because sendProgressRequest covers a single
	 * accident. position is used directly as an index into accidentList.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (accidentList.size() != 1) {
			String registNo = accidentList.get(position).getRegistNo();
			String str = "您的客户" + userName + "请求帮助查询赔案进展（赔案号" + registNo
					+ "）。";
			sendPush(str, null);
		}
	}
}
