/*
 * Click handler for the agent number dialog's confirm button; it hands the agreement query to a
 * static ChannelActivity helper with its activity.
 */
package com.jalnerix.appselfddbx.activity;

import android.view.View;

/**
 * 代理人工号输入框的确定：按输入的工号查询代理协议
 */
class AgentDialogOkListener implements View.OnClickListener {

	private ChannelActivity activity;

	AgentDialogOkListener(ChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ChannelActivity.queryAgreement(activity);
	}
}
