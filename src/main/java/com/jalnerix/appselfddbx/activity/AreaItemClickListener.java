/*
 * Item click handler for the area grid on CheckArea; it records the picked area and, only in mode
 * 1, returns its name and code to the caller at once.
 */
package com.jalnerix.appselfddbx.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点选地区：记为已选；从个人资料打开时（mode 1）直接带回地区名称和机构代码
 */
class AreaItemClickListener implements AdapterView.OnItemClickListener {

	private CheckArea area;

	AreaItemClickListener(CheckArea area) {
		this.area = area;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The same position indexes areaList, areaNames and areaCodes, so the three lists must
		// stay equal in length and order, as AreaLoadCallback fills them.
		area.selectedArea = area.areaList.get(position);
		CheckArea.markAreaSelected(area);
		if (area.mode == 1) {
			Intent data = new Intent();
			data.putExtra("area", area.areaNames.get(position));
			data.putExtra("comCode", area.areaCodes.get(position));
			// Result code 456 with "area" and "comCode" extras matches what AreaUpdateCallback
			// returns.
			area.setResult(456, data);
			area.finish();
		}
	}
}
