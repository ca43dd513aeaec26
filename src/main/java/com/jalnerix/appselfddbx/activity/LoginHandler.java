/*
 * Main-thread handler for the manager login result: closes the progress dialog, toasts on failure,
 * and on success stores credentials and opens MyCustActivity.
 */
package com.jalnerix.appselfddbx.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.jalnerix.appselfddbx.helper.SalesmanHelper;

/**
 * 客户经理登录结果（1 成功，0 失败，result 为提示）：成功时记下工号和是否记住密码，进入我的客户页
 */
class LoginHandler extends Handler {

	private LoginSaleActivity act;

	LoginHandler(LoginSaleActivity act) {
		// Bound to the main looper, so the UI work below runs on the UI thread whichever thread
		// sends the message.
		super(Looper.getMainLooper());
		this.act = act;
	}

	@Override
	public void handleMessage(Message msg) {
		// The progress dialog is closed on both outcomes.
		if (act.progressDialog != null && act.progressDialog.isShowing()) {
			act.progressDialog.dismiss();
		}
		// Any what other than 1 counts as failure.
		if (msg.what != 1) {
			Toast.makeText(act, msg.getData().getString("result"), Toast.LENGTH_LONG).show();
			return;
		}
		boolean remember = act.rememberCheck.isChecked();
		SalesmanHelper.saveUserCode(act.userEdit.getText().toString());
		SalesmanHelper.saveIsRemember(remember ? "1" : "0");
		// When not remembering, an empty password is stored, replacing any saved one.
		SalesmanHelper.savePassword(remember ? act.passwordEdit.getText().toString() : "");
		act.startActivity(new Intent(act, MyCustActivity.class).putExtra("comCode", act.company)
				.putExtra("userName", act.userName));
		act.finish();
	}
}
