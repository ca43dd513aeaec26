/*
 * Handles a successful profile upload. It copies the four edited fields from the customer screen
 * into the stored account, saves it, points custCode at the new mobile and reports success.
 */
package com.jalnerix.appselfddbx.activity;

import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.task.JsonRequestTask;
import com.jalnerix.appselfddbx.utils.EtUtil;
import com.jalnerix.appselfddbx.vo.AccountVO;

import org.json.JSONObject;

/**
 * 个人资料上传应答：本机保存新资料后提示修改成功，失败时提示原因
 */
class UploadInfoListener extends JsonRequestTask.DataCallback {

	private CustomerData activity;

	UploadInfoListener(CustomerData activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void onData(JSONObject object) {
		// The response object is not read. The saved values come from the input fields as they are
		// when the response arrives.
		AccountVO account = AccountHelper.getAccountInfo();
		account.setCustName(EtUtil.getText(activity.userNameInput));
		account.setMobile(EtUtil.getText(activity.mobileInput));
		account.setLicenseNo(EtUtil.getText(activity.licenceInput));
		account.setIdentifyNumber(EtUtil.getText(activity.identifyInput));
		AccountHelper.saveAccountInfo(account);
		// custCode follows the mobile number, so a changed mobile becomes the new customer code.
		activity.custCode = account.getMobile();
		CustomerData.onUpdateSuccess(activity);
	}
}
