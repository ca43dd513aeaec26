package com.jalnerix.appselfddbx.activity;

import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;

/**
 * 修改成功的确定：关闭个人资料页
 */
class UpdateDoneListener implements ToastAndDialogUtil.OnClickYesListener {

	private CustomerData activity;

	UpdateDoneListener(CustomerData activity) {
		this.activity = activity;
	}

	@Override
	public void onClickYes() {
		activity.finish();
	}
}
