/*
 * Background request for one page of news: optional progress dialog before, HTTP post of the
 * activity's request body, then refresh end and showNews on the UI thread.
 */
package com.jalnerix.appselfddbx.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.jalnerix.appselfddbx.app.Constant;
import com.jalnerix.appselfddbx.http.HttpHeader;

/**
 * 向消息服务查询当前页的消息，返回后交给 showNews 显示
 */
class NewsTask extends AsyncTask<Void, Void, String> {

	private final NewsActivity act;
	private final String message;
	private ProgressDialog dialog;

	NewsTask(NewsActivity act, String message) {
		this.act = act;
		this.message = message;
	}

	@Override
	protected void onPreExecute() {
		// A null or empty message skips the dialog; when shown it is indeterminate and cancelable.
		if (!TextUtils.isEmpty(message)) {
			dialog = ProgressDialog.show(act, null, message, true, true);
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			// buildRequestJson runs on the background thread, reading the activity's page state
			// there.
			return new HttpHeader().sendHttpData(Constant.getNewsUrl(), act.buildRequestJson(), 40);
		} catch (Exception e) {
			// Any failure becomes "", which is still passed to showNews.
			return "";
		}
	}

	@Override
	protected void onPostExecute(String json) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// The pull-to-refresh state is ended on every result, including failures.
		act.listView.onRefreshComplete();
		act.showNews(json);
	}
}
