/*
 * Encodes a bitmap as PNG bytes and can recycle it afterwards.
 */
package com.jalnerix.appselfddbx.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享工具
 */
public class WXUtil {

    /**
     * 位图转PNG字节（微信缩略图）；无图时为null
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        if (bmp == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Recycling comes after compress has copied the pixels out, so the caller must not use the
        // bitmap after this.
        if (needRecycle) {
            bmp.recycle();
        }
        return out.toByteArray();
    }
}
