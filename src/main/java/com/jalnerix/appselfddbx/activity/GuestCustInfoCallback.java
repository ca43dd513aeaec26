/*
 * Handles the guest customer info reply by appending the guest mark to the shown name when the
 * server has one.
 */
package com.jalnerix.appselfddbx.activity;

import android.text.TextUtils;

import com.jalnerix.appselfddbx.task.JsonRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游客的客户信息应答：服务端记有姓名时显示为游客
 */
class GuestCustInfoCallback extends JsonRequestTask.DataCallback {

	private AccountActivity activity;

	GuestCustInfoCallback(AccountActivity activity) {
		// Passes null to DataCallback.
		super(null);
		this.activity = activity;
	}

	@Override
	protected void onData(JSONObject object) throws JSONException {
		// optString gives "" for a missing custName, so the name text is left unchanged; a missing
		// data or custInfo object throws JSONException.
		String name = object.getJSONObject("data").getJSONObject("custInfo").optString("custName");
		if (!TextUtils.isEmpty(name)) {
			activity.custNameText.setText(name + "(游客)");
		}
	}
}
