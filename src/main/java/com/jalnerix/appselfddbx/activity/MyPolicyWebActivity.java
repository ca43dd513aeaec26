package com.jalnerix.appselfddbx.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

import com.jalnerix.appselfddbx.app.AppConfig;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.util.LogUtil;
import com.jalnerix.appselfddbx.util.PrefsUtil;
import com.zenronix.myphone.R;

import java.util.Timer;

/**
 * 长期险 & 电子保障
 * 
 */
public class MyPolicyWebActivity extends BaseActivity {
	WebView webView;

	ProgressDialog progressDialog;
	Timer timer;
	Handler handler = new PolicyHandler(this);

	public void loadUrl(String curUrl) {
		LogUtil.info("url", "当前请求的url：" + curUrl);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new PolicyWebViewClient(this));
		webView.loadUrl(curUrl);
		webView.addJavascriptInterface(new PolicyJsInterface(this), "javaToJs");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance);
		webView = (WebView) findViewById(R.id.insurance_webview);
		StringBuilder sBuilder = new StringBuilder(AppConfig.getPolicyUrl());
		// 客户号
		sBuilder = sBuilder.append("?userId=" + PrefsUtil.get(MyPolicyWebActivity.this, "custNo", ""));

		if (progressDialog != null && !progressDialog.isShowing() || progressDialog == null) {
			progressDialog = ProgressDialog.show(MyPolicyWebActivity.this, "", "正在加载");
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setOnCancelListener(new PolicyProgressCancelListener(this));
		}
		loadUrl(sBuilder.toString());
	}

}
