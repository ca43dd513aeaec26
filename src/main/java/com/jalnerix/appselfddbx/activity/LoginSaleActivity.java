/*
 * Logs a customer manager in. login() checks that both fields are filled, shows a progress dialog
 * and runs run() on a new thread. run() posts the manager code, password, app version and IMEI to
 * the main URL. On result code 1 it saves the returned department, make department, name and code
 * into the "user" preferences. Every outcome reaches the UI through sendResult and LoginHandler,
 * with what 1 for success and 0 plus a message otherwise. onCreate restores remembered credentials
 * and stores the "elements" value.
 */
package com.jalnerix.appselfddbx.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnerix.appselfddbx.app.Constant;
import com.jalnerix.appselfddbx.bean.HeadVO;
import com.jalnerix.appselfddbx.bean.JsonVO;
import com.jalnerix.appselfddbx.bean.ResultVO;
import com.jalnerix.appselfddbx.bean.UserLoginRequestVO;
import com.jalnerix.appselfddbx.helper.SalesmanHelper;
import com.jalnerix.appselfddbx.http.AndroidHttpServer;
import com.jalnerix.appselfddbx.utils.AppUtil;
import com.zenronix.myphone.R;

import org.json.JSONObject;

/**
 * 
 * 手机营销员登录
 * 
 */
public class LoginSaleActivity extends Activity implements View.OnClickListener, Runnable {

	/**
	 * Opened in onCreate as the private "user" file; run() writes to it, so it must exist before a
	 * login starts.
	 */
	SharedPreferences prefs = null; // 定义成员变量prefs，类型为SharedPreferences
	private String savedUser = ""; // 定义成员变量savedUser，类型为String
	private String savedPassword = ""; // 定义成员变量savedPassword，类型为String
	EditText userEdit;
	EditText passwordEdit;
	String userName;
	String company;
	ProgressDialog progressDialog;
	CheckBox rememberCheck;
	private String subscriberId;
	private Button resetButton;
	private Button loginButton;
	private Button regetButton;
	private Button helpButton;
	AlarmManager alarmManager = null;
	/**
	 * 24 * 60 * 60 = 86400, one day in seconds.
	 */
	private int sessionSeconds = 24 * 60 * 60;
	private TextView versionText;
	private TextView titleText; // 标题
	private ImageButton userClearButton;
	private ImageButton passwordClearButton;

	private RelativeLayout checkLayout;

	// 程序运行
	@Override
	public void run() {
		try {
			String methodName = "login";
			final UserLoginRequestVO params = new UserLoginRequestVO();
			params.setUserCode(userEdit.getText().toString()); // 客户经理登陆工号
			params.setPasswd(passwordEdit.getText().toString()); // 客户经理登陆 密码
			// Sends versionName, the same value onCreate shows after a "V" in the version label.
			params.setVersionCode(this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName); // 调用函数指定包名，获取版本名称

			params.setTerminalType("1");
			String imeiStr = ((TelephonyManager) getWindow().getContext().getSystemService(TELEPHONY_SERVICE)).getDeviceId();
			System.out.println("IMEI:" + imeiStr);
			// 手机串号为空给出提示，此为无效用户
			// run() is on a background thread: the handler shows the notice on the UI thread
			if (imeiStr == null || "".endsWith(imeiStr)) {
				sendResult(0, "手机串号为空,无法登录");
				return;
			}
			// 获取手机串号IMEI 发送后台
			params.setImei(imeiStr);
			HeadVO head = new HeadVO();
			head.setFunction("qAndroidUserLogin");
			head.setMethod(methodName);
			JsonVO request = new JsonVO();
			request.setHead(head);
			request.setData(params);
			String rs = "";
			// Blocking call given 40 * 1000 = 40000 as its timeout argument; the raw reply rs is
			// parsed twice below, once for result and once for data.
			rs = new AndroidHttpServer().sendHttpDataItem(request, this, Constant.getMainUrl(), 40 * 1000);
			System.out.println("Login---Result==" + rs);
			ResultVO resultVO = new ResultVO();
			// The reply must hold a result object with code and message; a missing key throws
			// JSONException and ends in the network-failure message.
			JSONObject jsonObject = new JSONObject(rs).getJSONObject("result");
			resultVO.setCode(jsonObject.getString("code"));
			resultVO.setMessage(jsonObject.getString("message"));
			// 通过客户经理用户编码，用户编码
			if (resultVO.getCode().equals("1")) {
				JSONObject obj = new JSONObject(rs).getJSONObject("data");
				String company = obj.getString("deptCode");
				String makeCompany = obj.getString("deptCodeMake");
				String userName = obj.getString("userName");
				String userCode = obj.getString("userCode");
				this.company = company;
				this.userName = userName;
				// 返回的userCode，存入配置文件
				SharedPreferences.Editor editor = prefs.edit();

				editor.putString("company", company);
				editor.putString("makeCompany", makeCompany);
				editor.putString("userName", userName);
				editor.putString("userCode", userCode);
				// commit() writes synchronously, so the values are saved before the success
				// message is posted.
				editor.commit();
				sendResult(1, "成功");
			} else {
				sendResult(0, resultVO.getMessage());
			}
		} catch (Exception e) {
			e.printStackTrace();
			sendResult(0, "网络连接失败");
		}
	}

	/**
	 * Puts the text under the key "result" and the status in what, then hands the Message to
	 * handler.
	 */
	private void sendResult(int what, String message) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("result", message);
		msg.setData(bundle);
		msg.what = what;
		handler.sendMessage(msg);
	}

	public Handler handler = new LoginHandler(this);

	// 登录保险服务
	public void login(View v) {

		AppUtil.getIMEI(this);
		// Each empty field stops the login with an error on that field, user code first, so only
		// one error shows at a time.
		if ("".equals(userEdit.getText().toString())) {
			userEdit.setError("请输入工号！");
			userEdit.requestFocus();
			return;
		}

		if ("".equals(passwordEdit.getText().toString())) {
			passwordEdit.setError("请输入密码！");
			passwordEdit.requestFocus();
			return;
		}

		TelephonyManager tMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		subscriberId = tMgr.getSubscriberId();
		progressDialog = ProgressDialog.show(this, null, "正在登录", true);
		// run() performs the request off the UI thread; each successful validation starts a new
		// thread.
		new Thread(this).start();
	}

	@Override
	public void onClick(View v) {
		// Each clear button empties only its own field.
		if (v == userClearButton) {
			userEdit.setText("");
		} else if (v == passwordClearButton) {
			passwordEdit.setText("");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.loginsale);
		userEdit = (EditText) findViewById(R.id.login_user_edit);
		passwordEdit = (EditText) findViewById(R.id.login_passwd_edit);
		checkLayout = (RelativeLayout) findViewById(R.id.relativeLayout_check);
		rememberCheck = (CheckBox) findViewById(R.id.check_pwd);

	
		versionText = (TextView) findViewById(R.id.login_tv_version);
		userClearButton = (ImageButton) findViewById(R.id.login_user_bt);
		passwordClearButton = (ImageButton) findViewById(R.id.login_password_bt);
		titleText = (TextView) findViewById(R.id.top_title);
		titleText.setText("客户经理登录");

		userClearButton.setOnClickListener(this);
		passwordClearButton.setOnClickListener(this);

		PackageInfo info;
		try {
			info = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionText.setText("V" + info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		resetButton = (Button) findViewById(R.id.reset_passwd);
		loginButton = (Button) findViewById(R.id.login_login_btn);
		regetButton = (Button) findViewById(R.id.reget);

		helpButton = (Button) findViewById(R.id.help);
		prefs = getSharedPreferences("user", Context.MODE_PRIVATE);
		try {
			this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// "1" restores the remembered code and password from SalesmanHelper and "0" clears both
		// fields; any other stored value leaves the checkbox and fields as the layout set them.
		String checkBox = prefs.getString("check", "0");
		if ("0".equals(checkBox)) {
			rememberCheck.setChecked(false);
			userEdit.setText("");
			passwordEdit.setText("");
		} else if ("1".equals(checkBox)) {
			rememberCheck.setChecked(true);
			String userName = SalesmanHelper.getUserCode();
			String password = SalesmanHelper.getPassword();
			userEdit.setText(userName);
			passwordEdit.setText(password);
		}

		String elements = "";
		// An Intent with any extras takes precedence even without an "elements" key, in which case
		// getString yields null; without extras, the last saved value is kept.
		if (getIntent() != null && getIntent().getExtras() != null) {
			elements = getIntent().getExtras().getString("elements");
		} else {
			elements = prefs.getString("elements", "");
		}
		// The chosen value is written back, so a later launch without extras reads it again.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("elements", elements);
		editor.commit();

		userEdit.setVisibility(View.VISIBLE);
		passwordEdit.setVisibility(View.VISIBLE);
		loginButton.setVisibility(View.VISIBLE);
		rememberCheck.setVisibility(View.VISIBLE);
	}

	/**
	 * 调用此方法销毁当前acitivity
	 * 
	 * @param v
	 */
	public void onTopBack(View v) {
		finish();
	}

}
