package com.jalnerix.appselfddbx.activity;

import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.task.JsonRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户等级应答：记下并显示会员等级
 */
class CustCarStatisticsCallback implements JsonRequestTask.Callback {

	private AccountActivity activity;

	CustCarStatisticsCallback(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String json) {
		try {
			JSONObject object = new JSONObject(json);
			if ("1".equals(object.getJSONObject("result").getString("code"))) {
				JSONObject data = object.getJSONObject("data");
				activity.custLevel = data.getString("clsLevel");
				AccountHelper.saveCustLevel(activity.custLevel);
				AccountHelper.saveLevelName(data.getString("levelName"));
				activity.showLevel(activity.custLevel);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
