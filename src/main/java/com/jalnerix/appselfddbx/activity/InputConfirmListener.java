/*
 * Confirm handler for CustomerManagerActivity's three-field dialog: maps the fields by type,
 * validates them, sends one composed message with its code, then closes the dialog.
 */
package com.jalnerix.appselfddbx.activity;

import android.view.View;

import com.jalnerix.appselfddbx.utils.DataUtil;

/**
 * 找客户经理页录入信息对话框的“确定”（同 ManagerMsgDialog）：检查输入，把整句发给客户经理后关闭对话框。
 * type 1 续保 2 处理事故 3 查进度 4 选产品 5 留言
 */
class InputConfirmListener implements View.OnClickListener {

	private CustomerManagerActivity act;
	private int type;

	InputConfirmListener(CustomerManagerActivity act, int type) {
		this.act = act;
		this.type = type;
	}

	@Override
	public void onClick(View v) {
		String first = act.firstEdit.getText().toString();
		String second = act.secondEdit.getText().toString();
		String third = act.thirdEdit.getText().toString();
		// 处理事故时 first 为车牌；选产品、留言时不填车牌，留言时 second 为手机号、third 为需求；null 为不填
		String name = type == 2 ? null : first;
		// Example type 3: name = first, plate = second, mobile = third, need = null; type 5: name
		// = first, plate = null, mobile = second, need = third.
		String plate = type == 2 ? first : type >= 4 ? null : second;
		String mobile = type == 5 ? second : third;
		String need = type == 5 ? third : null;
		// "".equals skips null fields, so only fields used by the type must be filled; mobile is
		// never null, so isEmpty is safe.
		if ("".equals(name) || "".equals(plate) || mobile.isEmpty() || "".equals(need)) {
			act.showShortToast("请输入完整信息");
		} else if (plate != null && !DataUtil.isCarNo(plate)) {
			act.showShortToast("车牌号格式不正确");
		} else if (!DataUtil.isPhoneNumberValid(mobile)) {
			act.showShortToast("手机号格式不正确");
		} else {
			String phone = "我的手机号码为【" + mobile + "】，";
			// The third sendPush argument runs "6" to "10" for types 1 to 5; any other type falls
			// to the message case.
			switch (type) {
			case 1:
				act.sendPush("我是【" + name + "】，我的车辆【" + plate + "】需要续保，" + phone + "请联系为我办理续保。", "帮我续保", "6");
				break;
			case 2:
				act.sendPush("我的车辆【" + plate + "】需要处理保险事故，" + phone + "请联系为我办理。", "帮我处理事故", "7");
				break;
			case 3:
				act.sendPush("我是【" + name + "】，我的车辆【" + plate + "】需要查询理赔进度，" + phone + "请联系为我办理。", "帮我查进度", "8");
				break;
			case 4:
				act.sendPush("我是【" + name + "】，" + phone + "请帮我购选保险产品。", "帮我选产品", "9");
				break;
			default:
				act.sendPush("我是【" + name + "】，" + phone + "我需要【" + need + "】，请为我办理。", "给客户经理发消息", "10");
				break;
			}
			// Dismissed only after a send; on any validation toast the dialog stays open.
			act.dialog.dismiss();
		}
	}
}
