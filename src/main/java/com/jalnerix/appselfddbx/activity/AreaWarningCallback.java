/*
 * Confirm handler for the no-area-selected warning; it only moves focus back to CheckArea's area
 * grid.
 */
package com.jalnerix.appselfddbx.activity;

import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;

/**
 * 未选地区提示的确定：回到地区网格
 */
class AreaWarningCallback implements ToastAndDialogUtil.OnClickYesListener {

	private CheckArea area;

	AreaWarningCallback(CheckArea area) {
		this.area = area;
	}

	@Override
	public void onClickYes() {
		area.areaGrid.requestFocus();
	}
}
