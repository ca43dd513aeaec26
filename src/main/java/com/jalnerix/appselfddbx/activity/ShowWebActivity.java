/*
 * Shows a web page whose address comes from the "url" extra, passing translucency and status-bar
 * settings to the shared web base class. The extras are read before super.onCreate so the base
 * class sees them, and the same values are saved and restored with the instance state. The back
 * key is kept from the base key handling, and the web cache is cleared when the screen is
 * destroyed.
 */
package com.jalnerix.appselfddbx.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.jalnerix.appselfddbx.base.BaseWebActivity;
import com.jalnerix.appselfddbx.helper.CacheHelper;

/**
 * app 显示H5
 */
public class ShowWebActivity extends BaseWebActivity {
	public static final String KEY_URL = "url";
	public static final String KEY_TRANSLUCENT = "isTranslucent";
	public static final String KEY_ISSTATUSBAR = "isStatusBar";
	private String mUrl;
	private boolean isStatusBar = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the base class builds its window with these values;
		// translucency defaults to true and the status bar to false.
		isTranslucent = getIntent().getBooleanExtra(KEY_TRANSLUCENT, true);
		isStatusBar = getIntent().getBooleanExtra(KEY_ISSTATUSBAR, false);
		// A URL containing "?menu=hidden" also gets a translucent navigation bar, and the flag is
		// added before the window is set up in super.onCreate.
		if (getWebUrl().contains("?menu=hidden")) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public String getWebUrl() {
		// The URL is read from the intent again on each call and kept in mUrl for
		// onSaveInstanceState.
		mUrl = getIntent().getStringExtra(KEY_URL);
		return mUrl;
	}

	@Override
	public String getWebShowTitle() {
		return null;
	}

	@Override
	public boolean getWebShowStatusBar() {
		return isStatusBar;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_URL, mUrl);
		outState.putBoolean(KEY_TRANSLUCENT, isTranslucent);
		outState.putBoolean(KEY_ISSTATUSBAR, isStatusBar);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mUrl = savedInstanceState.getString(KEY_URL);
		// These defaults match the ones used when reading the intent extras in onCreate.
		isTranslucent = savedInstanceState.getBoolean(KEY_TRANSLUCENT, true);
		isStatusBar = savedInstanceState.getBoolean(KEY_ISSTATUSBAR, false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key returns false without reaching super.onKeyDown, so the base class's
			// back handling is skipped here; every other key goes to super.
			return false; 
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Clears the web cache before super.onDestroy.
		CacheHelper.clearWebViewCache(this);
		super.onDestroy();
	}
}
