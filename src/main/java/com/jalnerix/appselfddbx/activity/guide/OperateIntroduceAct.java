/*
 * Shows the usage directions, an HTML asset bundled with the app, in a WebView. JavaScript is on,
 * zoom is off, and password and form-data saving are disabled. The header is titled 操作简介, and its
 * back button calls onTopBack.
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

public class OperateIntroduceAct extends BaseActivity {
    private WebView webView= null;
    private String homeUrl;
    
    private ImageView backButton;
    private TextView titleView;

    ProgressDialog progressDialog;
    
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.operate_intro);
        
        backButton = (ImageView) findViewById(R.id.top_back);
        titleView = (TextView) findViewById(R.id.top_title);
        
        titleView.setText("操作简介");
      
        webView = (WebView) findViewById(R.id.use_intro_webview);
        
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
        // The asset page is decoded as UTF-8 when it declares no charset of its own.
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);  
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        
        homeUrl = "http://www.hao123.com";
        webView.loadUrl("file:///android_asset/html/use_direction.html");
        
		} catch (Exception e) {
			e.printStackTrace();
		}
        // Set after the try block, so the back button works even when WebView setup throws.
        backButton.setOnClickListener(this::onTopBack);
    }
        
	
}
