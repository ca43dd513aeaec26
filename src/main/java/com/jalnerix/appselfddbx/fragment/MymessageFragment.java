/*
 * Shows the frg_mymessage layout, inflated without a parent, and does nothing else.
 */
package com.jalnerix.appselfddbx.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnerix.appselfddbx.base.BaseFragment;
import com.zenronix.myphone.R;

public class MymessageFragment extends BaseFragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frg_mymessage,null);
	}

	
}
