/*
 * Shows the page from AppConfig.getServiceUrl() in a WebView while a cancelable progress dialog is
 * up. onCreate builds the dialog and then calls loadUrl. loadUrl enables JavaScript and DOM
 * storage, attaches a WebViewClientImpl that shares the dialog and handler, and exposes a JsObject
 * to page script as javaToJs.
 */
package com.jalnerix.appselfddbx.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

import com.jalnerix.appselfddbx.activity.product.WebHandler;
import com.jalnerix.appselfddbx.activity.product.WebViewClientImpl;
import com.jalnerix.appselfddbx.app.AppConfig;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.jsinterfaces.JsObject;
import com.jalnerix.appselfddbx.utils.CusSelfLog;
import com.zenronix.myphone.R;

import java.util.Timer;

public class ServiceWebActivity extends BaseActivity {
	WebView webView;
	/**
	 * The lambda reads webView when it runs, not when this field is set, so it loads pages into
	 * the view that onCreate assigns later.
	 */
	Handler handler = new WebHandler(page -> webView.loadUrl(page), null);
	ProgressDialog progressDialog;
	Timer timer;
	
	@SuppressLint("JavascriptInterface")
	public final void loadUrl(String  url){
		CusSelfLog.i("url", "当前请求的url："+url);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClientImpl(progressDialog, handler));
		webView.loadUrl(url);
		webView.addJavascriptInterface(new JsObject(this), "javaToJs");

	}
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance);
		
		webView = (WebView)findViewById(R.id.insurance_webview);
		
		// The test reduces to "no dialog, or one not showing". On a fresh activity progressDialog
		// is null, so a dialog is created here each time.
		if((progressDialog != null && !progressDialog.isShowing()) || progressDialog == null){
			progressDialog = ProgressDialog.show(this, "", "正在加载");
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setOnCancelListener(new WebCancelListener(this));
		}
		
		loadUrl(AppConfig.getServiceUrl());
	}
}
