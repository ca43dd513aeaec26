/*
 * Shows the customer's profile with points and level, lets the user edit it, and sends the changes
 * to the server. onCreate fills the badge and points from the intent, then starts a
 * getInitialCustInfo request whose reply goes to LoadInfoListener. afterTextChanged compares the
 * five fields with initialSnapshot and sets dataChanged, which gates the save button. Picking an
 * area runs CheckArea for a result that sets areaInput and comCode. Saving then sends an area
 * update and a profile upload, and onUpdateSuccess ends with a dialog.
 */
package com.jalnerix.appselfddbx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnerix.appselfddbx.api.IntegralApi;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.CustAreaReqVO;
import com.jalnerix.appselfddbx.bean.HeadVO;
import com.jalnerix.appselfddbx.bean.JsonVO;
import com.jalnerix.appselfddbx.bean.UpdateCustVO;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.task.JsonRequestTask;
import com.jalnerix.appselfddbx.utils.DataUtil;
import com.jalnerix.appselfddbx.utils.EtUtil;
import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;
import com.zenronix.myphone.R;

public class CustomerData extends BaseActivity implements OnClickListener,
		TextWatcher {
	private TextView titleText;// 标题文本
	private Button cancelButton;
	private Button sureButton;
	EditText userNameInput;
	EditText mobileInput;
	EditText licenceInput;
	EditText identifyInput;
	/**
	 * Set only by afterTextChanged; while it is false the save button does nothing.
	 */
	private boolean dataChanged = false;// 数据是否改变
	/**
	 * Cleared in onCreate when a customer number is stored, before the initial request is sent.
	 */
	boolean needsInitialLoad = true;// 是否需要填充初始数据
	String pendingName;
	String pendingMobile;
	String pendingLicence;
	String pendingIdentify;
	String initialSnapshot;
	private TextView integralText;
	private ImageView levelImage;
	private LinearLayout levelLayout;
	// 积分等级
	private String integral;
	private String level;
	String custCode;
	TextView custNameText;
	// 保险公司编号
	String comCode;
	EditText areaInput;
	Button checkAreaButton;
	private String custNo;
	private String imei;
	String pendingArea;
	String custName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.customer_data);
		titleText = (TextView) findViewById(R.id.top_title);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		sureButton = (Button) findViewById(R.id.btn_sure);
		userNameInput = (EditText) findViewById(R.id.user_name);
		mobileInput = (EditText) findViewById(R.id.user_mobile);
		licenceInput = (EditText) findViewById(R.id.user_licence);
		identifyInput = (EditText) findViewById(R.id.user_identify);
		integralText = (TextView) findViewById(R.id.info_text_integral);
		levelImage = (ImageView) findViewById(R.id.info_image_level);
		levelLayout = (LinearLayout) findViewById(R.id.info_linear_level);
		custNameText = (TextView) findViewById(R.id.cust_name);
		areaInput = (EditText) findViewById(R.id.user_area);
		checkAreaButton = (Button)findViewById(R.id.check_area);
		// Signed input is off and decimal input is on, so the field takes only digits and a
		// decimal point.
		mobileInput.setKeyListener(new DigitsKeyListener(false, true));
		titleText.setText("个人资料");
		cancelButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		checkAreaButton.setOnClickListener(this);
		// Touch cannot focus the area field, so its text comes from the CheckArea result in
		// onActivityResult rather than from the keyboard.
		areaInput.setFocusableInTouchMode(false);
		custName = AccountHelper.getCustName();
		// A user with a customer number sees their name and a level badge. Any other user with a
		// name sees it marked as a guest, and a user with neither sees no name.
		if(AccountHelper.isCustNo()){
			custNameText.setText(custName);
			level = this.getIntent().getStringExtra("level");
			if (level != null && !level.equals("")) {
				// Levels 2 to 5 pick the copper, silver, gold and diamond badges and show the
				// layout. Any other number, such as 1, leaves levelLayout as the layout file sets
				// it, and a non-numeric level makes parseInt throw NumberFormatException.
				switch (Integer.parseInt(level)) {
				case 2:
					levelImage.setImageResource(R.drawable.icon_level_copper);
					levelLayout.setVisibility(View.VISIBLE);
					break;
				case 3:
					levelImage.setImageResource(R.drawable.icon_level_silver);
					levelLayout.setVisibility(View.VISIBLE);
					break;
				case 4:
					levelImage.setImageResource(R.drawable.icon_level_gold);
					levelLayout.setVisibility(View.VISIBLE);
					break;
				case 5:
					levelImage.setImageResource(R.drawable.icon_level_diamond);
					levelLayout.setVisibility(View.VISIBLE);
					break;
				}
			}
		}else if(!TextUtils.isEmpty(custName)){
			custNameText.setText(custName+"(游客)");
		}
		integral = getIntent().getStringExtra("integral");
		integralText.setText(integral);
		custNo = AccountHelper.getCustNo();
		imei = this.getIntent().getStringExtra("imei");
		JsonVO root = new JsonVO();
		UpdateCustVO data = new UpdateCustVO();
		// The customer number is sent only when one is stored, and parseLong needs it all digits,
		// so "1024" becomes 1024L. The imei is sent either way.
		if (custNo != null && !"".equals(custNo)) {
			data.setCustNo(Long.parseLong(custNo));
			data.setCustNoEncrypt(AccountHelper.getCustNoEncrypt());
			needsInitialLoad = false;
		}
		data.setImei(imei);
		HeadVO head = new HeadVO();
		head.setFunction("qAndroidUpdateCustInfo");
		head.setMethod("getInitialCustInfo");
		root.setHead(head);
		root.setData(data);
		JsonRequestTask task = new JsonRequestTask(this, root, "正在加载信息...",
				new LoadInfoListener(this),true);
		task.execute();
	}
	
	// 修改成功后记录并弹出提示
	static void onUpdateSuccess(CustomerData data) {
		IntegralApi.recordInfo(data, "5", data.custCode);
		ToastAndDialogUtil.showNeutralDialog(data, "提示", "修改成功", "确定", new CloseScreenListener(data), false);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 369 is the request code onClick uses for CheckArea, and 456 is the result code that
		// carries an area. Any other pair, including a cancelled pick, leaves the area and comCode
		// as they were.
		if (requestCode == 369 && resultCode == 456) {
			String value=data.getStringExtra("area");
			areaInput.setText(value);
			comCode=data.getStringExtra("comCode");
		}
	}

	public void afterTextChanged(Editable s) {
		String snapshot = new StringBuilder(userNameInput.getText().toString()).append('\n').append(mobileInput.getText().toString())
				.append('\n').append(licenceInput.getText().toString()).append('\n').append(identifyInput.getText().toString())
				.append('\n').append(areaInput.getText().toString()).toString();
		// The snapshot joins the five fields with a line break, as LoadInfoListener does, so text
		// moved from one field to the next counts as a change. While initialSnapshot is null,
		// every edit counts as changed.
		if (!snapshot.equals(initialSnapshot)) {
			sureButton.setBackgroundResource(R.drawable.btn_long_selector);
			dataChanged = true;
		}
		// This test is the exact opposite of the first, so when edits bring every field back to
		// its loaded value, the button turns gray again and dataChanged returns to false.
		if (snapshot.equals(initialSnapshot)) {
			sureButton.setBackgroundResource(R.drawable.btn_gray_long);
			dataChanged = false;
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.check_area:
			intent = new Intent();
			// CheckArea receives code 1 and is started for request code 369, which
			// onActivityResult matches.
			intent.putExtra("code", 1);
			intent.setClass(this, CheckArea.class);
			this.startActivityForResult(intent, 369);
			break;
		case R.id.btn_cancel:
			finish();
			break;
			
		case R.id.btn_sure:
			// Saving does nothing until afterTextChanged has seen a difference from the loaded
			// values.
			if (dataChanged) {
				// The checks run in order and stop at the first field checkInput rejects; the
				// licence and identity fields are not checked here.
				if (EtUtil.checkInput(this, userNameInput, "姓名") && EtUtil.checkInput(this, mobileInput, "手机号") && EtUtil.checkInput(this, areaInput, "所属区域")) {
					if (!DataUtil.isPhoneNumberValid(mobileInput.getText().toString())) {
						showShortToast("手机号码格式不正确");
						// Focus moves to the mobile field so the user can correct it, and the
						// return skips both requests.
						mobileInput.setFocusable(true);
						mobileInput.requestFocus();
						return;
					}
					// One click sends two requests: first the area change, carrying comCode and
					// the customer numbers, then the profile fields under getUpdateCustInfo, whose
					// reply goes to UploadInfoListener.
					JsonVO root=new JsonVO();
					CustAreaReqVO data=new CustAreaReqVO();
					// comCode is the loaded area's, or the one picked in CheckArea.
					data.setComCode(comCode);
					if(custNo!=null&&!"".equals(custNo)){
						data.setCustNo(Long.parseLong(custNo));
					}
					// The encrypted number is sent even when custNo is empty, unlike the plain
					// one.
					data.setCustNoEncrypt(AccountHelper.getCustNoEncrypt());
					data.setImei(imei);
					HeadVO head=new HeadVO();
					head.setFunction("qAndroidQueryUpdateArea");
					head.setMethod("updateArea");
					root.setData(data);
					root.setHead(head);
					JsonRequestTask task=new JsonRequestTask(this, root, new UpdateCustListener(this));
					task.execute();
					//设置Root数据
					JsonVO uploadRoot = new JsonVO();
					UpdateCustVO uploadData = new UpdateCustVO();
					uploadData.setCustName(userNameInput.getText().toString());
					uploadData.setCustMobile(mobileInput.getText().toString());
					uploadData.setLicenceNo(licenceInput.getText().toString());
					uploadData.setIdentifyNumber(identifyInput.getText().toString());
					uploadData.setImei(imei);
					if(custNo!=null&&!"".equals(custNo)){
						uploadData.setCustNo(Long.parseLong(custNo));
					}
					uploadData.setCustNoEncrypt(AccountHelper.getCustNoEncrypt());
					HeadVO uploadHead = new HeadVO();
					uploadHead.setFunction("qAndroidUpdateCustInfo");
					uploadHead.setMethod("getUpdateCustInfo");
					uploadRoot.setData(uploadData);
					uploadRoot.setHead(uploadHead);
					JsonRequestTask uploadTask = new JsonRequestTask(this, uploadRoot,
							"正在上传信息...", new UploadInfoListener(this),true);
					uploadTask.execute();
				}
			}
			break;
		}
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
	
}
