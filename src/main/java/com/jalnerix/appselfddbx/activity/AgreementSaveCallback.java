/*
 * Shows the server's result.message after a save; a reply without that path, or malformed JSON,
 * only prints a stack trace and shows no toast.
 */
package com.jalnerix.appselfddbx.activity;

import com.jalnerix.appselfddbx.task.JsonRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存代理渠道的应答：提示保存结果
 */
class AgreementSaveCallback implements JsonRequestTask.Callback {

	private ChannelActivity activity;

	AgreementSaveCallback(ChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String json) {
		try {
			activity.showShortToast(new JSONObject(json).getJSONObject("result").getString("message"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
