package com.jalnerix.appselfddbx.activity;

import android.text.TextUtils;

import com.jalnerix.appselfddbx.task.JsonRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游客的客户信息应答：服务端记有姓名时显示为游客
 */
class GuestCustInfoCallback implements JsonRequestTask.Callback {

	private AccountActivity activity;

	GuestCustInfoCallback(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String json) {
		try {
			JSONObject object = new JSONObject(json);
			if ("1".equals(object.getJSONObject("result").getString("code"))) {
				String name = object.getJSONObject("data").getJSONObject("custInfo").optString("custName");
				if (!TextUtils.isEmpty(name)) {
					activity.custNameText.setText(name + "(游客)");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
