/*
 * Clickable text span on AccountActivity that opens CheckArea for a result, using request code 0,
 * which AccountActivity receives.
 */
package com.jalnerix.appselfddbx.activity;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * "选择所在区域"链接：打开地区选择，返回后页面重新加载
 */
class AreaLinkSpan extends ClickableSpan {

	private AccountActivity activity;

	AreaLinkSpan(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View widget) {
		activity.startActivityForResult(new Intent(activity, CheckArea.class), 0);
	}
}
