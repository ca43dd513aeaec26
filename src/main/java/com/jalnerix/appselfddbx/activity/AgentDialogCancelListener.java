package com.jalnerix.appselfddbx.activity;

import android.view.View;

/**
 * 代理人工号输入框的取消：关闭输入框
 */
class AgentDialogCancelListener implements View.OnClickListener {

	private ChannelActivity activity;

	AgentDialogCancelListener(ChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.agentDialog.dismiss();
	}
}
