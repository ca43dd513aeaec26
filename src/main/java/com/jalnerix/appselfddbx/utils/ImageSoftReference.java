/*
 * Global, static map from keys to soft references of bitmaps. It serves as the overflow store for
 * LRU evictions. Entries are never removed, only replaced under the same key. The garbage
 * collector can still reclaim the bitmaps themselves.
 */
package com.jalnerix.appselfddbx.utils;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * 软引用缓存图片
 */
public class ImageSoftReference {
    // 使用HashMap保存SoftReference对象
    private static Map<Object, SoftReference<Bitmap>> mMap = new HashMap<Object, SoftReference<Bitmap>>();

    /**
     * 将要缓存的对象添加到软引用当中
     */
    public static void putSoftReference(Object key, Bitmap value) {
        // 将对象加入到HashMap中
        mMap.put(key, new SoftReference<Bitmap>(value));
    }

    /**
     * 从软引用中取出某个对象
     */
    public static SoftReference<Bitmap> getSoftReference(Object key) {
        // Returns null for a key never stored. A returned reference may itself yield null once its
        // bitmap has been collected.
        return mMap.get(key);
    }

}
