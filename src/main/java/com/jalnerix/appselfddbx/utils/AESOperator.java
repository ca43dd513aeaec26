/*
 * Encrypts and decrypts strings with AES. Both directions build their Cipher through one helper,
 * so mode and key handling always match. Any error is returned as null instead of being thrown.
 */
package com.jalnerix.appselfddbx.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding，密钥为key的UTF-8字节（16位即AES-128），密文为不换行的标准Base64
 */
public class AESOperator {

    /**
     * 加密，失败（如密钥长度不符）返回null
     */
    public static String encrypt(String plain, String key) {
        try {
            // The UTF-8 bytes are encrypted and Base64-encoded without line breaks; for example, a
            // 5-byte plaintext pads to one 16-byte block, which encodes to 24 characters.
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key)
                    .doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 解密，失败（非Base64、密钥或填充不符）返回null
     */
    public static String decrypt(String cipher, String key) {
        try {
            // DEFAULT decoding also accepts the NO_WRAP output that encrypt produces.
            return new String(cipher(Cipher.DECRYPT_MODE, key)
                    .doFinal(Base64.decode(cipher, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key's UTF-8 byte length must be 16, 24 or 32; otherwise init throws and the public
        // method returns null.
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }
}
