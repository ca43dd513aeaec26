/*
 * Static helpers for Android apps: converting between dp and pixels, hiding the soft keyboard for
 * an activity or dialog, placing a phone call, and reading the device IMEI, OS release and default
 * display size.
 */
package com.jalnerix.appselfddbx.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public class AppUtil {

	/**
	 * dp转为px
	 * 
	 * @param res
	 * @param dip
	 */
	public static int dpToPx(Resources res, int dip) {
		// applyDimension multiplies dp by the display density and the result is cut to an int: 10
		// dp at density 2.0 gives 20 px.
		DisplayMetrics displayMetrics = res.getDisplayMetrics();
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dip, displayMetrics);
	}

	/**
	 * px转为dp
	 * 
	 * @param res
	 * @param px
	 */
	public static int px2dp(Resources res, float px) {
		float scale = res.getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest: 31 px at density 2.0 gives 15.5 + 0.5
		// = 16 dp.
		return (int) (px / scale + 0.5f);
	}

	/**
	 * 隐藏软键盘
	 * 
	 * @param ac
	 */
	public static void closeKeyboard(Activity ac) {
		InputMethodManager imm = (InputMethodManager) ac
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Needs a focused view in the activity; with none, getCurrentFocus returns null and this
		// line throws.
		imm.hideSoftInputFromWindow(ac.getCurrentFocus().getApplicationWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 关闭软键盘
	 * 
	 * @param dialog
	 */
	public static void closeSoftKey(Context mContext, Dialog dialog) {
		// The context is cast to Activity, so it must be one, and the dialog must have a focused
		// view.
		InputMethodManager imm = (InputMethodManager) ((Activity) mContext)
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(dialog.getCurrentFocus()
				.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 打电话
	 * @param ac
	 * @param phoneNo
	 */
	public static void callTel(Activity ac, String phoneNo) {
		Intent intent = new Intent();
		// ACTION_CALL dials at once instead of opening the dialer, which needs the CALL_PHONE
		// permission.
		intent.setAction(Intent.ACTION_CALL);
		intent.setData(Uri.parse("tel:" + phoneNo));
		ac.startActivity(intent);
	}

	/**
	 * 获取IMEI
	 */
	public static String getIMEI(Context context) {
		String imei = "";
		// Any exception, such as a SecurityException without phone-state permission, is caught,
		// leaving the empty string; getDeviceId can also return null.
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return imei;
	}

	/**
	 * 获取系统版本号
	 */
	public static String getOSVersion(){
		return Build.VERSION.RELEASE;
	}
	
	/**
	 * 获取屏幕宽度
	 */
	@SuppressWarnings("deprecation")
	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// getWidth and getHeight of Display are deprecated, hence the suppressed warnings.
		return display.getWidth();
	}

	/**
	 * 获取屏幕高度
	 */
	@SuppressWarnings("deprecation")
	public static int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		return display.getHeight();
	}

}
