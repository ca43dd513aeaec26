/*
 * Yes-button handler that asks the account screen to query the customer information again.
 */
package com.jalnerix.appselfddbx.activity;

import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;

/**
 * 保单已过期提示的确定：重新查询关联保单
 */
class RefreshCustInfoListener implements ToastAndDialogUtil.OnClickYesListener {

	private AccountActivity activity;

	RefreshCustInfoListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickYes() {
		activity.queryCustInfo();
	}
}
