/*
 * Handles the integral detail reply: replaces IntegralContents' list, shows one text row per
 * entry, and toasts when there are none.
 */
package com.jalnerix.appselfddbx.activity;

import android.widget.ArrayAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnerix.appselfddbx.bean.IntegralVO;
import com.jalnerix.appselfddbx.task.JsonRequestTask;
import com.jalnerix.appselfddbx.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分明细应答：列出每笔积分的类型、分值和日期，失败时提示原因
 */
class IntegralResultCallback extends JsonRequestTask.DataCallback {

	private IntegralContents activity;

	IntegralResultCallback(IntegralContents activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void onData(JSONObject object) throws JSONException {
		// Gson reads the integralList array as List<IntegralVO>, replacing any earlier list; a
		// missing array throws JSONException.
		activity.integralList = new Gson().fromJson(object.getJSONObject("data").getJSONArray("integralList").toString(),
				new TypeToken<List<IntegralVO>>() {}.getType());
		List<String> rows = new ArrayList<String>();
		for (IntegralVO integral : activity.integralList) {
			// Each row is type name, two spaces, points, two spaces, formatted date; e.g. a type
			// named A with 50 points gives "A  50  " plus the date.
			rows.add(integral.getTypeName() + "  " + integral.getIntegral() + "  "
					+ DateUtils.formatDate(integral.getIntegralDate()));
		}
		// The adapter is set even when the list is empty, so earlier rows are cleared before the
		// toast.
		activity.listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
		if (rows.isEmpty()) {
			activity.showShortToast("暂无积分记录");
		}
	}
}
