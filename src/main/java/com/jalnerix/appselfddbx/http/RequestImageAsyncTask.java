/*
 * Loads an image from a URL on a background thread and hands the resulting Bitmap to the listener
 * on the main thread.
 */
package com.jalnerix.appselfddbx.http;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * 请求网络图片
 */

public class RequestImageAsyncTask extends AsyncTask<String, Void, Bitmap> {

    private String imgUrl;
    private RequestImageListener listener;

    public RequestImageAsyncTask(String imgUrl, RequestImageListener listener) {
        this.imgUrl = imgUrl;
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // The arguments given to execute are ignored; the URL comes from the constructor.
        return Url2Bitmap.returnBitmap(imgUrl);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        listener.onImageLoaded(bitmap);
    }


}
