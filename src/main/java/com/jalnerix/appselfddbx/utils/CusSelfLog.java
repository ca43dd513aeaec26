/*
 * Wraps android.util.Log so that messages are written only when Constant.isDebug() returns true or
 * isOpen is set; the one-argument versions log under the fixed tag MY_LOG, the two-argument
 * versions under the caller's tag.
 */
package com.jalnerix.appselfddbx.utils;

import android.util.Log;

import com.jalnerix.appselfddbx.app.Constant;

/**
 * 封装日志类，提供记录正常信息，异常信息
 */
public class CusSelfLog {

	private static final String TAG = "MY_LOG";
	/**
	 * Starts false and nothing in this class sets it, so output here depends on
	 * Constant.isDebug().
	 */
	private static boolean isOpen = false;
	
	public static void i(String msg) {
		if (Constant.isDebug()||isOpen)
			Log.i(TAG, msg);
	}

	//DEBUG  
	public static void d(String msg){
		if (Constant.isDebug()||isOpen)
				Log.d(TAG, msg);
	}
	public static void e(String msg) {
		if (Constant.isDebug()||isOpen)
			Log.e(TAG, msg);
	}

	public static void v(String msg) {
		if (Constant.isDebug()||isOpen)
			Log.v(TAG, msg);
	}
	

	public static void i(String tag, String msg) {
		if (Constant.isDebug()||isOpen)
			Log.i(tag, msg);
	}

	//DEBUG  
	public static void d(String tag,String msg){
		if (Constant.isDebug()||isOpen)
				Log.d(tag, msg);
	}
	public static void e(String tag, String msg) {
		if (Constant.isDebug()||isOpen)
			Log.e(tag, msg);
	}

	public static void v(String tag, String msg) {
		if (Constant.isDebug()||isOpen)
			Log.v(tag, msg);
	}
	

}
