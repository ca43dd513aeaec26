/*
 * Sets up the claim payment account submission screen: onCreate inflates the pay_amount_submit
 * layout, binds its spinners, text fields and gender radio buttons to fields, and sets the top
 * title. The class attaches no listeners or data to those views.
 */
package com.jalnerix.appselfddbx.activity.payment;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalnerix.appselfddbx.base.BaseActivity;
import com.zenronix.myphone.R;

public class PayAmountSubmitAct extends BaseActivity {
	
	private TextView titleText;
	
	//分类spinner
	private Spinner typeSpinner;
	
	//投诉人
	private TextView nameText;
	
	//性别Radio
	private RadioButton maleRadio;
	private RadioButton femaleRadio;
	
	//联系电话
	private TextView telText;
	
	//报案号
	private TextView reportNoText;
	
	//保单公司spinner
	private Spinner companySpinner;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, which would otherwise return
		// null.
		setContentView(R.layout.pay_amount_submit);
		titleText = (TextView) findViewById(R.id.top_title);
		typeSpinner = (Spinner) findViewById(R.id.complaint_spinner_type);
		nameText = (TextView) findViewById(R.id.complaint_info_name);
		maleRadio = (RadioButton) findViewById(R.id.complaint_radio_male);
		femaleRadio = (RadioButton) findViewById(R.id.complaint_radio_female);
		telText = (TextView) findViewById(R.id.complaint_info_tel);
		reportNoText = (TextView) findViewById(R.id.complaint_report_no);
		companySpinner = (Spinner) findViewById(R.id.complaint_spinner_company);
		titleText.setText("赔款账号提交");
	}
	

}
