/*
 * Shows the payment entries from a PayInfoQueryRespVO passed in the intent and sets up one button
 * according to the "flag" extra. In select mode the button opens CustListActivity with the first
 * entry. In pay mode it builds a payment URL and opens ShowWebActivity with it. PayActivity starts
 * this screen in select mode, and PaymentActivity starts it in pay mode with extra batchNo and
 * payFlag values. initView must run before initData, because initData writes to the views it
 * finds.
 */
package com.jalnerix.appselfddbx.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnerix.appselfddbx.adapter.PayInfoListAdapter;
import com.jalnerix.appselfddbx.app.Constant;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.PayInfoQueryRespVO;
import com.jalnerix.appselfddbx.bean.PayInfoQueryVO;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.zenronix.myphone.R;

import java.util.List;

/** 投保单详情 */
public class PayInfoActivity extends BaseActivity implements View.OnClickListener {
	/** 标记：选择客户 */
	public static final String FLAG_SELECT = "select";
	/** 标记：支付 */
	public static final String FLAG_PAY = "pay";

	private ListView listView;

	private TextView tvEmpty;

	private Button btnChoose;

	private TextView topTitle;

	private PayInfoListAdapter mAdapter;

	private List<PayInfoQueryVO> mDatas;

	private PayInfoQueryRespVO respVO;

	/**
	 * Holds FLAG_SELECT or FLAG_PAY. For any other value the button keeps its layout text, and
	 * onClick does nothing.
	 */
	private String flag;

	private String batchNo = "";

	/**
	 * In pay mode, "0" marks the batch as already paid.
	 */
	private String payFlag = "";

	/**
	 * The sum of all entry amounts, reset and recomputed on every pay tap.
	 */
	private double premium;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_info);
		initView();
		initData();
	}

	private void initView() {
		topTitle = (TextView) findViewById(R.id.top_title);
		topTitle.setText("投保单详情");
		listView = (ListView) findViewById(R.id.pay_info_lv);
		tvEmpty = (TextView) findViewById(R.id.pay_info_tv_empty);
		btnChoose = (Button) findViewById(R.id.pay_info_btn_choose);
		listView.setEmptyView(tvEmpty);
		btnChoose.setOnClickListener(this);
	}

	private void initData() {
		Intent intent = getIntent();
		respVO = (PayInfoQueryRespVO) intent.getSerializableExtra("payInfo");
		batchNo = intent.getStringExtra("batchNo");
		// getStringExtra yields null when the starter did not put the extra; PayActivity sets
		// neither batchNo nor payFlag.
		payFlag = intent.getStringExtra("payFlag");
		flag = intent.getStringExtra("flag");
		// The adapter is attached only for a non-empty list. Otherwise mDatas stays null, tvEmpty
		// shows and the button takes no tap.
		if(respVO.getPayInfoQueryList()!=null && respVO.getPayInfoQueryList().size() > 0){
		    mDatas = respVO.getPayInfoQueryList();
		    mAdapter = new PayInfoListAdapter(this, mDatas, flag);
		    listView.setAdapter(mAdapter);
		}
		//设置参数
		if(FLAG_SELECT.equals(flag)){
			btnChoose.setText("选择客户");
            btnChoose.setClickable(mDatas != null);
		}else if(FLAG_PAY.equals(flag)){
			// A paid batch greys the button, labels it 已支付 and stops it taking taps.
			if("0".equals(payFlag)){
			    btnChoose.setBackgroundResource(R.mipmap.btn_gray_long);
				btnChoose.setText("已支付");
                btnChoose.setClickable(false);
			}else{
				btnChoose.setText("支  付");
				btnChoose.setClickable(mDatas != null);
			}

		}
		//首条支付单已支付时禁用支付按钮
		if(FLAG_PAY.equals(flag) && mDatas != null && "0".equals(mDatas.get(0).getPayFlag())){
			btnChoose.setBackgroundResource(R.mipmap.btn_gray_long);
			btnChoose.setText("已支付");
			btnChoose.setClickable(false);
		}
	}

	/**
	 * Reads the first entry of the list in both modes; in pay mode it also sums the amounts of
	 * every entry.
	 */
	@Override
	public void onClick(View v) {
		if(FLAG_SELECT.equals(flag)){
			Intent intent = new Intent();
			intent.setClass(this, CustListActivity.class);
			intent.putExtra("payInfoQueryVO", mDatas.get(0));
			startActivity(intent);
		}else if(FLAG_PAY.equals(flag)){
			// The first six characters of the first entry's payment number pick the base URL. A
			// number starting with 18CCIC uses get18PaymentUrl; any other prefix uses
			// getPaymentUrl.
			StringBuilder url = new StringBuilder("");
			String payNo = respVO.getPayInfoQueryList().get(0).getPaymentNo();
			if("18CCIC".equals(payNo.substring(0,6))){
				url.append(Constant.get18PaymentUrl());
			}else{
				url.append(Constant.getPaymentUrl());
			}
			premium = 0;
			for(PayInfoQueryVO vo: respVO.getPayInfoQueryList()){
				// Example: two entries with amounts 100 and 50.5 give 150.5. A single entry of 100
				// gives 100.0, because String.valueOf(double) keeps the decimal.
				premium = premium + vo.getAmount();
			}

			// Builds base?payInfoId=…&premium=…&payNo=…&deviceInfo=…. Only deviceInfo is
			// URI-encoded; batchNo and payNo are appended as they are.
			url.append("?payInfoId=").append(batchNo)
				.append("&premium=").append(String.valueOf(premium))
				.append("&payNo=").append(payNo)
				.append("&deviceInfo=").append(Uri.encode(AccountHelper.getWebParameter(this)));
			Intent intent = new Intent();
			intent.putExtra("url", url.toString());
			intent.setClass(this, ShowWebActivity.class);
			startActivity(intent);
		}

	}
}
