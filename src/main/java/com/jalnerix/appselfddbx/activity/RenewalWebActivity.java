/*
 * Opens the URL passed in the intent in a WebView with JavaScript and DOM storage enabled, showing
 * a progress dialog while it loads. WebViewClientImpl gets both the dialog and a WebHandler that
 * wraps this activity's loadUrl, so page events can trigger further loads through the same setup.
 * A JsObject is exposed to pages under the name "javaToJs".
 */
package com.jalnerix.appselfddbx.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

import com.jalnerix.appselfddbx.activity.product.WebHandler;
import com.jalnerix.appselfddbx.activity.product.WebViewClientImpl;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.jsinterfaces.JsObject;
import com.jalnerix.appselfddbx.utils.CusSelfLog;
import com.zenronix.myphone.R;

import java.util.Timer;

/**
 * 续期h5页面
 */
public class RenewalWebActivity extends BaseActivity {

    private WebView webView;
    private String url = "";
    ProgressDialog progressDialog;
    Timer timer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_renewal);
        webView = (WebView) findViewById(R.id.insurance_webview);
        url = getIntent().getStringExtra("url");

        // On a new instance the field is still null, so this always creates the dialog; it can be
        // cancelled with back but not by touching outside it.
        if (progressDialog != null && !progressDialog.isShowing() || progressDialog == null) {
            progressDialog = ProgressDialog.show(RenewalWebActivity.this, "", "正在加载");
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new WebCancelListener(RenewalWebActivity.this));
        }
        loadUrl(url);
    }

    public final void loadUrl(String url) {

        CusSelfLog.i("url", "当前请求的url：" + url);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClientImpl(progressDialog, handler));

        webView.loadUrl(url);
        webView.addJavascriptInterface(new JsObject(RenewalWebActivity.this), "javaToJs");
    }

    /**
     * The field is initialised with the activity, before onCreate, so it already exists when
     * loadUrl hands it to the web client; the method reference binds to this activity.
     */
    Handler handler = new WebHandler(RenewalWebActivity.this::loadUrl, null);


}
