/*
 * Applies one shared WebView setup: JavaScript and DOM storage on, zoom support, automatic image
 * loading and default caching. It also attaches the app's chrome client and a JavaScript bridge
 * object bound to the given context.
 */
package com.jalnerix.appselfddbx.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jalnerix.appselfddbx.jsinterfaces.JsObject;
import com.jalnerix.appselfddbx.view.MyWebChromeClient;

/**
 * webview的帮助类
 */
public class WebViewHelper {
	
	/**
	 * 初始化webview
	 * 
	 * @param context
	 * @param webView
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public static void initWebView(Context context, WebView webView) {
		WebSettings webSettings = webView.getSettings();
		// 支持JavaScript
		webSettings.setJavaScriptEnabled(true);
		// 不使用viewport宽度
		webSettings.setUseWideViewPort(false);
		// 支持缩放
		webSettings.setSupportZoom(true);
		// 自动加载图片
		webSettings.setLoadsImagesAutomatically(true);
		// 默认缓存模式
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// 开启DOM storage 存储模式
		webSettings.setDomStorageEnabled(true);
		// 使WebView支持不同状态的web页面，比如这里的加载进度等等
		webView.setWebChromeClient(new MyWebChromeClient());
		// Page scripts reach JsObject's exposed methods through the global name 'javaToJs'. This
		// works only because JavaScript is enabled above.
		webView.addJavascriptInterface(new JsObject(context), "javaToJs");
	}
	
}
