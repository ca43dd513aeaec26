/*
 * Shows the operate_intro layout titled 操作简介 with only its header wired: the back button calls
 * onTopBack from BaseActivity, and nothing is loaded into the rest of the layout.
 */
package com.jalnerix.appselfddbx.activity.guide;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnerix.appselfddbx.base.BaseActivity;
import com.zenronix.myphone.R;

public class CheckVerUpdateAct extends BaseActivity {

	private ImageView backButton;
    private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.operate_intro);
        
	    backButton = (ImageView) findViewById(R.id.top_back);
        titleView = (TextView) findViewById(R.id.top_title);

	    titleView.setText("操作简介");
		
		backButton.setOnClickListener(this::onTopBack);
	}

    
    
}
