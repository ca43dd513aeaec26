/*
 * Supplies the three values BaseWebActivity asks for: the page address from
 * Constant.getUpdateUrl(), a fixed Chinese title, and false for showing the status bar.
 */
package com.jalnerix.appselfddbx.activity;

import android.os.Bundle;

import com.jalnerix.appselfddbx.app.Constant;
import com.jalnerix.appselfddbx.base.BaseWebActivity;

/**
 * 
 * <p>Description: 关于页面</p>
 */
public class AboutActivity extends BaseWebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public String getWebUrl() {
		return Constant.getUpdateUrl();
	}
	
	@Override
	public String getWebShowTitle() {
		return "大地通保";
	}
	
	@Override
	public boolean getWebShowStatusBar() {
		return false;
	}
}
