/*
 * Logs an account manager in with either a password or an SMS verification code, chosen by a radio
 * group. onCheckedChanged sets isVerifyCode, which decides which field login validates and whether
 * the password may be remembered. Both modes send a UserLoginRequestVO through
 * CusselfApi.loginManager, with the secret in the passwd field and a flag telling which kind it
 * is. The code button asks for a new code only while its label reads VERIFY_TEXT1, and a 60-second
 * countdown replaces that label after each successful request. A successful login saves the login
 * state, records the event, registers for push, opens MyCustActivity and finishes this screen.
 */
package com.jalnerix.appselfddbx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnerix.appselfddbx.api.CusselfApi;
import com.jalnerix.appselfddbx.api.IntegralApi;
import com.jalnerix.appselfddbx.api.PushApi;
import com.jalnerix.appselfddbx.app.CusSelfApp;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.UserLoginRequestVO;
import com.jalnerix.appselfddbx.helper.SalesmanHelper;
import com.jalnerix.appselfddbx.http.RequestTaskListener;
import com.jalnerix.appselfddbx.utils.AppUtil;
import com.jalnerix.appselfddbx.utils.EtUtil;
import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;
import com.zenronix.myphone.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户经理登录界面
 */
public class ManagerLoginActivity extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{
	
	/**
	 * Sent as the login flag; getRequestVO also uses it to choose which field fills passwd.
	 */
	private static final String FLAG_PSW="0";
	private static final String FLAG_VER="1";
	// 倒计时提示语
	private static final String VERIFY_TEXT1 = "获取验证码";
	/**
	 * Appended to the seconds left, so the button reads, for example, "45秒".
	 */
	private static final String VERIFY_TEXT2 = "秒";
	//编辑框
	private EditText mEtUserCode;
	private EditText mEtPassword;
	private EditText mEtVerCode;
	private Button mBtnLogin;
	private CheckBox mCheckPsw;
	private RadioGroup mRgPsw;
	private Button mBtnGetCode;
	private LinearLayout mLinearPsw,mLinearTel;
	private RelativeLayout mRelativeRempsw;

	private CusselfApi mCusselfApi;
	/**
	 * Taken from the login response's deptCode and userName and forwarded to MyCustActivity.
	 */
	private String mComCode,mUserName;
	/**
	 * Starts in password mode until the radio group changes.
	 */
	private boolean isVerifyCode = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manager_login);

		initView();
		initData();
	}
	
	private void initView(){
		mTopTitle = (TextView) findViewById(R.id.top_title);
		mTopTitle.setText("客户经理登录");
		mEtUserCode = (EditText) findViewById(R.id.manager_login_edit_user);
		mEtPassword = (EditText) findViewById(R.id.manager_login_edit_psw);
		mEtVerCode = (EditText) findViewById(R.id.manager_login_edit_code);
		mBtnLogin = (Button) findViewById(R.id.manager_login_btn_login);
		mBtnGetCode = (Button) findViewById(R.id.manager_login_btn_getcode);
		mCheckPsw = (CheckBox) findViewById(R.id.manager_login_cbox_rempsw);
		mRgPsw = (RadioGroup) findViewById(R.id.manger_login_radiogr_psw);
		mLinearPsw = (LinearLayout) findViewById(R.id.manager_login_linear_psw);
		mLinearTel = (LinearLayout) findViewById(R.id.manager_login_linear_code);
		mRelativeRempsw = (RelativeLayout) findViewById(R.id.manager_login_relati_rempsw);
		
		setClick();
	}
	
	private void setClick(){
		mRgPsw.setOnCheckedChangeListener(this);
		mBtnLogin.setOnClickListener(this);
		mBtnGetCode.setOnClickListener(this);
	}
	
	private void initData(){
		mCusselfApi = new CusselfApi(this);
		// Refills the code and password saved by an earlier login that had remember-password
		// checked; otherwise both fields are cleared.
		if(SalesmanHelper.isRememberPsw()){
			//记住密码被选中
			mCheckPsw.setChecked(true);
			mEtUserCode.setText(SalesmanHelper.getUserCode());
			mEtPassword.setText(SalesmanHelper.getPassword());
		}else{
			//记住密码没被选中
			mCheckPsw.setChecked(false);
			mEtUserCode.setText("");
			mEtPassword.setText("");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.manager_login_btn_getcode:
				//获取验证码
				if(VERIFY_TEXT1.equals(mBtnGetCode.getText().toString())){
					getVerifyCode();
				}
				break;
			case R.id.manager_login_btn_login:
				//登录
				login();
				break;
			default:
				break;
		}
	}
	
	public void login() {
		// The user code is checked first, then the password or the code, depending on the mode.
		if(EtUtil.checkInput(this,mEtUserCode,"客户经理工号")){
			if(!isVerifyCode){  //密码登录
				if(EtUtil.checkInput(this,mEtPassword,"密码")){
					loginManager(FLAG_PSW);
				}
			}else{
				//获取验证码登陆
				if(EtUtil.checkInput(this,mEtVerCode,"验证码")){
					loginManager(FLAG_VER);
				}
			}
		}
	}
	
	/**
	 * 登录参数
	 * @param flag 登录方式：0 密码，1 验证码
	 * @return 登录请求参数
	 */
	private UserLoginRequestVO getRequestVO(String flag){
		UserLoginRequestVO dataVO = new UserLoginRequestVO();
		dataVO.setUserCode(mEtUserCode.getText().toString());
		// Both modes send the secret in passwd; the flag tells the server whether it is a password
		// or a code.
		if(FLAG_PSW.equals(flag)){
			dataVO.setPasswd(mEtPassword.getText().toString());
		}else if(FLAG_VER.equals(flag)){
			dataVO.setPasswd(mEtVerCode.getText().toString());
		}
		dataVO.setImei(AppUtil.getIMEI(this));
		// Also sends the device IMEI, terminal type "1" and the app's version name.
		dataVO.setTerminalType("1");
		dataVO.setFlag(flag);
		dataVO.setVersionCode(CusSelfApp.getInstance().getVersionName());
		return dataVO;
	}
	
	private void loginManager(String flag){
		mCusselfApi.loginManager(getRequestVO(flag), new RequestTaskListener() {
			
			@Override
			public void taskOnPreExecute() {
				
			}

			@Override
			public void taskOnPostSuccess(String data, String msg) {
				try {
					// A response without deptCode or userName throws JSONException, so the user
					// sees a toast and stays on this screen.
					JSONObject dataObject = new JSONObject(data);
					mComCode = dataObject.getString("deptCode");
					mUserName = dataObject.getString("userName");
					
					loginSuccess();
				} catch (JSONException e) {
					e.printStackTrace();
					showShortToast("服务器开小差");
				}
			}

			@Override
			public void taskOnPostFail(String code, String message) {
				
			}
		});
	}
	
	/**
	 * 获取验证码
	 */
	private void getVerifyCode() {
		if(EtUtil.checkInput(this,mEtUserCode,"客户经理工号")){
			mCusselfApi.managerGetVer(EtUtil.getText(mEtUserCode),
					new RequestTaskListener() {

						@Override
						public void taskOnPreExecute() {
							
						}

						@Override
						public void taskOnPostSuccess(String data, String msg) {
							// The countdown starts only after the server accepts the request; the
							// server's message is shown as is.
							timer.start();
							ToastAndDialogUtil.showNeutralDialog(ManagerLoginActivity.this, "提示", msg,"确定", null, true);
						}

						@Override
						public void taskOnPostFail(String code, String message) {
							
						}
					});
		}
	}
	
	/**
	 * Ticks once a second for 60 seconds. For example, 59999 ms left gives 59999 / 1000 = 59 and
	 * shows "59秒"; onFinish restores the label and re-enables the button.
	 */
	private CountDownTimer timer = new CountDownTimer(60000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			mBtnGetCode.setEnabled(false);
			mBtnGetCode.setText(millisUntilFinished / 1000 + VERIFY_TEXT2);
		}

		@Override
		public void onFinish() {
			mBtnGetCode.setEnabled(true);
			mBtnGetCode.setText(VERIFY_TEXT1);
		}
	};
	
	/**
	 * The user code is always saved. With remember checked in password mode, the flag "1" and the
	 * password are stored; with remember checked in code mode, the stored state is left as it was;
	 * with it unchecked, the flag becomes "0" and the password is cleared.
	 */
	private void loginSuccess(){
		//保存用户名
		SalesmanHelper.saveUserCode(EtUtil.getText(mEtUserCode));
		if (mCheckPsw.isChecked()) {
			if (!isVerifyCode) {
				SalesmanHelper.saveIsRemember("1");
				SalesmanHelper.savePassword(EtUtil.getText(mEtPassword));
			}
		}else{
			SalesmanHelper.saveIsRemember("0");
			SalesmanHelper.savePassword("");
		}
		//用户行为统计
		IntegralApi.recordManager(this,"6", EtUtil.getText(mEtUserCode));
		//推送注册
		PushApi.sendManagerRegisterCid(this,EtUtil.getText(mEtUserCode));
		
		Intent intent = new Intent();
		intent.putExtra("comCode", mComCode);
		intent.putExtra("userName", mUserName);
		intent.setClass(this, MyCustActivity.class);
		startActivity(intent);
		// Finishing removes the login screen from the back stack.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a running countdown so its callbacks no longer touch this screen's button.
		timer.cancel();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The remember-password row is shown only in password mode.
		if(R.id.manager_login_radiobt_psw == checkedId){
			//密码登录被选中
			mLinearPsw.setVisibility(View.VISIBLE);
			mRelativeRempsw.setVisibility(View.VISIBLE);
			mLinearTel.setVisibility(View.GONE);
			isVerifyCode = false;
		}
		else{
			//验证码登录被选中
			mLinearTel.setVisibility(View.VISIBLE);
			mLinearPsw.setVisibility(View.GONE);
			mRelativeRempsw.setVisibility(View.GONE);
			isVerifyCode = true;
		}
		
	}
}
