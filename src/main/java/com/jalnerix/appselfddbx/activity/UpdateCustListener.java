package com.jalnerix.appselfddbx.activity;

import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.helper.BroadHelper;
import com.jalnerix.appselfddbx.task.JsonRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所属区域修改应答：保存新区域并通知区域变更，失败时提示原因
 */
class UpdateCustListener implements JsonRequestTask.Callback {

	private CustomerData activity;

	UpdateCustListener(CustomerData activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String json) {
		try {
			JSONObject object = new JSONObject(json);
			JSONObject result = object.getJSONObject("result");
			if ("1".equals(result.getString("code"))) {
				JSONObject area = object.getJSONObject("data");
				AccountHelper.saveComCode(area.getString("comCode"));
				AccountHelper.saveComName(area.getString("comName"));
				BroadHelper.sendAreaChange(activity);
			} else {
				activity.showShortToast(result.getString("message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
