/*
 * Handles the area update after linking a manager: stores the code and returned area name, then
 * broadcasts the area change.
 */
package com.jalnerix.appselfddbx.activity;

import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.helper.BroadHelper;
import com.jalnerix.appselfddbx.task.JsonRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按客户经理机构更新所属片区的应答：成功时本机记下片区并通知区域变更，失败不提示
 */
class ManagerAreaUpdateCallback extends JsonRequestTask.DataCallback {

	private CustomerManagerActivity activity;
	private String code;

	ManagerAreaUpdateCallback(CustomerManagerActivity activity, String code) {
		// Passes null to DataCallback.
		super(null);
		this.activity = activity;
		this.code = code;
	}

	@Override
	protected void onData(JSONObject object) throws JSONException {
		// The code stored is the one given at construction; only comName is read from the reply's
		// data.
		AccountHelper.saveComCode(code);
		AccountHelper.saveComName(object.getJSONObject("data").getString("comName"));
		BroadHelper.sendAreaChange(activity);
	}
}
