/*
 * Process-wide singleton that fixes an AES key once and passes every encrypt and decrypt call to
 * AESOperator with that key.
 */
package com.jalnerix.appselfddbx.utils;

import android.content.Context;

import com.jalnerix.appselfddbx.app.CusSelfApp;

/**
 * 本地数据加密，密钥为应用签名MD5的前16位
 */
public class AesEncryptUtil {

    private static AesEncryptUtil instance;

    private final String key;

    private AesEncryptUtil(Context context) {
        // The context must be the CusSelfApp instance and the signature string must be at least 16
        // characters long, otherwise construction throws.
        key = ((CusSelfApp) context).getSignatureMd5().substring(0, 16);
    }

    public static synchronized AesEncryptUtil getInstance(Context context) {
        if (instance == null) {
            // The context from the first call wins, and contexts from later calls are ignored.
            instance = new AesEncryptUtil(context);
        }
        return instance;
    }

    public String encrypt(String plain) {
        return AESOperator.encrypt(plain, key);
    }

    public String decrypt(String cipher) {
        return AESOperator.decrypt(cipher, key);
    }
}
