/*
 * Fetches an image over a blocking URL connection and decodes it into a Bitmap, returning null on
 * any failure.
 */
package com.jalnerix.appselfddbx.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载网络图片，须在后台线程调用
 */
public class Url2Bitmap {

    /**
     * 下载或解码失败时为null
     */
    public static Bitmap returnBitmap(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // try-with-resources closes the stream and finally disconnects, so the connection is
            // released whether decoding succeeds or throws.
            try (InputStream in = conn.getInputStream()) {
                // decodeStream returns null without throwing when the bytes are not a decodable
                // image.
                return BitmapFactory.decodeStream(in);
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
