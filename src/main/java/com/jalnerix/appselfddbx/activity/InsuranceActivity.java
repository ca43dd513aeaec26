package com.jalnerix.appselfddbx.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.jalnerix.appselfddbx.app.AppConfig;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.base.ManagerHelper;
import com.jalnerix.appselfddbx.bean.UserInfoResponseVO;
import com.jalnerix.appselfddbx.storage.LocalStore;
import com.jalnerix.appselfddbx.util.CancelListener;
import com.jalnerix.appselfddbx.util.DeviceUtil;
import com.jalnerix.appselfddbx.util.DialogCallback;
import com.jalnerix.appselfddbx.util.DialogUtil;
import com.jalnerix.appselfddbx.util.LogUtil;
import com.jalnerix.appselfddbx.util.NegativeListener;
import com.jalnerix.appselfddbx.util.PrefsUtil;
import com.jalnerix.appselfddbx.view.ChromeClient;
import com.zenronix.myphone.R;

import java.util.Timer;

public class InsuranceActivity extends BaseActivity {
	String url = "";
	ManagerHelper requestHelper;
	LocalStore localStore;
	private WebView webView;
	UserInfoResponseVO userInfo;
	ProgressDialog progressDialog;
	Timer timer;
	Handler handler = new InsuranceHandler(this);

	NegativeListener negativeListener = new ManagerSkipListener(this);
	DialogCallback positiveListener = new ManagerConfirmListener(this);
	CancelListener cancelListener = new ManagerCancelListener(this);

	void showProgress() {
		if (progressDialog != null && !progressDialog.isShowing() || progressDialog == null) {
			progressDialog = ProgressDialog.show(this, "", "正在加载");
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setOnCancelListener(new InsuranceProgressCancelListener(this));
		}
	}

	// 附加推荐人信息后加载页面
	void loadWithReferee(UserInfoResponseVO vo) {
		StringBuilder builder = new StringBuilder(url).append("&refereeCode=" + vo.getUsercode())
				.append("&refereeName=" + vo.getUserName()).append("&rmdComCode=" + vo.getComcode())
				.append("&rmdComName=" + vo.getComCName());
		showProgress();
		loadUrl(builder.toString());
	}

	public void loadUrl(String curUrl) {
		LogUtil.info("url", "当前请求的url：" + curUrl);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebChromeClient(new ChromeClient());
		webView.setWebViewClient(new InsuranceWebViewClient(this));
		// 加载需要显示的网页
		webView.loadUrl(curUrl);
		webView.addJavascriptInterface(new InsuranceJsInterface(this), "javaToJs");

		// 设置Web视图
		webView.requestFocus();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1503171118:
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				String scanResult = bundle.getString("result");
				requestHelper.queryByScanResult(new ScanUserCallback(this), scanResult);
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
		localStore = new LocalStore(this);
		requestHelper = new ManagerHelper(this);
		url = new StringBuilder(AppConfig.getInsuranceUrl()).append("?renewedFlag=0")
				.append("&userId=" + PrefsUtil.get(this, "custNo", "")).append("&userName=" + PrefsUtil.get(this, "custName", ""))
				.append("&userMobile=" + PrefsUtil.get(this, "mobile", ""))
				.append("&imei=" + DeviceUtil.getDeviceId((Context) this)).toString();
		if (!TextUtils.isEmpty(PrefsUtil.getSaved(this, "userInfo", "").toString())) {
			userInfo = new Gson().fromJson(PrefsUtil.getSaved(this, "userInfo", "").toString(),
					UserInfoResponseVO.class);
		} else {
			userInfo = new UserInfoResponseVO();
		}
		// 判断客户经理是否选择
		if (TextUtils.isEmpty(userInfo.getUsercode())) {
			DialogUtil
					.showDialog(this, "提示", "您尚未选择客户经理，或您的客户经理代码已失效。请重新录入有效客户经理代码.", "确定", "跳过",
							positiveListener, negativeListener, cancelListener);

		} else {
			showProgress();
			// 查询客户经理信息
			requestHelper.queryByUsercode(new ManagerInfoCallback(this), userInfo.getUsercode());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
