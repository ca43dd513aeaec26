/*
 * Handles a successful area update response. It reads comCode and comName from the data object,
 * saves both through AccountHelper and broadcasts an area change.
 */
package com.jalnerix.appselfddbx.activity;

import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.helper.BroadHelper;
import com.jalnerix.appselfddbx.task.JsonRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所属区域修改应答：保存新区域并通知区域变更，失败时提示原因
 */
class UpdateCustListener extends JsonRequestTask.DataCallback {

	private CustomerData activity;

	UpdateCustListener(CustomerData activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void onData(JSONObject object) throws JSONException {
		JSONObject area = object.getJSONObject("data");
		// getString throws JSONException when a key is missing, and then nothing is broadcast. If
		// only comName is missing, comCode has already been saved.
		AccountHelper.saveComCode(area.getString("comCode"));
		AccountHelper.saveComName(area.getString("comName"));
		BroadHelper.sendAreaChange(activity);
	}
}
