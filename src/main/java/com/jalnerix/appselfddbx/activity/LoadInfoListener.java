/*
 * Fills CustomerData's five inputs from the reply and local storage, records a snapshot of the
 * starting values, then attaches the activity as text watcher.
 */
package com.jalnerix.appselfddbx.activity;

import android.widget.EditText;

import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.task.JsonRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料初始信息：填入姓名、手机、车牌、证件号和所属区域，记下初始内容后开始监听修改
 */
class LoadInfoListener extends JsonRequestTask.DataCallback {

	private CustomerData activity;

	LoadInfoListener(CustomerData activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void onData(JSONObject object) throws JSONException {
		JSONObject info = object.getJSONObject("data").getJSONObject("custInfo");
		// 已注册客户以本机保存的资料为准，游客用服务端记下的资料
		boolean server = activity.needsInitialLoad;
		activity.pendingName = server ? info.optString("custName") : AccountHelper.getCustName();
		activity.pendingLicence = server ? info.optString("licenceNo") : AccountHelper.getLicenceNo();
		activity.pendingIdentify = server ? info.optString("identifyNumber") : AccountHelper.getIdentify();
		// Mobile always comes from local storage, while area name and comCode always come from the
		// reply.
		activity.pendingMobile = AccountHelper.getCustMobile();
		activity.pendingArea = info.optString("comName");
		activity.comCode = info.optString("comCode");
		activity.userNameInput.setText(activity.pendingName);
		activity.mobileInput.setText(activity.pendingMobile);
		activity.licenceInput.setText(activity.pendingLicence);
		activity.identifyInput.setText(activity.pendingIdentify);
		activity.areaInput.setText(activity.pendingArea);
		// The five values are joined by newlines; e.g. name A, mobile 1, empty licence, identify
		// 2, area B give "A\n1\n\n2\nB".
		activity.initialSnapshot = activity.pendingName + "\n" + activity.pendingMobile + "\n" + activity.pendingLicence
				+ "\n" + activity.pendingIdentify + "\n" + activity.pendingArea;
		// Watchers are added after setText, so filling the fields fires no change events; each
		// call adds them again.
		for (EditText input : new EditText[]{activity.userNameInput, activity.mobileInput, activity.licenceInput,
				activity.identifyInput, activity.areaInput}) {
			input.addTextChangedListener(activity);
		}
	}
}
