/*
 * Keeps the complaint screen's policy number and its organization code in step with the spinner
 * selection.
 */
package com.jalnerix.appselfddbx.activity.guide;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选中保单：记下保单号及其机构代码（两列表同一位置为同一保单）
 */
class ComplaintPolicySelectListener implements AdapterView.OnItemSelectedListener {

    private final ComplaintActivity act;

    ComplaintPolicySelectListener(ComplaintActivity act) {
        this.act = act;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes both policyNoList and comCdeList, so the two lists must match the
        // spinner's items in order and length.
        act.agreementNo = act.policyNoList.get(position);
        act.comCde = act.comCdeList.get(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
