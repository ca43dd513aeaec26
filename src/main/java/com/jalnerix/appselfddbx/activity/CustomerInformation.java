/*
 * Entry screen for personal information with two rows. The profile row opens CustomerData, passing
 * on the points, level and imei this screen received. The referee row opens Referee with only the
 * imei. The profile screen is started for a result, and its return sets this screen's own result
 * to 789.
 */
package com.jalnerix.appselfddbx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnerix.appselfddbx.base.BaseActivity;
import com.zenronix.myphone.R;

public class CustomerInformation extends BaseActivity implements OnClickListener {
	
	private TextView titleText;
	private LinearLayout myInfoLayout;
	private LinearLayout refereeLayout;
	//积分等级
	private String integral;
	private String level;
	private String imei;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return from request 404 sets result 789, whatever result code CustomerData gave.
		if(requestCode==404){
			this.setResult(789);
		}
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// The imei goes on the intent before the row is known, so both targets receive it.
		intent.putExtra("imei", imei);
		switch (v.getId()) {
		case R.id.ll_my_information:
			//个人资料
			intent.setClass(this,CustomerData.class);
			intent.putExtra("integral", integral);
			intent.putExtra("level", level);
			this.startActivityForResult(intent, 404);
			break;
		case R.id.ll_referee:
			//推荐人
			intent.setClass(this, Referee.class);
			this.startActivity(intent);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature is requested before setContentView, which Android requires for
		// requestWindowFeature.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_information);
		titleText=(TextView) findViewById(R.id.top_title);
		myInfoLayout=(LinearLayout) findViewById(R.id.ll_my_information);
		refereeLayout=(LinearLayout) findViewById(R.id.ll_referee);
		titleText.setText("个人信息");
		myInfoLayout.setOnClickListener(this);
		refereeLayout.setOnClickListener(this);
		integral=this.getIntent().getStringExtra("integral");
		level=this.getIntent().getStringExtra("level");
		imei = this.getIntent().getStringExtra("imei");
	}
	
}
