/*
 * Handles the account search response on the payment screen. A code other than "1" shows the
 * server message. Success with a parsed response replaces the screen's account list and adapter
 * and binds them to the list view.
 */
package com.jalnerix.appselfddbx.activity.payment;

import com.jalnerix.appselfddbx.adapter.AccountAdapter;
import com.jalnerix.appselfddbx.task.JsonRequestTask;

/**
 * 账户查询返回后列出客户的账户，失败时提示服务器的信息
 */
class AccountSearchCallback implements JsonRequestTask.Callback {

    private final PaymentAmountProvideAct act;

    AccountSearchCallback(PaymentAmountProvideAct act) {
        this.act = act;
    }

    @Override
    public void onResult(String json) {
        act.parseSearchResponse(json);
        if (!"1".equals(act.resultCode)) {
            act.showShortToast(act.resultMessage);
        } else if (act.searchResponse != null) {
            act.accountList = act.searchResponse.getCustAccountList();
            act.accountAdapter = new AccountAdapter(act, act.accountList);
            act.paymentListView.setAdapter(act.accountAdapter);
        }
    }
}
