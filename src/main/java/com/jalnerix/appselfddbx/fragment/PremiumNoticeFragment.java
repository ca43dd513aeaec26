/*
 * Shows a static premium notice screen by inflating one layout, with no arguments, data binding or
 * click handling.
 */
package com.jalnerix.appselfddbx.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnerix.appselfddbx.base.BaseFragment;
import com.zenronix.myphone.R;

public class PremiumNoticeFragment extends BaseFragment{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing a null parent means the layout root's own layout parameters are not applied
        // against the container.
        return inflater.inflate(R.layout.frg_premium_notice,null);
    }
}
