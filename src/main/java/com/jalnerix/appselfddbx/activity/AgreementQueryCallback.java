/*
 * Handles the agreement query reply by first parsing it into fields on ChannelActivity, then
 * branching on the parsed reimbursement code.
 */
package com.jalnerix.appselfddbx.activity;

import com.jalnerix.appselfddbx.task.JsonRequestTask;

/**
 * 代理协议查询应答：成功时刷新代理协议列表并关闭输入框，否则提示原因
 */
class AgreementQueryCallback implements JsonRequestTask.Callback {

	private ChannelActivity activity;

	AgreementQueryCallback(ChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String json) {
		ChannelActivity.parseAgreementResult(activity, json);
		// "1" is the success code; comparing from the literal side treats a null code as failure,
		// and on failure the dialog stays open.
		if ("1".equals(activity.reimbursementCode)) {
			ChannelActivity.showAgreementResult(activity);
			activity.agentDialog.dismiss();
		} else {
			activity.showShortToast(activity.reimbursementMessage);
		}
	}
}
