/*
 * Builds key strings from the app's signature MD5, taken from CusSelfApp, and the device IMEI from
 * AppUtil, and produces a signature by AES-encrypting the IMEI through AESOperator.
 */
package com.jalnerix.appselfddbx.utils;

import android.content.Context;
import android.text.TextUtils;

import com.jalnerix.appselfddbx.app.CusSelfApp;

/**
 * 处理密码加密
 */
public class EncrypUtil {

	public static final String TAG = "EncrypUtil";

	/**
	 * 由签名md5的前14位和IMEI的首尾字符组成key
	 * 
	 * @param context
	 * @return
	 */
	public static String getTypeKey(Context context) {
		// With both values present the key is 14 MD5 characters plus the IMEI's first and last
		// characters, 16 in all; if either is empty that part is skipped and the key is shorter.
		StringBuilder key = new StringBuilder("");
		String imei = AppUtil.getIMEI(context);
		String digest = CusSelfApp.getInstance().getSignatureMd5();// md5签名的校验值
		if (!TextUtils.isEmpty(digest)) {
			key.append(digest.substring(0, 14));
		}
		if (!TextUtils.isEmpty(imei)) {
			key.append(imei.substring(0, 1));
			key.append(imei.substring(imei.length() - 1));
		}

		return key.toString();
	}

	/**
	 * 登录数据的加密密码
	 * 
	 * @return
	 */
	public static String getLoginCodeKey() {
		return "YOUR_LOGIN_KEY__";
	}

	public static String getRequetKey() {
		return "YOUR_REQUEST_KEY";
	}

	/**
	 * 获取加密秘钥
	 * 
	 * @param context
	 * @return
	 */
	public static String getEncodeKey(Context context, String account) {
		// The key is "PREFIX" (6 chars), the IMEI's 4th and 7th characters (2), then the decrypted
		// account, so it reaches the required 16 only when the account decrypts to 8 characters;
		// any other length, or a missing IMEI, returns "".
		StringBuilder key = new StringBuilder("PREFIX");
		String imei = AppUtil.getIMEI(context);

		if (!TextUtils.isEmpty(imei)) {
			// 取IMEI的第4位和第7位
			key.append(imei.substring(3, 4));
			key.append(imei.substring(6, 7));

			// The account is decrypted with the first 16 characters of the signature MD5 as the
			// key.
			key.append(AESOperator.decrypt(account, CusSelfApp.getInstance()
					.getSignatureMd5().substring(0, 16)));
		}

		if (key.toString().length() != 16)
			return "";
		return key.toString();
	}
	
	
	public static String getSign(Context context,String type){
		String enSignature = "";
		// Encrypts the IMEI with type as the key; a null or empty type returns "".
		if (!TextUtils.isEmpty(type)) {
			enSignature = AESOperator.encrypt(AppUtil.getIMEI(context),type);
		}
		
		return enSignature;
		
	}
}
