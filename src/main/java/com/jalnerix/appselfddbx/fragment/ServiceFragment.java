/*
 * Builds the menu page URL for the base web fragment, with no title and the status bar flag off.
 * The device info parameter is URL-encoded.
 */
package com.jalnerix.appselfddbx.fragment;

import android.net.Uri;

import com.jalnerix.appselfddbx.app.Constant;
import com.jalnerix.appselfddbx.base.BaseWebFragment;
import com.jalnerix.appselfddbx.helper.AccountHelper;

public class ServiceFragment extends BaseWebFragment {
    @Override
    public String getUrl() {
        return Constant.getBaseWebUrl() + "PID=menu&deviceInfo=" + Uri.encode(AccountHelper.getWebParameter(getActivity()));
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
