/*
 * Confirm handler for a phone-only dialog on any BaseActivity: validates the number, passes it to
 * the Sender, then closes the dialog.
 */
package com.jalnerix.appselfddbx.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.utils.DataUtil;

/**
 * 录入信息对话框的“确定”：检查手机号，交给 sender 把请求发给客户经理后关闭对话框
 */
class PhoneSureClick implements View.OnClickListener {

	/** 用手机号发出请求 */
	interface Sender {
		/**
		 * Called only with a non-empty number that passed isPhoneNumberValid.
		 */
		void send(String phone);
	}

	private BaseActivity act;
	private EditText phoneEdit;
	private Dialog dialog;
	private Sender sender;

	PhoneSureClick(BaseActivity act, EditText phoneEdit, Dialog dialog, Sender sender) {
		this.act = act;
		this.phoneEdit = phoneEdit;
		this.dialog = dialog;
		this.sender = sender;
	}

	@Override
	public void onClick(View v) {
		String phone = phoneEdit.getText().toString();
		if (phone.isEmpty()) {
			act.showShortToast("请输入完整信息");
		} else if (!DataUtil.isPhoneNumberValid(phone)) {
			act.showShortToast("手机号格式不正确");
		} else {
			// send runs before dismiss; on either toast the dialog stays open.
			sender.send(phone);
			dialog.dismiss();
		}
	}
}
