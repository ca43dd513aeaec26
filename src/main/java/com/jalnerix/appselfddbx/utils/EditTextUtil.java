/*
 * Helpers for text input fields: checking that a field or string is not blank and showing a toast
 * naming it if it is, reading trimmed text, and setting an upper-case filter with a length limit.
 */
package com.jalnerix.appselfddbx.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 *  输入框相关工具
 */
public class EditTextUtil {

	/**
	 * 检查用户输入
	 * 
	 * @param context
	 * @param et
	 * @return
	 */
	public static boolean checkInput(Context context, TextView et,String msg) {
		boolean flag = false;
		// Trimmed first, so a field of only spaces counts as blank: the toast shows msg followed
		// by 不能为空, focus moves to the field, and false is returned.
		if ("".equals(et.getText().toString().trim())) {
			Toast.makeText(context, msg+"不能为空", Toast.LENGTH_SHORT).show();
			et.setFocusable(true);
			et.requestFocus();
		} else
			flag = true;

		return flag;
	}

	/**
	 * 获取EditText中的字符串
	 * 
	 * @param v
	 * @return
	 */
	public static String getEditText(TextView v) {
		return v.getText().toString().trim();
	}
	

	public static boolean isNull(Context context, String msg,String v) {
		boolean flag = false;
		// Null and whitespace-only strings both count as blank and show the toast.
		if (v == null || "".equals(v.trim())) {
			Toast.makeText(context, msg + "不能为空", Toast.LENGTH_SHORT).show();
		} else {
			flag = true;
		}
		return flag;
	}
	
	/**
	 * 设置输入自动大写
	 * @param et
	 */
	public static void setCapital(EditText et){
		// Upper-cases typed letters and caps input at 32 characters; this replaces any filters
		// already on the field.
		et.setFilters(new InputFilter[] { new InputFilter.AllCaps(), new InputFilter.LengthFilter(32) });
	}
	
	/**
	 * 设置原始输入类型(废弃的方法）
	 * @param et
	 */
	@Deprecated 
	public static void setQwerty(EditText et){
		et.setRawInputType(InputType.TYPE_CLASS_TEXT);	
	}


}
