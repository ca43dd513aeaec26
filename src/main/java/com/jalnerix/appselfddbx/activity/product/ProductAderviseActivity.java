/*
 * Shows the force_score.html page from the configured HTML base URL in a WebView, with a
 * cancelable loading dialog. onCreate configures the WebView, hands the dialog and handler to
 * WebViewClientImpl, exposes JsObject to page scripts and posts message 0 to the handler.
 * WebHandler then loads pages through the two callbacks given to it in the handler field.
 */
package com.jalnerix.appselfddbx.activity.product;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnerix.appselfddbx.app.AppConfig;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.jsinterfaces.JsObject;
import com.zenronix.myphone.R;

import java.util.Timer;

public class ProductAderviseActivity extends BaseActivity {
	
	private TextView titleText;
	
	/**返回*/
	private ImageView backButton;
	
	WebView webView = null;
	
	ProgressDialog progressDialog;
	
	Timer timer;
	
	/**
	 * Built once when the activity object is constructed, from whatever AppConfig returns at that
	 * moment.
	 */
	String forceScoreUrl = AppConfig.getHtmlBaseUrl()+"force_score.html";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_insur_addition);
		backButton = (ImageView) findViewById(R.id.top_back);
		titleText = (TextView) findViewById(R.id.top_title);
		titleText.setText("大地文化");
		progressDialog = ProgressDialog.show(this, null, "正在努力加载中...");
		progressDialog.setCancelable(true);
		webView = (WebView) findViewById(R.id.car_addition_webview);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		
		// An exception thrown in this block is only printed, and every step after it is skipped,
		// including the message that starts loading.
		try { 
			webView.getSettings().setJavaScriptEnabled(true); 
			webView.getSettings().setDefaultTextEncodingName("utf-8");
			webView.getSettings().setSupportZoom(false);
			webView.getSettings().setBuiltInZoomControls(false);

			webView.setWebViewClient(new WebViewClientImpl(progressDialog, handler));
			// Pages loaded here can reach JsObject under the name "javaToJS".
			webView.addJavascriptInterface(new JsObject(this), "javaToJS");

			// Message 0 is handled by WebHandler. handler is already set here because field
			// initializers run before onCreate.
			handler.sendEmptyMessage(0);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The lambdas read webView and forceScoreUrl when called, not when the handler is built, so
	 * they use the view found in onCreate.
	 */
	Handler handler = new WebHandler(page -> webView.loadUrl(page), () -> webView.loadUrl(forceScoreUrl));

}
