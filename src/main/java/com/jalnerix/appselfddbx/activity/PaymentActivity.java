/*
 * Loads the premium-payment list from CusselfApi into a ListView. When a row is tapped, it queries
 * PayInfoApi with that row's application number, and the callback opens PayInfoActivity in pay
 * mode. The tapped row's batch number and pay flag are stored in fields because the callback runs
 * later and forwards them as extras. The adapter is bound to the same list instance that the load
 * callback refills.
 */
package com.jalnerix.appselfddbx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnerix.appselfddbx.adapter.PaymentAdapter;
import com.jalnerix.appselfddbx.api.CusselfApi;
import com.jalnerix.appselfddbx.api.PayInfoApi;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.PayInfoQueryRespVO;
import com.jalnerix.appselfddbx.bean.PayPremiumRespVO;
import com.jalnerix.appselfddbx.bean.PayPremiumVO;
import com.jalnerix.appselfddbx.http.RequestTaskListener;
import com.zenronix.myphone.R;

import java.util.ArrayList;
import java.util.List;

public class PaymentActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView mLvPayment;

	private TextView mTvEmpty;

	private List<PayPremiumVO> mPayments;

	private PaymentAdapter mAdapter;

	private CusselfApi mCusselfApi;

	private PayInfoApi mPayApi;

	/**
	 * Set by onItemClick before each query. The callback forwards whatever the most recent tap
	 * stored, together with mPayFlag.
	 */
	private String mBatchNo = "";

	private String mPayFlag = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment);
		initView();
		initData();
	}

	private void initView() {
		mTopTitle = (TextView) findViewById(R.id.top_title);
		mTopTitle.setText("支付保费");
		mLvPayment = (ListView) findViewById(R.id.payment_listview);
		mTvEmpty = (TextView) findViewById(R.id.payment_tv_empty);

		mLvPayment.setOnItemClickListener(this);
	}

	private void initData() {
		mCusselfApi = new CusselfApi(this);
		mPayments = new ArrayList<PayPremiumVO>();
		mAdapter = new PaymentAdapter(this, mPayments);
		mLvPayment.setAdapter(mAdapter);
		mLvPayment.setEmptyView(mTvEmpty);

		mPayApi = new PayInfoApi(this, new PayInfoApi.ICallback() {
			@Override
			public void callback(PayInfoQueryRespVO payInfo) {
				Intent intent = new Intent(PaymentActivity.this, PayInfoActivity.class);
				intent.putExtra("batchNo", mBatchNo);
				intent.putExtra("payInfo", payInfo);
				intent.putExtra("payFlag", mPayFlag);
				intent.putExtra("flag", PayInfoActivity.FLAG_PAY);
				startActivity(intent);
			}

		});

		getPayments();
	}

	//获取支付保费列表
	private void getPayments(){
		// The pre-execute and failure callbacks are empty. On failure the list keeps its current
		// rows, which at start means the empty view stays shown.
		mCusselfApi.getPayments(new RequestTaskListener() {
			@Override
			public void taskOnPreExecute() {

			}

			@Override
			public void taskOnPostSuccess(String data,String desc) {
				PayPremiumRespVO responseVO = new Gson().fromJson(data, PayPremiumRespVO.class);
				// A null response or a null list leaves the current rows untouched.
				if(responseVO != null && responseVO.getPayPremiumList() != null){
					// Clearing and refilling mPayments, rather than replacing it, keeps the list
					// object that mAdapter was built with, so notifyDataSetChanged shows the new
					// rows.
					mPayments.clear();
					mPayments.addAll(responseVO.getPayPremiumList());
					mAdapter.notifyDataSetChanged();
				}

			}

			@Override
			public void taskOnPostFail(String code,String message) {

			}
		});
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		mBatchNo = mPayments.get(position).getBatchNo();
		mPayFlag = mPayments.get(position).getPayFlag();
		// Queries by application number only; the payment and check numbers are sent as empty
		// strings.
		mPayApi.getPayInfo(mPayments.get(position).getApplicationNo(), "", "");
	}

}
