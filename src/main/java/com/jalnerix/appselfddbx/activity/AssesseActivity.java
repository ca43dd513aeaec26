/*
 * Shows the loss-assessment (定损单) screen: onCreate inflates activity_assesse and writes that title
 * into the top_title view, and the class does nothing else.
 */
package com.jalnerix.appselfddbx.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.jalnerix.appselfddbx.base.BaseActivity;
import com.zenronix.myphone.R;

/**
 * 定损单界面
 * 
 */
public class AssesseActivity extends BaseActivity{

	
	
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assesse);
		titleView = (TextView) findViewById(R.id.top_title);
		titleView.setText("定损单");
	}

	
	
	
}
