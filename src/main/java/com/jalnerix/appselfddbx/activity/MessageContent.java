/*
 * Shows the content page of a pushed message in a WebView. onCreate takes the page URL from the
 * Intent and appends the customer number, IMEI, mobile, licence number, ID number and name as an
 * encoded query string. It then shows a progress dialog and loads the page through loadUrl.
 * Without a URL it only posts a message to the WebHandler. The back key steps through the
 * WebView's history before leaving.
 */
package com.jalnerix.appselfddbx.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;

import com.jalnerix.appselfddbx.activity.product.WebHandler;
import com.jalnerix.appselfddbx.activity.product.WebViewClientImpl;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.jsinterfaces.JsObject;
import com.jalnerix.appselfddbx.utils.CusSelfLog;
import com.jalnerix.appselfddbx.view.MyWebChromeClient;
import com.zenronix.myphone.R;

import java.util.Timer;

/**
 * 推送消息的内容页
 */

public class MessageContent extends BaseActivity {
	WebView webView;
	ProgressDialog progressDialog;
	Timer timer;
	/**
	 * The page callback calls webView.loadUrl directly rather than this class's loadUrl.
	 */
	Handler handler = new WebHandler(page -> webView.loadUrl(page), null);
	private String url;

	@SuppressLint("JavascriptInterface")
	public void loadUrl(String curUrl) {
		CusSelfLog.i("url", "当前请求的url：" + curUrl);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebChromeClient(new MyWebChromeClient());
		webView.setWebViewClient(new WebViewClientImpl(progressDialog, handler));
		// 加载需要显示的网页
		webView.loadUrl(curUrl);
		// Exposes JsObject to page scripts under the name javaToJs.
		webView.addJavascriptInterface(new JsObject(this), "javaToJs");
		// 设置Web视图
		webView.requestFocus();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.message_content);
		webView = (WebView) findViewById(R.id.messageWebView);
		String extraUrl = getIntent().getStringExtra("url");
		// Null and empty URLs are treated alike: no page is loaded, and the handler receives
		// message 1121033.
		if (null == extraUrl || "".equals(extraUrl)) {
			handler.sendEmptyMessage(1121033);
		} else {
			StringBuilder sBuilder = new StringBuilder(extraUrl);
			// 手机串号
			String imei = ((TelephonyManager) getWindow().getContext().getSystemService(TELEPHONY_SERVICE)).getDeviceId();
			String mobile = AccountHelper.getCustMobile();
			String custNo = AccountHelper.getCustNo();
			String licenceNo = AccountHelper.getLicenceNo();
			String indentify = AccountHelper.getIdentify();
			String custName = AccountHelper.getCustName();
			// 客户号、客户手机号、驾照号、身份证号、客户姓名
			url = sBuilder.append("?custNo=" + Uri.encode(custNo)).append("&imei=" + Uri.encode(imei)).append("&mobile=" + Uri.encode(mobile)).append("&licenceNo=" + Uri.encode(licenceNo))
					.append("&identifyNum=" + Uri.encode(indentify)).append("&custName=" + Uri.encode(custName)).toString();
			CusSelfLog.d(url);
			// A new dialog is created only when none exists or the old one is hidden; it must
			// exist before loadUrl, whose web client receives it.
			if (progressDialog != null && !progressDialog.isShowing() || progressDialog == null) {
				progressDialog = ProgressDialog.show(this, "", "正在加载");
				progressDialog.setCancelable(true);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setOnCancelListener(new WebCancelListener(this));
			}
			loadUrl(url);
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
