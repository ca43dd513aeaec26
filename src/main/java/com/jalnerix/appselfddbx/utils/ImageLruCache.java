/*
 * Two-level bitmap cache. Bitmaps are held strongly in an LruCache capped by byte size. Anything
 * the LRU evicts is moved into ImageSoftReference, which the garbage collector may clear. Lookups
 * check the LRU first and fall back to the soft map.
 */
package com.jalnerix.appselfddbx.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;

/**
 * 图片LruCache
 *
 */
public class ImageLruCache {
    private static ImageLruCache mCache;
    /**
     * The cap is counted in bytes, because sizeOf reports bytes: 6*1024*1024 = 6291456.
     */
    private int MAXSIZE = 6*1024*1024;
    private LruCache<Object, Bitmap> mLru = new LruCache<Object, Bitmap>(MAXSIZE){
        @Override
        protected int sizeOf(Object key, Bitmap value) {
            // For example, a 100x100 bitmap with 400 bytes per row weighs 400*100 = 40000 bytes
            // toward the cap.
            return value.getRowBytes() * value.getHeight();
        };
        @Override
        protected void entryRemoved(boolean evicted, Object key, Bitmap oldValue, Bitmap newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
            // evicted is true for removals that trim the cache to size, including evictAll, so
            // clearLru moves every entry into the soft map. Replacing a value with put does not.
            if(evicted){
                ImageSoftReference.putSoftReference(key, oldValue);
            }
        };
    };

    private ImageLruCache(){}

    public static ImageLruCache getInstance(){
        if(mCache==null)
            mCache = new ImageLruCache();
        return mCache;
    }
    public void putLruCache(Object key,Bitmap value){
        mLru.put(key, value);
    }
    public Bitmap getLruCache(Object key){
        Bitmap bitmap = mLru.get(key);
        // A bitmap found through the soft map is returned but not put back into the LRU.
        if(bitmap == null){
            SoftReference<Bitmap> softReference = ImageSoftReference.getSoftReference(key);
            if(softReference!=null)
                bitmap = softReference.get();
        }
        return bitmap;
    }
    public void clearLru(){
        mLru.evictAll();
    }

}
