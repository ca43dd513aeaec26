/*
 * Shows the details of one non-car policy handed over by the starting Intent: policy number,
 * insurance name, start and end dates, AppliName and sum amount.
 */
package com.jalnerix.appselfddbx.activity;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.PolicyInfoVO;
import com.jalnerix.appselfddbx.utils.DateUtils;
import com.zenronix.myphone.R;

public class NoInsuranceInfoActivity extends BaseActivity {
private ScrollView scroll_main;
private TextView top_title;
private TextView text_policyNo;
private TextView text_riskName;
private TextView  text_startDate;
private TextView  text_endDate;
private TextView  text_person;
private TextView  text_amount;
private PolicyInfoVO mInsurance;	
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_no_policy);
	initView();
	initData();
}

private void initView() {
	top_title=(TextView)findViewById(R.id.top_title);
	scroll_main=(ScrollView)findViewById(R.id.no_insurance_scroll_main);
	text_policyNo=(TextView)findViewById(R.id.no_insurance_text_policyNo);
	text_riskName=(TextView)findViewById(R.id.no_insurance_text_risk_name);
	text_startDate=(TextView)findViewById(R.id.no_insurance_text_time_start);
	text_endDate=(TextView)findViewById(R.id.no_insurance_text_time_end);
	text_person=(TextView)findViewById(R.id.no_insurance_text_person);
	text_amount=(TextView)findViewById(R.id.no_insurance_text_amount);
	top_title.setText("保单详情");
}

private void initData() {
	mInsurance=new PolicyInfoVO();
	// The Intent must carry a PolicyInfoVO under the key "nosurance". If it is absent,
	// getSerializableExtra returns null and the first getter call below throws
	// NullPointerException; the object built on the line above is replaced here.
	mInsurance=(PolicyInfoVO) getIntent().getSerializableExtra("nosurance");
	text_policyNo.setText(mInsurance.getPolicyNo());
	text_riskName.setText(mInsurance.getInsuranceName());
	// Both dates go through DateUtils.formatDate before display.
	text_startDate.setText(DateUtils.formatDate(mInsurance.getStartDate()));
	text_endDate.setText(DateUtils.formatDate(mInsurance.getEndDate()));
	text_person.setText(mInsurance.getAppliName());
	// Converted with String.valueOf, so setText always receives text.
	text_amount.setText(String.valueOf(mInsurance.getSumAmount()));
	// Scrolls back to the top once every field is filled.
	scroll_main.scrollTo(0, 0);
}
}
