/*
 * Sets the complaint screen's gender code from the radio group. The female button gives "2", and
 * any other id, including -1 when the check is cleared, gives "1".
 */
package com.jalnerix.appselfddbx.activity.guide;

import android.widget.RadioGroup;

import com.zenronix.myphone.R;

/**
 * 性别：男 1，女 2
 */
class ComplaintSexCheckListener implements RadioGroup.OnCheckedChangeListener {

    private final ComplaintActivity act;

    ComplaintSexCheckListener(ComplaintActivity act) {
        this.act = act;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        act.gender = checkedId == R.id.complaint_radio_female ? "2" : "1";
    }
}
