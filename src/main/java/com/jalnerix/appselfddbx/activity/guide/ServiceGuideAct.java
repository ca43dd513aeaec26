/*
 * Menu screen titled 服务指南 that shows the installed version and either opens the guide pages or
 * runs the update check. Each row is a LinearLayout whose click lands in onClick. Four rows start
 * ClaimGuideAct, ServicePromiseAct, OperateIntroduceAct or AppDownloadAct, and the update row
 * posts message 1 to the UpdateHandler. checkUpdate tests connectivity, then runs a
 * VersionCheckTask behind a spinner or posts message 2. A download waits for storage permission
 * 119 and is handled in downloadYes with the UpdateHelper the handler stored.
 */
package com.jalnerix.appselfddbx.activity.guide;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.helper.UpdateHelper;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionYes;
import com.zenronix.myphone.R;

import java.util.List;

public class ServiceGuideAct extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    
    private TextView versionView;

    private LinearLayout updateLine;
    private LinearLayout claimLine;
    private LinearLayout commitmentLine;
    private LinearLayout operateLine;
    private LinearLayout downLine;
    
    ProgressDialog progressDialog;
    UpdateHelper updateHelper;
    
    private VersionCheckTask versionCheckTask = null;
    
    String latestVersionMsg = "您当前使用已经是最新版本！";
     
    /**
     * The handler calls back into this activity to rerun checkUpdate, show the network-error
     * dialog or the "already latest" tip, and store the UpdateHelper that downloadYes needs.
     */
    Handler handler = new UpdateHandler(this, this::checkUpdate, () -> showNetworkErrorDialog(this),
            () -> showTipDialog(this, this, latestVersionMsg), helper -> updateHelper = helper);
    
    static void showTipDialog(ServiceGuideAct act, Context context, String message) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
    	builder.setTitle("温馨提示");
    	builder.setMessage(message);
    	builder.setPositiveButton("确定", null);
    	builder.create();
    	builder.show();
    }
    
	/**
	 * Reads versionName of this app's own package and returns 当前版本 followed by it. If the lookup
	 * throws NameNotFoundException it returns "".
	 */
	private String getVersionText(){		
		String versionName="";		
		try {
			PackageInfo  packageInfo = getPackageManager().getPackageInfo(getApplication().getPackageName(), 0);
			versionName= "当前版本"+packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			
		}
		return versionName;
	}
	
    /**
     * Retry reruns checkUpdate, and the WLAN button is handled by AppDownloadWlanListener, which
     * is given this activity.
     */
    static void showNetworkErrorDialog(ServiceGuideAct act) {
    	new AlertDialog.Builder(act).setMessage("网络出错！")
    			.setNegativeButton("重试", (dialog, which) -> act.checkUpdate())
    			.setPositiveButton("wlan设置", new AppDownloadWlanListener(act)).show();
    }
	
    public final void checkUpdate() {
    	ConnectivityManager connectMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo networkInfo = connectMgr.getActiveNetworkInfo();
    	// Null network info or an unavailable network both count as offline.
    	boolean connected = networkInfo != null ? networkInfo.isAvailable() : false;
    	if (connected) {
		    progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); 
			progressDialog.setMessage("正在检测APK版本，请稍候。。。");  
			progressDialog.show();  
			
			// The callback closes the spinner just opened, and the task reports back through
			// handler.
			versionCheckTask = new VersionCheckTask(this, handler, () -> progressDialog.dismiss());
			versionCheckTask.execute("");
		} else {
			// Offline case: nothing runs in the background, and handler gets message 2.
			handler.sendEmptyMessage(2);
		}    	
    }
    
    
	
	@Override
	public void onClick(View view) {
		
			int id = view.getId();
		
			// One Intent serves every branch. It is started only in branches that give it a target
			// class, and ids not listed do nothing.
			Intent intent = new Intent();
			
			switch (id) {

			case R.id.line_update:
				// The update row goes through the handler with message 1 rather than calling
				// checkUpdate directly.
				handler.sendEmptyMessage(1);
				break;
			case R.id.line_claim:
				intent.setClass(ServiceGuideAct.this, ClaimGuideAct.class);
				startActivity(intent);
				break;
			case R.id.line_commitment:
				intent.setClass(ServiceGuideAct.this, ServicePromiseAct.class);
				startActivity(intent);
				break;
			case R.id.line_operate:
				intent.setClass(ServiceGuideAct.this, OperateIntroduceAct.class);
				startActivity(intent);
				break;
			case R.id.line_down:
				intent.setClass(ServiceGuideAct.this, AppDownloadAct.class);
				startActivity(intent);
				break;
			}
		
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// AndPermission uses this call to dispatch a grant of request 119 to downloadYes.
		AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	/** 存储权限(119)授予后下载新版本 */
	@PermissionYes(119)
	private void downloadYes(List<String> grantedPermissions) {
		// updateHelper must already have been set by the handler's helper callback.
		updateHelper.download();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		
		titleView = (TextView) findViewById(R.id.top_title);
		versionView = (TextView) findViewById(R.id.item_title_version);
		updateLine = (LinearLayout) findViewById(R.id.line_update);
		claimLine  = (LinearLayout) findViewById(R.id.line_claim);
		commitmentLine= (LinearLayout) findViewById(R.id.line_commitment);
		operateLine= (LinearLayout) findViewById(R.id.line_operate);
		downLine= (LinearLayout) findViewById(R.id.line_down);

		titleView.setText("服务指南");
		versionView.setText(getVersionText());
		updateLine.setOnClickListener(this);
		claimLine.setOnClickListener(this);
		commitmentLine.setOnClickListener(this);
		operateLine.setOnClickListener(this);
		downLine.setOnClickListener(this);
		
	}


}
