/*
 * Generic confirm handler for any activity: pressing yes only finishes the activity it was built
 * with.
 */
package com.jalnerix.appselfddbx.activity;

import android.app.Activity;

import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;

/**
 * 提示框的“确定”：关闭当前页
 */
class CloseScreenListener implements ToastAndDialogUtil.OnClickYesListener {

	private Activity activity;

	CloseScreenListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickYes() {
		activity.finish();
	}
}
