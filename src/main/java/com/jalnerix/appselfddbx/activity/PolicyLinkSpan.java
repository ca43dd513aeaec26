/*
 * Makes a tappable text span that opens the registration screen from the account screen. It then
 * finishes the account screen.
 */
package com.jalnerix.appselfddbx.activity;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * "关联"链接：打开关联我的保单，关闭本页以免返回时显示旧的游客信息
 */
class PolicyLinkSpan extends ClickableSpan {

	private AccountActivity activity;

	PolicyLinkSpan(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View widget) {
		activity.startActivity(new Intent(activity, RegisterActivity.class));
		// Finishing right after starting registration removes the account screen from the back
		// stack, so pressing back does not show it again.
		activity.finish();
	}
}
