/*
 * Adapter from ManagerApi's init callback to CustomerManagerActivity's static showManagerInfo, the
 * same display ManagerSelectCallback uses after a new link.
 */
package com.jalnerix.appselfddbx.activity;

import com.jalnerix.appselfddbx.api.ManagerApi;
import com.jalnerix.appselfddbx.bean.UserInfoResponseVO;

/**
 * 进入页面时查到已关联的客户经理：显示其信息
 */
class HelperInitCallback implements ManagerApi.IInitInfoCallback {

	private CustomerManagerActivity activity;

	HelperInitCallback(CustomerManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void initSuccess(UserInfoResponseVO responseVO) {
		CustomerManagerActivity.showManagerInfo(activity, responseVO);
	}
}
