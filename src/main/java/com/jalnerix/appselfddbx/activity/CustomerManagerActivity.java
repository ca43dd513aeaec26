/*
 * Shows the customer's assigned manager by name and phone, and lets the customer call, relink,
 * message or ask the manager for help. onCreate reads the account from AccountHelper, hides the
 * manager-only controls and asks ManagerApi to load the manager. showManagerInfo then stores the
 * loaded UserInfoResponseVO in userInfo, fills in the name and phone, and reveals those controls.
 * When no area code is stored, it also derives one and sends it to the server through queryArea.
 * Button clicks open a help screen, open the shared input dialog built by showInputDialog, or push
 * a message through sendPush, which reads userInfo and so needs the manager loaded first.
 * Relinking goes through BaseEditManager, either by its edit dialog or by a QR scan whose result
 * arrives in onActivityResult once AndPermission reports the camera permission granted.
 */
package com.jalnerix.appselfddbx.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnerix.appselfddbx.api.AreaApi;
import com.jalnerix.appselfddbx.api.BaseEditManager;
import com.jalnerix.appselfddbx.api.ManagerApi;
import com.jalnerix.appselfddbx.api.PushApi;
import com.jalnerix.appselfddbx.app.Constant;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.CustAreaReqVO;
import com.jalnerix.appselfddbx.bean.CustInfoVO;
import com.jalnerix.appselfddbx.bean.HeadVO;
import com.jalnerix.appselfddbx.bean.JsonVO;
import com.jalnerix.appselfddbx.bean.PushInfoVo;
import com.jalnerix.appselfddbx.bean.UserInfoResponseVO;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.http.PushRequestAsyncTask;
import com.jalnerix.appselfddbx.task.JsonRequestTask;
import com.jalnerix.appselfddbx.utils.CusSelfLog;
import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;
import com.zenronix.myphone.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionYes;

import java.util.List;

/**
 * Handles its own button clicks: onCreate registers this activity as the listener for every
 * button, and onClick dispatches on the view id.
 */
public class CustomerManagerActivity extends BaseActivity implements View.OnClickListener{

	private TextView titleText;
	private Button modifyButton;
	private Button callButton;
	
	private Button xubaoButton;
	private Button handleAccidentButton;
	private Button checkScheduleButton;
	private Button selectProductButton;
	
	private Button sureButton;
	private Button cancelButton;
	
	/**
	 * Manager name and phone; the call button dials whatever text telText holds, so this view is
	 * also the source of the dialled number.
	 */
	TextView nameText, telText;
	
	/**
	 * customerName, mobile and licenceNo are read once in onCreate from AccountHelper and are not
	 * reloaded later; they prefill the input dialog, and customerName also goes into the
	 * product-help push text.
	 */
	private String customerName;
	
	/**
	 * Customer record taken from the launching intent under "custInfoVO" and only forwarded to
	 * other screens; it stays null if the extra was not supplied.
	 */
	private CustInfoVO custInfo;
	
	private String mobile;
	private String licenceNo;
	
	/**
	 * Views of the input dialog; each case of showInputDialog reassigns them, so after a dialog
	 * opens they refer to that dialog's views.
	 */
	EditText firstEdit;
	EditText secondEdit;
	EditText thirdEdit;
	
	/**
	 * Text pieces of the input dialog that sit between the edit fields and form its message
	 * sentence; each dialog type sets only the ones it changes, and the rest keep whatever the
	 * layout gives them.
	 */
	private TextView carTextOne;
	private TextView carTextTwo;
	private TextView carTextThree;
	private TextView carTextFour;
	private TextView carTextFive;
	private TextView carTextSix;
	private TextView carTextSeven;
	
	Button sendMessageButton;
	Button reportAssessButton;
	
	/**
	 * Set only by showManagerInfo and null before that, so sendPush and updateAreaIfNeeded, which
	 * read it, must run after the manager is loaded.
	 */
	UserInfoResponseVO userInfo;
	
	/**
	 * Hidden in onCreate and shown by showManagerInfo, while addLayout goes the opposite way and
	 * is hidden once a manager is shown.
	 */
	LinearLayout fourButtonLayout;
	RelativeLayout addLayout;
	View lineView;
	
	/**
	 * Holds the last dialog shown by showInputDialog; each new dialog replaces the reference.
	 */
	AlertDialog dialog = null;
	
	/**
	 * Built at field initialisation with this activity and passed as the confirm handler of the
	 * question dialog shown when the report button is pressed while AccountHelper.isCustNo() is
	 * false.
	 */
	ToastAndDialogUtil.OnClickYesListener dialogListener = new LinkPolicyListener(CustomerManagerActivity.this);
	
	/**
	 * Created in onCreate and used for relinking: the edit dialog, the QR scanner and the lookup
	 * of a scanned code all go through it.
	 */
	private BaseEditManager managerHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manager);
		
		titleText = (TextView) findViewById(R.id.top_title);
		nameText = (TextView) findViewById(R.id.manager_text_name);
		telText = (TextView) findViewById(R.id.manager_text_tel);
		modifyButton = (Button) findViewById(R.id.manager_btn_modify);
		callButton = (Button) findViewById(R.id.manager_btn_call);
		
		xubaoButton = (Button) findViewById(R.id.helpMeXubao);
		handleAccidentButton = (Button) findViewById(R.id.helpMeHandleAccident);
		checkScheduleButton = (Button) findViewById(R.id.helpMeCheckSchedule);
		selectProductButton = (Button) findViewById(R.id.helpMeSelectProduct);
		
		addLayout = (RelativeLayout) findViewById(R.id.manager_linear_add);
		fourButtonLayout = (LinearLayout) findViewById(R.id.ll_fourButton);
		lineView = findViewById(R.id.manager_ll_line);
		
		// These controls stay hidden until showManagerInfo reveals them, which happens after
		// userInfo is set.
		fourButtonLayout.setVisibility(View.GONE);
		lineView.setVisibility(View.GONE);
		
		
		sendMessageButton = (Button) findViewById(R.id.sendMessageToManager);
		sendMessageButton.setVisibility(View.GONE);
		
		reportAssessButton = (Button) findViewById(R.id.manager_btn_report_assess);
		reportAssessButton.setVisibility(View.GONE);
		
		modifyButton.setOnClickListener(this);
		callButton.setOnClickListener(this);
		
		xubaoButton.setOnClickListener(this);
		handleAccidentButton.setOnClickListener(this);
		checkScheduleButton.setOnClickListener(this);
		selectProductButton.setOnClickListener(this);
		
		sendMessageButton.setOnClickListener(this);
		reportAssessButton.setOnClickListener(this);
		
		titleText.setText("找客户经理");
		
		// Both branches read the account in AccountHelper, where each missing value becomes "".
		if(AccountHelper.isCustNo()){
			//填充客户姓名，手机号和车牌号信息
			customerName = AccountHelper.getCustName();
			mobile = AccountHelper.getCustMobile();
			licenceNo = AccountHelper.getLicenceNo();
		}else{
			customerName = AccountHelper.getCustName();
			mobile =  AccountHelper.getCustMobile();
			licenceNo = AccountHelper.getLicenceNo();
		}
		
		// May be null when the caller passed no "custInfoVO" extra; it is only forwarded here and
		// never read.
		this.custInfo = (CustInfoVO) getIntent().getSerializableExtra("custInfoVO");
		
		// Stored area code from the account; an empty value means no area is set yet, which makes
		// showManagerInfo derive one from the manager's comcode.
		areaCode = AccountHelper.getComCode();
		
		managerHelper = new BaseEditManager(this);
		// The views are bound before this call so that HelperInitCallback, which holds this
		// activity, has them ready when the manager result comes in.
		new ManagerApi(this).initManagerInfo(new HelperInitCallback(CustomerManagerActivity.this));
	}
	
	//所属片区编码
	String areaCode;
	
	//弹出录入信息对话框
	private void showInputDialog(int type){
		
		// Builds one of five dialogs from the same push_edittext_dialog layout; type picks which
		// fields show, their hints and the sentence pieces around them. Types 1 to 4 match the
		// four help buttons in onClick order, and 5 matches the message button.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		// Inflated without a parent because the builder's setView attaches it to the dialog.
		View textEntryView = inflater.inflate(R.layout.push_edittext_dialog, null);
		
		switch (type) {
		case 1:
			firstEdit = (EditText) textEntryView.findViewById(R.id.et01);
			secondEdit = (EditText) textEntryView.findViewById(R.id.et02);
			thirdEdit = (EditText) textEntryView.findViewById(R.id.et03);
			
			//限制手机号只能输入11位数字
			thirdEdit.setKeyListener(new DigitsKeyListener(false,true));
			thirdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
			
			sureButton = (Button) textEntryView.findViewById(R.id.sure01);
			cancelButton = (Button) textEntryView.findViewById(R.id.cancle01);
			
			builder
			.setView(textEntryView)
			.setTitle("录入信息")
			.create();

			// show() creates and displays the dialog and returns it, and that reference is what
			// the cancel listener below receives.
			dialog = builder.show();
			
			firstEdit.setText(customerName);
			secondEdit.setText(licenceNo);
			thirdEdit.setText(mobile);
			
			// The same type number is handed to InputConfirmListener with this activity, tying the
			// confirm action to this layout variant.
			sureButton.setOnClickListener(new InputConfirmListener(this, 1));
			
			// The listener gets this dialog instance rather than the field, so a later dialog
			// replacing the field does not change which one it closes.
			cancelButton.setOnClickListener(new InputCancelListener(dialog));
			break;

		case 2:
			firstEdit = (EditText) textEntryView.findViewById(R.id.et01);
			secondEdit = (EditText) textEntryView.findViewById(R.id.et02);
			thirdEdit = (EditText) textEntryView.findViewById(R.id.et03);
			
			sureButton = (Button) textEntryView.findViewById(R.id.sure01);
			cancelButton = (Button) textEntryView.findViewById(R.id.cancle01);
			
			carTextOne = (TextView) textEntryView.findViewById(R.id.tv01);
			carTextTwo = (TextView) textEntryView.findViewById(R.id.tv02);
			carTextThree = (TextView) textEntryView.findViewById(R.id.tv03);
			carTextFour = (TextView) textEntryView.findViewById(R.id.tv04);
			carTextSeven = (TextView) textEntryView.findViewById(R.id.tv07);
			
			carTextOne.setText("我的车辆【");
			carTextTwo.setText("】");
			carTextThree.setText("需要处理保险事故，");
			carTextFour.setVisibility(View.GONE);
			carTextSeven.setText("请联系为我办理。");
			
			// In the accident dialog the first field holds the plate number and the second is
			// hidden, which is why the prefill below puts licenceNo first instead of the name.
			firstEdit.setHint("输入车牌号");
			secondEdit.setVisibility(View.GONE);
			
			//限制手机号只能输入11位数字
			thirdEdit.setKeyListener(new DigitsKeyListener(false,true));
			thirdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
			
			builder
			.setView(textEntryView)
			.setTitle("录入信息")
			.create();

			dialog = builder.show();
			
			firstEdit.setText(licenceNo);
			thirdEdit.setText(mobile);
			
			sureButton.setOnClickListener(new InputConfirmListener(this, 2));
			
			cancelButton.setOnClickListener(new InputCancelListener(dialog));
			break;
			
		case 3:
			firstEdit = (EditText) textEntryView.findViewById(R.id.et01);
			secondEdit = (EditText) textEntryView.findViewById(R.id.et02);
			thirdEdit = (EditText) textEntryView.findViewById(R.id.et03);
			
			//限制手机号只能输入11位数字
			thirdEdit.setKeyListener(new DigitsKeyListener(false,true));
			thirdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
			
			sureButton = (Button) textEntryView.findViewById(R.id.sure01);
			cancelButton = (Button) textEntryView.findViewById(R.id.cancle01);
			
			carTextFour = (TextView) textEntryView.findViewById(R.id.tv04);
			carTextSeven = (TextView) textEntryView.findViewById(R.id.tv07);
			
			// The claim-progress dialog keeps all three fields and changes only tv04 and tv07, so
			// the other sentence pieces come from the layout.
			carTextFour.setText("】需查询理赔进度");
			carTextSeven.setText("，请联系为我办理。");
			
			builder
			.setView(textEntryView)
			.setTitle("录入信息")
			.create();

			dialog = builder.show();
			
			firstEdit.setText(customerName);
			secondEdit.setText(licenceNo);
			thirdEdit.setText(mobile);
			
			sureButton.setOnClickListener(new InputConfirmListener(this, 3));
			
			cancelButton.setOnClickListener(new InputCancelListener(dialog));
			break;
			
		case 4:
			firstEdit = (EditText) textEntryView.findViewById(R.id.et01);
			secondEdit = (EditText) textEntryView.findViewById(R.id.et02);
			thirdEdit = (EditText) textEntryView.findViewById(R.id.et03);
			
			carTextTwo = (TextView) textEntryView.findViewById(R.id.tv02);
			carTextThree = (TextView) textEntryView.findViewById(R.id.tv03);
			carTextFour = (TextView) textEntryView.findViewById(R.id.tv04);
			carTextFive = (TextView) textEntryView.findViewById(R.id.tv05);
			carTextSix = (TextView) textEntryView.findViewById(R.id.tv06);
			carTextSeven= (TextView) textEntryView.findViewById(R.id.tv07);
			
			sureButton = (Button) textEntryView.findViewById(R.id.sure01);
			cancelButton = (Button) textEntryView.findViewById(R.id.cancle01);
			
			// The product dialog hides the second field together with tv04 and tv07, leaving the
			// name, and the phone wrapped by the tv05 and tv06 brackets.
			carTextTwo.setText("】，");
			carTextThree.setText("请帮我购选保险产品，");
			carTextFour.setVisibility(View.GONE);
			secondEdit.setVisibility(View.GONE);
			
			//限制手机号只能输入11位数字
			thirdEdit.setKeyListener(new DigitsKeyListener(false,true));
			thirdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
			
			carTextSeven.setVisibility(View.GONE);
			
			carTextFive.setText("我的手机号码为【");
			carTextSix.setText("】。");
			
			builder
			.setView(textEntryView)
			.setTitle("录入信息")
			.create();

			dialog = builder.show();
			
			firstEdit.setText(customerName);
			thirdEdit.setText(mobile);
			
			sureButton.setOnClickListener(new InputConfirmListener(this, 4));
			
			cancelButton.setOnClickListener(new InputCancelListener(dialog));
			break;
			
		case 5:
			carTextTwo = (TextView) textEntryView.findViewById(R.id.tv02);
			carTextThree = (TextView) textEntryView.findViewById(R.id.tv03);
			carTextFour = (TextView) textEntryView.findViewById(R.id.tv04);
			carTextFive = (TextView) textEntryView.findViewById(R.id.tv05);
			carTextSix = (TextView) textEntryView.findViewById(R.id.tv06);
			carTextSeven = (TextView) textEntryView.findViewById(R.id.tv07);
			
			firstEdit = (EditText) textEntryView.findViewById(R.id.et01);
			secondEdit = (EditText) textEntryView.findViewById(R.id.et02);
			thirdEdit = (EditText) textEntryView.findViewById(R.id.et03);
			
			sureButton = (Button) textEntryView.findViewById(R.id.sure01);
			cancelButton = (Button) textEntryView.findViewById(R.id.cancle01);
			
			carTextTwo.setText("】，我的");
			
			carTextThree.setText("手机号码为【");
			carTextFour.setText("】，");
			carTextFive.setText("我需要【");
			carTextSix.setText("】，");
			carTextSeven.setText("请为我办理。");
			
			// The message dialog reuses the second field for the phone number with the same 11
			// character cap the other dialogs put on the third, and turns the third into a
			// free-text request that starts empty.
			secondEdit.setHint("输手机号");
			secondEdit.setKeyListener(new DigitsKeyListener(false,true));
			secondEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
			
			thirdEdit.setHint("输入您的需求");
			
			builder
			.setView(textEntryView)
			.setTitle("录入信息")
			.create();

			dialog = builder.show();
			
			firstEdit.setText(customerName);
			secondEdit.setText(mobile);
			
			sureButton.setOnClickListener(new InputConfirmListener(this, 5));
			
			cancelButton.setOnClickListener(new InputCancelListener(dialog));
			break;

		default:
			break;
		}
		
		// Neither a back press nor a tap outside closes the dialog, so it is closed through its
		// own buttons.
		dialog.setCancelable(false);
		
		dialog.setCanceledOnTouchOutside(false);
	}
	
	/**
	 * 未设置所属片区时，根据经理的机构代码查询并更新片区
	 * @param activity
	 */
	static void updateAreaIfNeeded(CustomerManagerActivity activity){
		// Runs the same area check as the end of showManagerInfo, but reads the manager from
		// activity.userInfo, which must already be set, and comcode needs at least four characters
		// for substring. Example: with an empty areaCode and comcode "12345678", "1234" goes to
		// AreaApi.getAreaCode, and the result is stored and then sent by queryArea.
		String comcode = activity.userInfo.getComcode();
		// A non-empty stored code means the area is already known, so only a log line is written
		// and no request is sent.
		if(activity.areaCode != null && !activity.areaCode.equals("")){
			CusSelfLog.d("---已经设置了所属区域---");
		}else if(!TextUtils.isEmpty(comcode)){
			activity.areaCode = AreaApi.getAreaCode(activity.userInfo.getComcode().substring(0, 4));
			activity.queryArea(activity.areaCode);
		}
	}
	
	/***
	 * 根据片区编码更新客户所属区域
	 * @param code
	 */
	private void queryArea(final String code){
		// Sends one request whose head names the server function and method, and whose data
		// carries the area code, the customer number in plain and encrypted form, and the device
		// id. ManagerAreaUpdateCallback receives the same code for use with the reply.
		JsonVO jsonVo = new JsonVO();
		
		CustAreaReqVO areaReq = new CustAreaReqVO(); //请求参数
		areaReq.setComCode(code);//片区代码
		
		String custNoString = AccountHelper.getCustNo();
		// The customer number is added only when one exists, and it must then be numeric, since
		// Long.parseLong throws NumberFormatException otherwise.
		if(custNoString != null && !"".equals(custNoString)){
			areaReq.setCustNo(Long.parseLong(custNoString));//客户编号
		}
		
		areaReq.setCustNoEncrypt(AccountHelper.getCustNoEncrypt());//客户编号加密
		TelephonyManager tm = (TelephonyManager) getWindow().getContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// TelephonyManager.getDeviceId requires the phone-state permission at run time.
		areaReq.setImei(tm.getDeviceId());//手机IMEI码
		
		HeadVO headVo = new HeadVO();
		headVo.setFunction("qAndroidQueryUpdateArea"); //交易编码
		headVo.setMethod("updateArea"); //接口方法名称
		
		jsonVo.setData(areaReq);
		jsonVo.setHead(headVo);

		JsonRequestTask jsonRequest = new JsonRequestTask(
				CustomerManagerActivity.this, jsonVo, new ManagerAreaUpdateCallback(CustomerManagerActivity.this, code));
		jsonRequest.execute();
	}
	
	/**
	 * 给客户经理发送推送消息
	 * @param content
	 * @param title
	 * @param type
	 */
	final void sendPush(final String content, final String title, final String type){
		// Builds the push record from Constant's app id, key and master plus fixed channel, origin
		// and user-type codes, and addresses it to the manager by userInfo's user code. It is then
		// posted as Gson JSON, with type being the caller's push type, for example "9" for the
		// product request.
		PushInfoVo pushInfoVo = new PushInfoVo();
		pushInfoVo.setAppId(Constant.getAppId());
		pushInfoVo.setAppKey(Constant.getAppKey());
		pushInfoVo.setMaster(Constant.getMaster());
		pushInfoVo.setPushChannel("1");
		pushInfoVo.setPushContent(content);
		pushInfoVo.setAppFrom("2");
		pushInfoVo.setPushTitle(title);
		pushInfoVo.setPushType(type);
		pushInfoVo.setUserNo(userInfo.getUsercode());
		pushInfoVo.setUserType("2");

		Gson gson = new Gson();

		String infoJson = gson.toJson(pushInfoVo);

		// The request goes to the push URL from Constant, and the progress text is shown while it
		// runs.
		PushRequestAsyncTask pushTask = new PushRequestAsyncTask(infoJson,
				CustomerManagerActivity.this, PushApi.pushResult(CustomerManagerActivity.this, null), "正在发送请求...", false, Constant.getPushUrl());
		pushTask.execute();
	}
	
	/**
	 * 显示客户经理信息，并在未设置所属片区时更新片区
	 * @param activity
	 * @param userInfo
	 */
	static void showManagerInfo(CustomerManagerActivity activity, UserInfoResponseVO userInfo){
		// Stores the manager first so later clicks and sendPush can read it. The mobile number is
		// shown, and later dialled, when present; otherwise telPhone is used, so an empty mobile
		// with telPhone "010-1234" shows "010-1234". The closing area block repeats
		// updateAreaIfNeeded, using the parameter directly.
		activity.userInfo = userInfo;
		activity.nameText.setText(userInfo.getUserName());
		activity.telText.setText(TextUtils.isEmpty(userInfo.getMobile()) ? userInfo.getTelPhone() : userInfo.getMobile());
		// The screen switches from the no-manager state to the manager state here: addLayout is
		// hidden and the manager controls are revealed together.
		activity.addLayout.setVisibility(View.GONE);
		activity.fourButtonLayout.setVisibility(View.VISIBLE);
		activity.lineView.setVisibility(View.VISIBLE);
		activity.sendMessageButton.setVisibility(View.VISIBLE);
		activity.reportAssessButton.setVisibility(View.VISIBLE);
		if(activity.areaCode != null && !activity.areaCode.equals("")){
			CusSelfLog.d("---已经设置了所属区域---");
		}else if(!TextUtils.isEmpty(userInfo.getComcode())){
			activity.areaCode = AreaApi.getAreaCode(userInfo.getComcode().substring(0, 4));
			activity.queryArea(activity.areaCode);
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the QR scan request is handled: on RESULT_OK the text under "result_string" is
		// looked up as a manager code through managerHelper, with ManagerSelectCallback taking the
		// result, while a cancelled scan changes nothing.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case BaseEditManager.RESULT_ZXING_SCAN:
			if(resultCode == RESULT_OK){
				Bundle bundle = data.getExtras();
				String codeString = bundle.getString("result_string");
				managerHelper.getManagerInfo(new ManagerSelectCallback(this), codeString);
			}
			break;
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Forwarding lets AndPermission call the method annotated with @PermissionYes for the
		// matching request code once the permission is granted; getCameraYes is reached only
		// through this path.
		AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	/** 关联客户经理对话框“扫一扫”获得相机权限后打开二维码扫描 */
	@PermissionYes(BaseEditManager.RESULT_ZXING_SCAN)
	private void getCameraYes(List<String> grantedPermissions) {
		// Runs after the camera permission for RESULT_ZXING_SCAN is granted; the scan result is
		// handled in onActivityResult under that same request code.
		managerHelper.openQrSearch();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.manager_btn_modify:
			// Opens the relink dialog, and ManagerSelectCallback handles the chosen manager, as it
			// also does for a scanned code.
			managerHelper.showEditDialog("关联客户经理", new ManagerSelectCallback(this));
			break;
		case R.id.manager_btn_call:
			// With empty phone text nothing happens; otherwise ACTION_CALL dials the number
			// directly, which needs the call permission.
			if(!TextUtils.isEmpty(telText.getText().toString())){
				String num = telText.getText().toString();
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:"+num));
				startActivity(intent);
			}
			break;
			
		case R.id.helpMeXubao:
			
			// All the help buttons follow one pattern. Without a customer number, the user types
			// their details into the dialog of the matching type. With one, the help screen opens
			// with custInfo under "custInfoVO" and the manager under "responseVO".
			String custNo = AccountHelper.getCustNo(); //获取客户编号
			
			if(TextUtils.isEmpty(custNo)){
				showInputDialog(1);
			}else{
				Intent intent = new Intent(CustomerManagerActivity.this, HelpMeXubao.class);
				intent.putExtra("custInfoVO", custInfo);
				intent.putExtra("responseVO", userInfo);
				startActivity(intent);
			}
			break;
			
		case R.id.helpMeHandleAccident:
			
			// Reuses the custNo local declared in the previous case, since all cases of one switch
			// share a single scope.
			custNo = AccountHelper.getCustNo();
			
			if(TextUtils.isEmpty(custNo)){
				showInputDialog(2);
			}else{
				Intent intent = new Intent(CustomerManagerActivity.this, HelpMeHandleAccident.class);
				intent.putExtra("custInfoVO", custInfo);
				intent.putExtra("responseVO", userInfo);
				startActivity(intent);
			}
			break;
			
		case R.id.helpMeCheckSchedule:
			
			custNo = AccountHelper.getCustNo();
			
			if(TextUtils.isEmpty(custNo)){
				showInputDialog(3);
			}else{
				Intent intent = new Intent(CustomerManagerActivity.this, HelpMeCheckSchedule.class);
				intent.putExtra("custInfoVO", custInfo);
				intent.putExtra("responseVO", userInfo);
				startActivity(intent);
			}
			break;
			
		case R.id.helpMeSelectProduct:
			
			custNo = AccountHelper.getCustNo();
			
			if(TextUtils.isEmpty(custNo)){
				showInputDialog(4);
			}else{
				
				//帮选保险产品，给客户经理发PUSH
				sendPush(
						"您的客户" + 
						customerName + 
						"请求帮助购选保险产品。", 
						"帮我选产品",
						"9");
			}
			
			break;
			
		case R.id.sendMessageToManager://留言给客户经理
			// The message dialog opens whether or not a customer number exists.
			showInputDialog(5);
			break;
			
		case R.id.manager_btn_report_assess:
			// The report screen receives the customer under "custInfo", unlike the "custInfoVO"
			// key the help screens use. Users without a customer number get a question dialog
			// whose confirm button goes to dialogListener.
			if(AccountHelper.isCustNo()){
				
				Intent intent = new Intent(CustomerManagerActivity.this, ReportAssessActivity.class);
				
				intent.putExtra("custInfo", custInfo);
				intent.putExtra("responseVO", userInfo);
				
				startActivity(intent);
			}else{
				ToastAndDialogUtil.showQuestionDialog(
						this,
						"提示", 
						"对不起，没有找到您的赔案。如果您在示例保险投保过，" +
								"请点击关联保单按钮，查找您的赔案信息。",
						"关联保单",
						"取消", 
						dialogListener,
						null,
						null);
			}
			break;

		default:
			break;
		}
		
	}
	
}
