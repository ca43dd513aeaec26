/*
 * Callbacks through which the request tasks report start, success and failure to the UI thread.
 */
package com.jalnerix.appselfddbx.http;

/**
 * 异步结果返回给UI线程
 */

public interface RequestTaskListener {

    void taskOnPreExecute();

    void taskOnPostSuccess(String data, String message);

    void taskOnPostFail(String code, String message);

}
