/*
 * Shows the insurance purchase page in a WebView once the customer's manager is settled. onCreate
 * builds a base URL from the account's customer number, name and mobile and the device IMEI. If no
 * manager code is stored, it shows a question dialog wired to the three listener fields. Otherwise
 * it shows progress and checks the stored code through BaseEditManager. loadWithReferee appends
 * the manager's details to the base URL and loads it. loadUrl configures the WebView and also
 * serves as the WebHandler's page callback. A QR scan, started after camera permission is granted,
 * returns through onActivityResult and queries manager info for the scanned code.
 */
package com.jalnerix.appselfddbx.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.jalnerix.appselfddbx.activity.product.WebHandler;
import com.jalnerix.appselfddbx.activity.product.WebViewClientImpl;
import com.jalnerix.appselfddbx.api.BaseEditManager;
import com.jalnerix.appselfddbx.app.Constant;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.UserInfoResponseVO;
import com.jalnerix.appselfddbx.db.PolicyDao;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.jsinterfaces.JsObject;
import com.jalnerix.appselfddbx.utils.AppUtil;
import com.jalnerix.appselfddbx.utils.CusSelfLog;
import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;
import com.jalnerix.appselfddbx.view.MyWebChromeClient;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionYes;
import com.zenronix.myphone.R;

import java.util.List;
import java.util.Timer;

public class InsuranceActivity extends BaseActivity {
	/**
	 * Base page URL with the customer query string; it is set in onCreate and extended by
	 * loadWithReferee, so it must be built before any referee load.
	 */
	String url = "";
	BaseEditManager requestHelper;
	PolicyDao localStore;
	private WebView webView;
	/**
	 * The manager stored in AccountHelper, or an empty object when none is stored, so
	 * getUsercode() can be tested without a null check on the object.
	 */
	UserInfoResponseVO userInfo;
	ProgressDialog progressDialog;
	Timer timer;
	/**
	 * Handler given loadUrl as its callback; each WebViewClientImpl created in loadUrl receives it
	 * together with the current progress dialog.
	 */
	Handler handler = new WebHandler(this::loadUrl, null);

	/**
	 * Listeners for the no-manager dialog shown in onCreate: skip, confirm and cancel
	 * respectively.
	 */
	ToastAndDialogUtil.OnClickNoListener negativeListener = new ManagerSkipListener(this);
	ToastAndDialogUtil.OnClickYesListener positiveListener = new ManagerConfirmListener(this);
	ToastAndDialogUtil.OnAlerDialogCancel cancelListener = new ManagerCancelListener(this);

	void showProgress() {
		// A new dialog is created only when none exists or the last one is no longer showing, so
		// repeated calls never stack dialogs; a back-key cancel goes to WebCancelListener.
		if (progressDialog != null && !progressDialog.isShowing() || progressDialog == null) {
			progressDialog = ProgressDialog.show(this, "", "正在加载");
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setOnCancelListener(new WebCancelListener(this));
		}
	}

	// 附加推荐人信息后加载页面
	void loadWithReferee(UserInfoResponseVO vo) {
		// url already holds a query string from onCreate, so the manager fields are joined with
		// '&', e.g. ...&imei=X&refereeCode=C&refereeName=N&rmdComCode=D&rmdComName=E, each value
		// passed through Uri.encode.
		StringBuilder builder = new StringBuilder(url).append("&refereeCode=" + Uri.encode(vo.getUsercode()))
				.append("&refereeName=" + Uri.encode(vo.getUserName())).append("&rmdComCode=" + Uri.encode(vo.getComcode()))
				.append("&rmdComName=" + Uri.encode(vo.getComCName()));
		// Progress is shown before loadUrl so that the client built there receives the dialog just
		// shown.
		showProgress();
		loadUrl(builder.toString());
	}

	public void loadUrl(String curUrl) {
		CusSelfLog.i("url", "当前请求的url：" + curUrl);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebChromeClient(new MyWebChromeClient());
		webView.setWebViewClient(new WebViewClientImpl(progressDialog, handler));
		// 加载需要显示的网页
		webView.loadUrl(curUrl);
		// Pages in this WebView can call JsObject methods through the name javaToJs.
		webView.addJavascriptInterface(new JsObject(this), "javaToJs");

		// 设置Web视图
		webView.requestFocus();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case BaseEditManager.RESULT_ZXING_SCAN:
			if (resultCode == RESULT_OK) {
				// Only a successful scan gets here; its result_string extra is the code sent to
				// getManagerInfo, whose reply goes to ScanUserCallback.
				Bundle bundle = data.getExtras();
				String scanResult = bundle.getString("result_string");
				requestHelper.getManagerInfo(new ScanUserCallback(this), scanResult);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance);
		// 从控件资源文件中获得对象（重点）
		webView = (WebView) findViewById(R.id.insurance_webview);
		localStore = new PolicyDao(this);
		requestHelper = new BaseEditManager(this);
		url = new StringBuilder(Constant.getInsuranceUrl()).append("?renewedFlag=0")
				.append("&userId=" + Uri.encode(AccountHelper.getCustNo())).append("&userName=" + Uri.encode(AccountHelper.getCustName()))
				.append("&userMobile=" + Uri.encode(AccountHelper.getCustMobile()))
				.append("&imei=" + Uri.encode(AppUtil.getIMEI(this))).toString();
		if (AccountHelper.getManagerInfo() != null) {
			userInfo = AccountHelper.getManagerInfo();
		} else {
			userInfo = new UserInfoResponseVO();
		}
		// 判断客户经理是否选择
		if (TextUtils.isEmpty(userInfo.getUsercode())) {
			ToastAndDialogUtil
					.showQuestionDialog(this, "提示", "您尚未选择客户经理，或您的客户经理代码已失效。请重新录入有效客户经理代码.", "确定", "跳过",
							positiveListener, negativeListener, cancelListener);

		} else {
			// Progress is shown before the asynchronous reference check, whose reply is handled by
			// ManagerInfoCallback.
			showProgress();
			// 查询客户经理信息
			requestHelper.checkReference(new ManagerInfoCallback(this), userInfo.getUsercode());
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// AndPermission dispatches the result to the method annotated with the matching request
		// code, here getCameraYes.
		AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	/** 关联客户经理对话框“扫一扫”获得相机权限后打开二维码扫描 */
	@PermissionYes(BaseEditManager.RESULT_ZXING_SCAN)
	private void getCameraYes(List<String> grantedPermissions) {
		requestHelper.openQrSearch();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the WebView history first and leaves the activity only when there is no
		// earlier page.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
