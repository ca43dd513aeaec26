/*
 * Turns the area list reply into CheckArea's three parallel lists and a grid adapter over the
 * names.
 */
package com.jalnerix.appselfddbx.activity;

import android.widget.ArrayAdapter;

import com.google.gson.Gson;
import com.jalnerix.appselfddbx.bean.CustAreaRespVO;
import com.jalnerix.appselfddbx.bean.CustAreaVO;
import com.jalnerix.appselfddbx.task.JsonRequestTask;
import com.zenronix.myphone.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地区列表应答：记下各地区及其名称、机构代码，按名称显示在网格中
 */
class AreaLoadCallback extends JsonRequestTask.DataCallback {

	private CheckArea area;

	AreaLoadCallback(CheckArea area) {
		super(area);
		this.area = area;
	}

	@Override
	protected void onData(JSONObject object) throws JSONException {
		// Gson maps the "data" object onto CustAreaRespVO; a missing "data" throws JSONException
		// out of onData.
		CustAreaRespVO response = new Gson().fromJson(object.getJSONObject("data").toString(), CustAreaRespVO.class);
		// Each entry is appended to all three lists in one step, which keeps them index-aligned;
		// entries are added to what the lists already hold.
		for (CustAreaVO vo : response.getCustAreaVOList()) {
			area.areaList.add(vo);
			area.areaNames.add(vo.getComName());
			area.areaCodes.add(vo.getComCode());
		}
		// The adapter is built over areaNames itself, so grid row n is areaList entry n.
		area.areaGrid.setAdapter(new ArrayAdapter<String>(area, R.layout.item_area, area.areaNames));
	}
}
