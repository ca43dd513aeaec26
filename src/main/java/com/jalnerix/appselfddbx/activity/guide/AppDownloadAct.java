/*
 * Loads the app download page from the HTML base URL into a WebView and bridges page script to
 * AppDownloadJsBridge as javaToJs. It also runs the version-update check. checkUpdate tests
 * connectivity, then either shows a spinner and starts a VersionCheckTask that reports to the
 * UpdateHandler, or posts message 2 to that handler. The handler calls back into this activity to
 * rerun the check, show the network-error or up-to-date dialog, and store the UpdateHelper. A
 * download waits for storage permission 119, which AndPermission routes to downloadYes, and
 * downloadYes uses that stored helper.
 */
package com.jalnerix.appselfddbx.activity.guide;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnerix.appselfddbx.app.AppConfig;
import com.jalnerix.appselfddbx.app.Constant;
import com.jalnerix.appselfddbx.app.CusSelfApp;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.helper.UpdateHelper;
import com.jalnerix.appselfddbx.utils.WXUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionYes;
import com.zenronix.myphone.R;

import java.util.List;

public class AppDownloadAct extends BaseActivity {
    private WebView webView= null;
    /**
     * Built once when the activity object is constructed, so it keeps the base URL that AppConfig
     * gave at that moment.
     */
    String url = AppConfig.getHtmlBaseUrl() + "app_down_new.html";
    
    private ImageView backButton;
    private TextView titleView;
    
    ProgressDialog progressDialog;
    UpdateHelper updateHelper;
    
    VersionCheckTask versionCheckTask = null;
    String latestVersionMsg = "您当前使用已经是最新版本！";
    
    IWXAPI wxApi;

    String emptyText = "";
    
    /**
     * Field initializers run before onCreate. The callbacks only capture this, and
     * latestVersionMsg is read each time the tip callback runs.
     */
    Handler handler = new UpdateHandler(this, this::checkUpdate, () -> showNetworkErrorDialog(this),
            () -> showTipDialog(this, this, latestVersionMsg), helper -> updateHelper = helper);
    
    static void showTipDialog(AppDownloadAct act, Context context, String message) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
    	builder.setTitle("温馨提示");
    	builder.setMessage(message);
    	builder.setPositiveButton("确定", null);
    	builder.create();
    	builder.show();
    }
    
    // 分享到微信朋友圈（scene 1）
    static void shareToWeChat(AppDownloadAct act) {
    	// The API object comes from the app singleton on each share and is kept in wxApi. The
    	// transaction id carries the current time in milliseconds, so successive requests get
    	// different ids.
    	act.showShortToast("即将进入微信分享");
    	act.wxApi = CusSelfApp.getInstance().getWxApi();
    	WXWebpageObject webpage = new WXWebpageObject();
    	webpage.webpageUrl = Constant.getWXShareUrl();
    	WXMediaMessage message = new WXMediaMessage(webpage);
    	message.title = "安心保移动客户自助服务";
    	message.thumbData = WXUtil.bmpToByteArray(BitmapFactory.decodeResource(act.getResources(), R.drawable.icon_logo), true);
    	SendMessageToWX.Req request = new SendMessageToWX.Req();
    	request.transaction = "webpage" + System.currentTimeMillis();
    	request.message = message;
    	// WXSceneTimeline is the SDK's scene value 1, the timeline target named in the note above.
    	request.scene = SendMessageToWX.Req.WXSceneTimeline;
    	act.wxApi.sendReq(request);
    }
    
    /**
     * Retry reruns checkUpdate, and the other button is handled by AppDownloadWlanListener.
     */
    static void showNetworkErrorDialog(AppDownloadAct act) {
    	new AlertDialog.Builder(act).setMessage("网络出错！")
    			.setNegativeButton("重试", (dialog, which) -> act.checkUpdate())
    			.setPositiveButton("wlan设置", new AppDownloadWlanListener(act)).show();
    }
    
    public final void checkUpdate() {
    	ConnectivityManager connectMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo networkInfo = connectMgr.getActiveNetworkInfo();
    	// getActiveNetworkInfo returns null when there is no active network, which counts as
    	// disconnected.
    	boolean connected = networkInfo != null ? networkInfo.isAvailable() : false;
    	if (connected) {
		    progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); 
			progressDialog.setMessage("正在检测APK版本，请稍候。。。");  
			progressDialog.show();  
			
			// The task reports its outcome through handler, and the callback closes the spinner
			// opened just above.
			versionCheckTask = new VersionCheckTask(this, handler, () -> progressDialog.dismiss());
			versionCheckTask.execute("");
		} else {
			// Offline case: no task runs, and the handler receives message 2 instead.
			handler.sendEmptyMessage(2);
		}    	
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding lets AndPermission match request code 119 and invoke the @PermissionYes
        // method below.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /** 存储权限(119)授予后下载新版本 */
    @PermissionYes(119)
    private void downloadYes(List<String> grantedPermissions) {
        // Requires updateHelper to have been handed over by the handler's helper callback before
        // the permission grant arrives.
        updateHelper.download();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_download);
        
        backButton = (ImageView) findViewById(R.id.top_back);
        titleView = (TextView) findViewById(R.id.top_title);
        
        titleView.setText("安心保");
      
     
        webView = (WebView) findViewById(R.id.app_down_webview);
        
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = webView.getSettings();
		//通过相关设置不保存密码
		settings.setSavePassword(false);

		settings.setSaveFormData(false);
        
		// Any exception during WebView setup is printed. The activity stays open with whatever
		// settings were already applied.
		try {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);  
        webView.setWebViewClient(new WebViewClient());
        
        webView.loadUrl(url);
        // Registered under the name javaToJs, which page script uses to call into this activity.
        webView.addJavascriptInterface(new AppDownloadJsBridge(this), "javaToJs"); 
        
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
        
	
}
