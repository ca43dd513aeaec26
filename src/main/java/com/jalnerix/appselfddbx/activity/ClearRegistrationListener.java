/*
 * Confirm handler for changing registration: unbinds push, wipes stored preferences and the cached
 * policy, broadcasts exit, then opens RegisterActivity.
 */
package com.jalnerix.appselfddbx.activity;

import android.content.Intent;

import com.jalnerix.appselfddbx.api.PushApi;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.helper.BroadHelper;
import com.jalnerix.appselfddbx.helper.PolicyHelper;
import com.jalnerix.appselfddbx.utils.SPUtils;
import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;

/**
 * 更换注册信息的确定：解绑推送，清空本机注册信息和保单缓存，通知退出后重新注册
 */
class ClearRegistrationListener implements ToastAndDialogUtil.OnClickYesListener {

	private AccountActivity activity;

	ClearRegistrationListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickYes() {
		// The push ID is removed only when a customer number exists, and before local data is
		// cleared below.
		if (AccountHelper.isCustNo()) {
			PushApi.sendRemoveCid(activity, AccountHelper.getCustNo());
		}
		SPUtils.clear(activity);
		// An empty string is written as the cached policy.
		PolicyHelper.insertPolicy(activity, "");
		BroadHelper.sendUserExit(activity);
		activity.startActivity(new Intent(activity, RegisterActivity.class));
		// finish runs after starting RegisterActivity, so the account page is not left on the back
		// stack.
		activity.finish();
	}
}
