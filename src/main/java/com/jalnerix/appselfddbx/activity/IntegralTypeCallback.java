/*
 * Handles the integral type reply: stores the total locally, shows it in two views, and lists each
 * type with its points.
 */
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
class IntegralTypeCallback extends JsonRequestTask.DataCallback {

	private AccountActivity activity;

	IntegralTypeCallback(AccountActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void onData(JSONObject object) throws JSONException {
		// Gson maps "data" onto IntegralTypeSearchResponseVO, kept on AccountActivity.
		activity.integralTypeResponse = new Gson().fromJson(object.getJSONObject("data").toString(),
				IntegralTypeSearchResponseVO.class);
		// addAll appends to integralTypes, so types from an earlier reply stay and are listed
		// again.
		activity.integralTypes.addAll(activity.integralTypeResponse.getIntegralTypeList());
		activity.integralValue = activity.integralTypeResponse.getTotalIntegral();
		// The total is stored as an int, so it must parse as a plain decimal integer; e.g. "120"
		// stores 120.
		SPUtils.put(activity, SPreferencesHelp.INTEGRAL, Integer.parseInt(activity.integralValue));
		activity.integralText.setText(activity.integralValue);
		// integralText and integralSizeText show the same total.
		activity.integralSizeText.setText(activity.integralValue);
		List<String> rows = new ArrayList<String>();
		for (IntegralTypeVO type : activity.integralTypes) {
			// Each row is type name, two spaces, points; e.g. "A  30".
			rows.add(type.getTypeName() + "  " + type.getIntegral());
		}
		// The adapter is kept on the activity as well as set on integralListView.
		activity.integralAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows);
		activity.integralListView.setAdapter(activity.integralAdapter);
	}
}
