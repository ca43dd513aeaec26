package com.jalnerix.appselfddbx.activity;

import android.app.Activity;

import com.jalnerix.appselfddbx.http.RequestTaskListener;
import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;

/**
 * 向客户经理发送请求的结果提示（同 PushApi.pushInfo）；成功提示的确定执行 listener
 */
class PushResultCallback implements RequestTaskListener {

	private Activity activity;
	private ToastAndDialogUtil.OnClickYesListener listener;

	PushResultCallback(Activity activity, ToastAndDialogUtil.OnClickYesListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	PushResultCallback(CustomerManagerActivity activity) {
		this(activity, null);
	}

	@Override
	public void taskOnPreExecute() {
	}

	@Override
	public void taskOnPostSuccess(String data, String message) {
		ToastAndDialogUtil.showNeutralDialog(activity, "提示", "已经成功向客户经理发送请求。", "确定", listener, false);
	}

	@Override
	public void taskOnPostFail(String code, String message) {
		if ("0".equals(code)) {
			message = "握手失败，客户经理尚未接收到你的请求。请稍后重试或者给客户经理打电话联系。";
		} else if ("E01".equals(code)) {
			message = "您所关联的客户经理暂不在线，请稍后重试或者致电客户经理详询。";
		} else if (!"E00".equals(code)) {
			return;
		}
		ToastAndDialogUtil.showNeutralDialog(activity, "提示", message, "确定", null, false);
	}
}
