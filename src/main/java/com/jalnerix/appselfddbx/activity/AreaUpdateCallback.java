/*
 * On a successful area save, stores the returned code and name locally, broadcasts the change and
 * closes CheckArea with them as the result.
 */
package com.jalnerix.appselfddbx.activity;

import android.content.Intent;

import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.helper.BroadHelper;
import com.jalnerix.appselfddbx.task.JsonRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所属区域保存应答：本机记下新区域，通知区域变更并带回地区，失败时提示原因
 */
class AreaUpdateCallback extends JsonRequestTask.DataCallback {

	private CheckArea area;

	AreaUpdateCallback(CheckArea area) {
		super(area);
		this.area = area;
	}

	@Override
	protected void onData(JSONObject object) throws JSONException {
		JSONObject data = object.getJSONObject("data");
		// Both values are stored before the area-change broadcast and before finish.
		AccountHelper.saveComCode(data.getString("comCode"));
		AccountHelper.saveComName(data.getString("comName"));
		BroadHelper.sendAreaChange(area);
		// Same 456 result and extras as AreaItemClickListener, so the opener sees one shape from
		// both paths.
		area.setResult(456, new Intent().putExtra("area", data.getString("comName"))
				.putExtra("comCode", data.getString("comCode")));
		area.finish();
	}
}
