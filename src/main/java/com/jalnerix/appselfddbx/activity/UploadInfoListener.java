package com.jalnerix.appselfddbx.activity;

import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.task.JsonRequestTask;
import com.jalnerix.appselfddbx.utils.EtUtil;
import com.jalnerix.appselfddbx.vo.AccountVO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料上传应答：本机保存新资料后提示修改成功，失败时提示原因
 */
class UploadInfoListener implements JsonRequestTask.Callback {

	private CustomerData activity;

	UploadInfoListener(CustomerData activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String json) {
		try {
			JSONObject result = new JSONObject(json).getJSONObject("result");
			if (!"1".equals(result.getString("code"))) {
				activity.showShortToast(result.getString("message"));
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		AccountVO account = AccountHelper.getAccountInfo();
		account.setCustName(EtUtil.getText(activity.userNameInput));
		account.setMobile(EtUtil.getText(activity.mobileInput));
		account.setLicenseNo(EtUtil.getText(activity.licenceInput));
		account.setIdentifyNumber(EtUtil.getText(activity.identifyInput));
		AccountHelper.saveAccountInfo(account);
		activity.custCode = account.getMobile();
		CustomerData.onUpdateSuccess(activity);
	}
}
