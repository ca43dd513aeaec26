/*
 * Handles the channel init reply: parses it, toasts the message on failure, and shows the bound
 * data only when an agreement number exists.
 */
package com.jalnerix.appselfddbx.activity;

import android.text.TextUtils;

import com.jalnerix.appselfddbx.task.JsonRequestTask;

/**
 * 代理渠道初始化应答：已绑定时显示绑定的代理人、业务来源和代理协议
 */
class ChannelInitCallback implements JsonRequestTask.Callback {

	private ChannelActivity activity;

	ChannelInitCallback(ChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String json) {
		ChannelActivity.parseInitResult(activity, json);
		if (!"1".equals(activity.resultCode)) {
			activity.showShortToast(activity.resultMessage);
		} else if (!TextUtils.isEmpty(activity.agreementInfo.getAgreementNo())) {
			ChannelActivity.showInitResult(activity);
		}
	}
}
