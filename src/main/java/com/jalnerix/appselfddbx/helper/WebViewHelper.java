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
		WebSettings webSettting = webView.getSettings();
		// 支持JavaScript
		webSettting.setJavaScriptEnabled(true);
		// 不使用viewport宽度
		webSettting.setUseWideViewPort(false);
		// 支持缩放
		webSettting.setSupportZoom(true);
		// 自动加载图片
		webSettting.setLoadsImagesAutomatically(true);
		// 默认缓存模式
		webSettting.setCacheMode(WebSettings.LOAD_DEFAULT);
		// 开启DOM storage 存储模式
		webSettting.setDomStorageEnabled(true);
		// 使WebView支持不同状态的web页面，比如这里的加载进度等等
		webView.setWebChromeClient(new MyWebChromeClient());
		webView.addJavascriptInterface(new JsObject(context), "javaToJs");
	}
	
}
