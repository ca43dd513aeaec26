/*
 * Base activity that hides the window title when created, reports resume and pause to the
 * analytics agent, and reapplies the translucent setting on every resume unless a subclass turns
 * it off. It also offers helpers for toasts, finishing from a back button, the camera permission
 * check and dp-to-pixel conversion.
 */
package com.jalnerix.appselfddbx.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnerix.appselfddbx.helper.PermissionHelper;
import com.jalnerix.appselfddbx.utils.DeviceUtil;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends FragmentActivity
{
	protected boolean isTranslucent = true;
	protected TextView mTopTitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A window feature must be requested before content is added, so subclasses call
		// super.onCreate before their own setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
		// Checked on each resume, so calling setIsTranslucent(false) before a resume skips the
		// change from then on.
		if (isTranslucent) {  
			DeviceUtil.setTranslucent(this);  
		}  
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);

	}
	
	public static int getSDKVersionNumber() {
		int sdkVersion;
		try {
			sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK_INT);
		} catch (NumberFormatException e) {
			sdkVersion = 0;
		}
		return sdkVersion;
	}
	
	public void showShortToast(String text)
	{  
	     Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
	
	public void showLongToast(String text)
	{
	     Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}
	
	public void onTopBack(View v)
	{
		finish();
	}
	
	public void setIsTranslucent(boolean translucent) {
		this.isTranslucent = translucent;
	}
	
	public void checkCameraPermission()
	{
		PermissionHelper.checkCameraPermission(this, 100);
	}
	
	protected int dp2px(int dp)
	{  
	    final float scale = getResources().getDisplayMetrics().density;  
	    // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 1.5 gives 15.5,
	    // and with 0.5 added this is cast to 16.
	    return (int) (dp * scale + 0.5f);  
	} 
}
