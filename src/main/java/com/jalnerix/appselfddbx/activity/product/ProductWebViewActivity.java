/*
 * Shows a product detail page in a WebView; the page address is the configured product base URL
 * followed by the intent's "url" extra. Setup shows a cancelable loading dialog, enables
 * JavaScript, gives WebViewClientImpl the dialog and handler, and exposes JsObject to the page. It
 * then sends message 0 so WebHandler loads pages through its two callbacks.
 */
package com.jalnerix.appselfddbx.activity.product;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalnerix.appselfddbx.app.AppConfig;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.jsinterfaces.JsObject;
import com.zenronix.myphone.R;

import java.util.Timer;

/**
 * 产品详情展示
 */
public class ProductWebViewActivity extends BaseActivity {
	
	private TextView titleText;
	
	WebView webView = null;
	
	/**
	 * loading ... 
	 */
	ProgressDialog progressDialog;
	
	Timer timer;
	
	String url="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_web);
		titleText = (TextView) findViewById(R.id.top_title);
		titleText.setText("产品内容");
		progressDialog = ProgressDialog.show(this, null, "正在努力加载中...");
		progressDialog.setCancelable(true);
		//获取url
		url = AppConfig.getProductBaseUrl()+getIntent().getStringExtra("url");
		webView = (WebView) findViewById(R.id.fortune_webview);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		
		try { 
			webView.getSettings().setJavaScriptEnabled(true); 
			webView.getSettings().setDefaultTextEncodingName("utf-8");
			webView.getSettings().setSupportZoom(false);
			webView.getSettings().setBuiltInZoomControls(false);

			webView.setWebViewClient(new WebViewClientImpl(progressDialog, handler));
			// Pages loaded here can reach JsObject under the name "javaToJS".
			webView.addJavascriptInterface(new JsObject(this), "javaToJS");

			handler.sendEmptyMessage(0);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Both lambdas read their fields at call time, so the second loads the url built in onCreate
	 * rather than the empty initial value.
	 */
	Handler handler = new WebHandler(page -> webView.loadUrl(page), () -> webView.loadUrl(url));

}
