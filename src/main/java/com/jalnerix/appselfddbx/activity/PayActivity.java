/*
 * Collects a query key, either an application number alone or a payment number plus a check
 * number, and asks PayInfoApi for the matching payment info. When the query returns, the callback
 * opens PayInfoActivity in select mode with that result. The segment control switches between the
 * two input modes. It shows only the rows for the chosen mode, clears the hidden fields and sets
 * isApplication, which searchClick reads to decide which fields must be filled.
 */
package com.jalnerix.appselfddbx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnerix.appselfddbx.api.PayInfoApi;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.PayInfoQueryRespVO;
import com.jalnerix.appselfddbx.utils.EtUtil;
import com.jalnerix.appselfddbx.view.SegmentView;
import com.zenronix.myphone.R;

/**
 * 发起支付
 */
public class PayActivity extends BaseActivity implements SegmentView.onSegmentViewClickListener {
	
	private TextView topTitle;

	private EditText etApplicationNo;

	private EditText etPaymentNo;

	private EditText etCheckNo;

	private LinearLayout llApplicationNo;

	private LinearLayout llPaymentNo;

	private LinearLayout llCheckNo;

	private SegmentView segment;
	/** 是否为投保单查询 */
	private boolean isApplication = true;

	private PayInfoApi mPayInfoApi;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		initView();
		initData();
	}

	private void initView() {
		topTitle = (TextView) findViewById(R.id.top_title);
		etApplicationNo = (EditText) findViewById(R.id.pay_et_applicationNo);
		etPaymentNo = (EditText) findViewById(R.id.pay_et_paymentNo);
		etCheckNo = (EditText) findViewById(R.id.pay_et_checkNo);
		llApplicationNo = (LinearLayout) findViewById(R.id.pay_ll_applicationNo);
		llPaymentNo = (LinearLayout) findViewById(R.id.pay_ll_paymentNo);
		llCheckNo = (LinearLayout) findViewById(R.id.pay_ll_checkNo);

		segment = (SegmentView) findViewById(R.id.pay_segment);
		segment.setOnSegmentViewClickListener(this);
	}

	private void initData() {
		topTitle.setText("发起支付");

		// The callback runs once the query has a result. It passes FLAG_SELECT, so PayInfoActivity
		// offers the choose-customer action rather than payment.
		mPayInfoApi = new PayInfoApi(this, new PayInfoApi.ICallback() {
			@Override
			public void callback(PayInfoQueryRespVO payInfo) {
				Intent intent = new Intent(PayActivity.this, PayInfoActivity.class);
				intent.putExtra("payInfo", payInfo);
				intent.putExtra("flag", PayInfoActivity.FLAG_SELECT);
				startActivity(intent);
			}
		});
	}

	/**
	 * Validates only the fields of the current mode, then queries. All three field values are
	 * always sent; the hidden ones are empty because onSegmentViewClick cleared them when the mode
	 * changed.
	 */
	public void searchClick(View view){
		if(!isApplication){
			// Because && short-circuits, the check-number field is validated only after the
			// payment number passes.
			if(EtUtil.checkInput(this,etPaymentNo,"支付号")&& EtUtil.checkInput(this,etCheckNo,"检验号"))
				mPayInfoApi.getPayInfo(etApplicationNo.getText().toString(),etPaymentNo.getText().toString(),etCheckNo.getText().toString());
		}else{
			if(EtUtil.checkInput(this,etApplicationNo,"投保单号"))
			mPayInfoApi.getPayInfo(etApplicationNo.getText().toString(),etPaymentNo.getText().toString(),etCheckNo.getText().toString());
		}
	}
	
	@Override
	public void onSegmentViewClick(View v, int index) {
		// Index 0 is application-number mode; any other index is treated as payment-plus-check
		// mode.
		if (index == 0) {
			//投保单
			llApplicationNo.setVisibility(View.VISIBLE);
			llPaymentNo.setVisibility(View.GONE);
			llCheckNo.setVisibility(View.GONE);
			etPaymentNo.setText("");
			etCheckNo.setText("");
			isApplication = true;
		} else {
			llApplicationNo.setVisibility(View.GONE);
			llPaymentNo.setVisibility(View.VISIBLE);
			llCheckNo.setVisibility(View.VISIBLE);
			etApplicationNo.setText("");
			isApplication = false;
		}
	}
}
