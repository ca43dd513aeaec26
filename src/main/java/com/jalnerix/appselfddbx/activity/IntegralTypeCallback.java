package com.jalnerix.appselfddbx.activity;

import android.widget.ArrayAdapter;

import com.google.gson.Gson;
import com.jalnerix.appselfddbx.bean.IntegralTypeSearchResponseVO;
import com.jalnerix.appselfddbx.bean.IntegralTypeVO;
import com.jalnerix.appselfddbx.helper.SPreferencesHelp;
import com.jalnerix.appselfddbx.task.JsonRequestTask;
import com.jalnerix.appselfddbx.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分类型应答：记下并显示总积分，列出各类积分，失败时提示原因
 */
class IntegralTypeCallback implements JsonRequestTask.Callback {

	private AccountActivity activity;

	IntegralTypeCallback(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String json) {
		try {
			JSONObject object = new JSONObject(json);
			JSONObject result = object.getJSONObject("result");
			if (!"1".equals(result.getString("code"))) {
				activity.showShortToast(result.getString("message"));
				return;
			}
			activity.integralTypeResponse = new Gson().fromJson(object.getJSONObject("data").toString(),
					IntegralTypeSearchResponseVO.class);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		activity.integralTypes.addAll(activity.integralTypeResponse.getIntegralTypeList());
		activity.integralValue = activity.integralTypeResponse.getTotalIntegral();
		SPUtils.put(activity, SPreferencesHelp.INTEGRAL, Integer.parseInt(activity.integralValue));
		activity.integralText.setText(activity.integralValue);
		activity.integralSizeText.setText(activity.integralValue);
		List<String> rows = new ArrayList<String>();
		for (IntegralTypeVO type : activity.integralTypes) {
			rows.add(type.getTypeName() + "  " + type.getIntegral());
		}
		activity.integralAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows);
		activity.integralListView.setAdapter(activity.integralAdapter);
	}
}
