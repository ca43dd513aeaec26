/*
 * Edit-dialog callback for CustomerManagerActivity that shows a newly linked manager through the
 * same static display used at page start.
 */
package com.jalnerix.appselfddbx.activity;

import com.jalnerix.appselfddbx.api.BaseEditManager;
import com.jalnerix.appselfddbx.bean.UserInfoResponseVO;

/**
 * 录入或扫码关联客户经理的结果：关联成功即显示新的客户经理
 */
class ManagerSelectCallback implements BaseEditManager.IEditCallback {

	private CustomerManagerActivity activity;

	ManagerSelectCallback(CustomerManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void editResult(UserInfoResponseVO userInfo) {
		// A null userInfo leaves the shown manager as it is.
		if (userInfo != null) {
			CustomerManagerActivity.showManagerInfo(activity, userInfo);
		}
	}

	/**
	 * Dialog cancel and result cancel are both ignored.
	 */
	@Override
	public void cancelDialog() {
	}

	@Override
	public void cancelResult() {
	}
}
