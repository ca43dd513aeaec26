/*
 * Confirm handler that opens RegisterActivity over the current activity, which is not finished, so
 * back returns to it.
 */
package com.jalnerix.appselfddbx.activity;

import android.app.Activity;
import android.content.Intent;

import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;

/**
 * “关联保单”：打开关联保单页
 */
class LinkPolicyListener implements ToastAndDialogUtil.OnClickYesListener {

	private Activity activity;

	LinkPolicyListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickYes() {
		activity.startActivity(new Intent(activity, RegisterActivity.class));
	}
}
