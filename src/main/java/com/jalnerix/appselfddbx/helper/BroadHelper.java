/*
 * Sends app-wide broadcasts for login, logout, auto-login and area change. Each method wraps one
 * action string in an Intent with no extras and sends it through the given Activity, so receivers
 * registered for that action are notified.
 */
package com.jalnerix.appselfddbx.helper;

import android.app.Activity;
import android.content.Intent;

public class BroadHelper {
	/**
	 * Public and not final, so these names can be reassigned at runtime; receivers must filter on
	 * the same values.
	 */
	public static String INTENT_ACTION_USER_LOGIN = "com.zenronix.myphone.action.USER_LOGIN";
	public static String INTENT_ACTION_USER_EXIT = "com.zenronix.myphone.action.USER_EXIT";
	public static String INTENT_ACTION_AUTO_LOGIN = "com.zenronix.myphone.action.AUTO_LOGIN";
	public static String INTENT_ACTION_AREA_CHANGE = "com.zenronix.myphone.action.AREA_CHANGE";

	/**
	 * @description 用户登录广播发送
	 * 
	 */
	public static void sendUserLogin(Activity activity) {
		Intent intent = new Intent(INTENT_ACTION_USER_LOGIN);
		activity.sendBroadcast(intent);
	}
	
	/**
	 * @description 用户登出广播发送
	 * 
	 */
	public static void sendUserExit(Activity activity) {
		Intent intent = new Intent(INTENT_ACTION_USER_EXIT);
		activity.sendBroadcast(intent);
	}

	/**
	 * @description APP自动登录
	 * 
	 */
	public static void sendAutoLogin(Activity activity) {
		Intent intent = new Intent(INTENT_ACTION_AUTO_LOGIN);
		activity.sendBroadcast(intent);
	}

	/**
	 * @description 区域变更
	 * 
	 */
	public static void sendAreaChange(Activity activity) {
		Intent intent = new Intent(INTENT_ACTION_AREA_CHANGE);
		activity.sendBroadcast(intent);
	}
}
