/*
 * Callback receiving the Bitmap loaded by RequestImageAsyncTask.
 */
package com.jalnerix.appselfddbx.http;

import android.graphics.Bitmap;

/**
 * 下载图片回调函数
 */

public interface RequestImageListener {

    void onImageLoaded(Bitmap bitmap);

}
