/*
 * Handles the initial customer info reply: stores the area and sets hasRegistered when one is
 * present, then always asks AccountActivity to show the integral section.
 */
package com.jalnerix.appselfddbx.activity;

import android.text.TextUtils;

import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.task.JsonRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户初始信息应答：服务端记有所属区域时本机记下，再决定显示积分还是选择区域链接
 */
class InitialCustInfoCallback extends JsonRequestTask.DataCallback {

	private AccountActivity activity;

	InitialCustInfoCallback(AccountActivity activity) {
		super(null);
		this.activity = activity;
	}

	@Override
	public void onResult(String json) {
		// showIntegralSection is called after super.onResult whatever the reply was.
		super.onResult(json);
		activity.showIntegralSection();
	}

	@Override
	protected void onData(JSONObject object) throws JSONException {
		JSONObject info = object.getJSONObject("data").getJSONObject("custInfo");
		// optString gives "" for a missing comCode, so only a non-empty code stores the area and
		// marks the customer registered.
		if (!TextUtils.isEmpty(info.optString("comCode"))) {
			AccountHelper.saveComCode(info.getString("comCode"));
			AccountHelper.saveComName(info.optString("comName"));
			activity.hasRegistered = true;
		}
	}
}
