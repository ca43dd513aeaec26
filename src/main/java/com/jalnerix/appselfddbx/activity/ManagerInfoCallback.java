/*
 * Outcome of checking the selected manager: success loads via loadWithReferee with act.userInfo,
 * failure loads act.url with no manager.
 */
package com.jalnerix.appselfddbx.activity;

import com.jalnerix.appselfddbx.api.BaseEditManager;

/**
 * 已选客户经理有效时带上其信息加载投保页，否则不带
 */
class ManagerInfoCallback implements BaseEditManager.ICheckCallback {

    private final InsuranceActivity act;

    ManagerInfoCallback(InsuranceActivity act) {
        this.act = act;
    }

    @Override
    public void checkSuccess() {
        act.loadWithReferee(act.userInfo);
    }

    @Override
    public void checkFail() {
        act.loadUrl(act.url);
    }
}
