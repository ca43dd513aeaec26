package com.jalnerix.appselfddbx.activity;

import android.view.View;

import com.jalnerix.appselfddbx.utils.DataUtil;

/**
 * 帮我处理事故录入信息对话框的“确定”：检查手机号，把请求发给客户经理后关闭对话框
 */
class HandleAccidentSureClick implements View.OnClickListener {

	private HelpMeHandleAccident act;

	HandleAccidentSureClick(HelpMeHandleAccident act) {
		this.act = act;
	}

	@Override
	public void onClick(View v) {
		String phone = act.phoneEdit.getText().toString();
		if (phone.isEmpty()) {
			act.showShortToast("请输入完整信息");
		} else if (!DataUtil.isPhoneNumberValid(phone)) {
			act.showShortToast("手机号格式不正确");
		} else {
			act.sendPush("我是【" + act.userName + "】，我的手机号码为【" + phone + "】，需处理保险事故，请联系为我办理。", act.dialogCallback);
			act.dialog.dismiss();
		}
	}
}
