/*
 * Cancel handler that only dismisses the dialog it was given; nothing entered is kept or sent.
 */
package com.jalnerix.appselfddbx.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 输入框的“取消”：关闭对话框
 */
class InputCancelListener implements View.OnClickListener {

	private Dialog dialog;

	InputCancelListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
