/*
 * Insurance tab that shows a product web page inside BaseWebFragment, with no title and the status
 * bar flag set to false.
 */
package com.jalnerix.appselfddbx.fragment;

import android.net.Uri;

import com.jalnerix.appselfddbx.app.Constant;
import com.jalnerix.appselfddbx.base.BaseWebFragment;
import com.jalnerix.appselfddbx.helper.AccountHelper;

/**
 * 保险页面
 * 
 */
public class InsureFragment extends BaseWebFragment {

	@Override
	public String getUrl() {
		// Adds an encoded device parameter to the base URL with product_main as its PID.
		return Constant.getBaseWebUrl() + "PID=product_main" + "&deviceInfo=" + Uri.encode(AccountHelper.getWebParameter(getActivity()));
	}

	@Override
	public String getShowTitle() {
		return null;
	}

	@Override
	public boolean getStatusBar() {
		return false;
	}

}
