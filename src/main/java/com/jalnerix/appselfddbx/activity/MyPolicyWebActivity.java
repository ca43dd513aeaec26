/*
 * Loads the customer's policy page in a WebView, reusing the activity_insurance layout. onCreate
 * appends the customer number as userId to the policy URL, shows a cancellable progress dialog and
 * calls loadUrl. loadUrl enables JavaScript and DOM storage, installs a WebViewClientImpl holding
 * that dialog and the WebHandler, and exposes JsObject as javaToJs.
 */
package com.jalnerix.appselfddbx.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

import com.jalnerix.appselfddbx.activity.product.WebHandler;
import com.jalnerix.appselfddbx.activity.product.WebViewClientImpl;
import com.jalnerix.appselfddbx.app.Constant;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.jsinterfaces.JsObject;
import com.jalnerix.appselfddbx.utils.CusSelfLog;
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
	/**
	 * The page callback writes straight to webView.loadUrl.
	 */
	Handler handler = new WebHandler(page -> webView.loadUrl(page), null);

	public void loadUrl(String curUrl) {
		CusSelfLog.i("url", "当前请求的url：" + curUrl);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClientImpl(progressDialog, handler));
		webView.loadUrl(curUrl);
		webView.addJavascriptInterface(new JsObject(this), "javaToJs");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance);
		webView = (WebView) findViewById(R.id.insurance_webview);
		StringBuilder sBuilder = new StringBuilder(Constant.getMyPolicyUrl());
		// 客户号
		sBuilder = sBuilder.append("?userId=" + AccountHelper.getCustNo());

		// The dialog is created before loadUrl because the WebViewClientImpl built there receives
		// it.
		if (progressDialog != null && !progressDialog.isShowing() || progressDialog == null) {
			progressDialog = ProgressDialog.show(MyPolicyWebActivity.this, "", "正在加载");
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setOnCancelListener(new WebCancelListener(this));
		}
		loadUrl(sBuilder.toString());
	}

}
