/*
 * Shows the insurance service promise, an HTML asset bundled with the app, in a WebView.
 * JavaScript is on, zoom is off, and password and form-data saving are disabled. The header is
 * titled 保险服务承诺, and its back button calls onTopBack.
 */
package com.jalnerix.appselfddbx.activity.guide;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnerix.appselfddbx.base.BaseActivity;
import com.zenronix.myphone.R;

public class ServicePromiseAct extends BaseActivity {
    private WebView webView= null;
    private String homeUrl;
    
    private ImageView backButton;
    private TextView titleView;

    ProgressDialog progressDialog;
    
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_promise);
        
        backButton = (ImageView) findViewById(R.id.top_back);
        titleView = (TextView) findViewById(R.id.top_title);
        
        titleView.setText("保险服务承诺");
        // Wired before WebView setup, so the back button is in place whatever that setup does.
        backButton.setOnClickListener(this::onTopBack);

        webView = (WebView) findViewById(R.id.promise_webview);
        
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = webView.getSettings();
		//通过相关设置不保存密码
		settings.setSavePassword(false);

		settings.setSaveFormData(false);
		
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        
        try {
        // settings is the same object getSettings() returns, so these lines apply the same values
        // a second time.
        webView.getSettings().setJavaScriptEnabled(true);
        // This asset is decoded as GBK when it declares no charset, unlike the other guide pages
        // here, which use UTF-8.
        webView.getSettings().setDefaultTextEncodingName("gbk");
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);  
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        
        homeUrl = "http://www.hao123.com";
        webView.loadUrl("file:///android_asset/html/service_promise.html");
        
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
        
	
}
