/*
 * Handles the customer level reply: keeps the level on AccountActivity, stores level and level
 * name, and shows the level.
 */
package com.jalnerix.appselfddbx.activity;

import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.task.JsonRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户等级应答：记下并显示会员等级
 */
class CustCarStatisticsCallback extends JsonRequestTask.DataCallback {

	private AccountActivity activity;

	CustCarStatisticsCallback(AccountActivity activity) {
		// Passes null to DataCallback, unlike callbacks that pass their activity.
		super(null);
		this.activity = activity;
	}

	@Override
	protected void onData(JSONObject object) throws JSONException {
		JSONObject data = object.getJSONObject("data");
		// The same clsLevel value is kept on the activity, stored and passed to showLevel.
		activity.custLevel = data.getString("clsLevel");
		AccountHelper.saveCustLevel(activity.custLevel);
		AccountHelper.saveLevelName(data.getString("levelName"));
		activity.showLevel(activity.custLevel);
	}
}
