/*
 * Handles the linked policy reply on AccountActivity: parses it, lists the policies and checks
 * them for expiry.
 */
package com.jalnerix.appselfddbx.activity;

import com.jalnerix.appselfddbx.adapter.PolicyListAdapter;
import com.jalnerix.appselfddbx.task.JsonRequestTask;

/**
 * 关联保单查询应答：列出最新保单并检查是否都已过期，失败时提示原因
 */
class PolicyInfoCallback implements JsonRequestTask.Callback {

	private AccountActivity activity;

	PolicyInfoCallback(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String json) {
		activity.handleCustInfoResponse(json);
		if (!"1".equals(activity.resultCode)) {
			activity.showShortToast(activity.resultMessage);
		} else if (activity.custInfo.getCustList() != null) {
			activity.policyAdapter = new PolicyListAdapter(activity, activity.custInfo.getCustList());
			activity.claimsList.setAdapter(activity.policyAdapter);
			// The expiry check runs after the adapter is set.
			activity.checkPolicyExpiry();
		}
	}
}
