package com.jalnerix.appselfddbx.activity;

import android.content.Intent;

import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;

/**
 * “关联保单”：打开关联保单页
 */
class DialogCallbackImpl implements ToastAndDialogUtil.OnClickYesListener {

	private CustomerManagerActivity activity;

	DialogCallbackImpl(CustomerManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickYes() {
		activity.startActivity(new Intent(activity, RegisterActivity.class));
	}
}
