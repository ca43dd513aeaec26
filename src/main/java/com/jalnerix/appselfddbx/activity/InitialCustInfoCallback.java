package com.jalnerix.appselfddbx.activity;

import android.text.TextUtils;

import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.task.JsonRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户初始信息应答：服务端记有所属区域时本机记下，再决定显示积分还是选择区域链接
 */
class InitialCustInfoCallback implements JsonRequestTask.Callback {

	private AccountActivity activity;

	InitialCustInfoCallback(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String json) {
		try {
			JSONObject object = new JSONObject(json);
			if ("1".equals(object.getJSONObject("result").getString("code"))) {
				JSONObject info = object.getJSONObject("data").getJSONObject("custInfo");
				if (!TextUtils.isEmpty(info.optString("comCode"))) {
					AccountHelper.saveComCode(info.getString("comCode"));
					AccountHelper.saveComName(info.optString("comName"));
					activity.hasRegistered = true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.showIntegralSection();
	}
}
