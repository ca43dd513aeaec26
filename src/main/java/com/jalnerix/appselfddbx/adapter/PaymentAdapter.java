/*
 * Lists PayPremiumVO bills in item_payment_list rows showing the last six characters of the
 * application number, the amount, the due date and a status label. A SpinnerUtil created with the
 * context in the constructor turns the stored payment status code into display text using two
 * array resources. Rows are recycled through a Holder tag and fully rebound on every getView call.
 */
package com.jalnerix.appselfddbx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnerix.appselfddbx.bean.PayPremiumVO;
import com.jalnerix.appselfddbx.utils.DateUtils;
import com.jalnerix.appselfddbx.utils.SpinnerUtil;
import com.zenronix.myphone.R;

import java.util.Date;
import java.util.List;

/**
 * 缴费列表adapter
 * 
 */
public class PaymentAdapter extends BaseAdapter {
	private Context context;
	private List<PayPremiumVO> payList;

	/**
	 * One instance is shared by all rows and is created once in the constructor.
	 */
	private SpinnerUtil mSpinner;

	public PaymentAdapter(Context context, List<PayPremiumVO> payList) {
		this.context = context;
		this.payList = payList;
		mSpinner = new SpinnerUtil(context);
	}

	@Override
	public int getCount() {
		return payList.size();
	}

	@Override
	public Object getItem(int position) {
		return payList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Fetched before the recycle check so every bind below reads the same object.
		PayPremiumVO vo  = payList.get(position);
		Holder holder;
		if (convertView == null) {
			holder = new Holder();

			convertView = LayoutInflater.from(context).inflate(R.layout.item_payment_list, null);
			holder.payNo = (TextView) convertView.findViewById(R.id.item_payment_list_policyNo);
			holder.amount = (TextView) convertView.findViewById(R.id.item_payment_list_account);
			holder.endTime = (TextView) convertView.findViewById(R.id.item_payment_list_date);
			holder.payStatus = (TextView) convertView.findViewById(R.id.item_payment_list_status);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		//设置单号（只显示后6位）
		String no = vo.getApplicationNo();
		// Keeps only the last six characters, so "APP0012345678" shows "345678". The number must
		// have at least six characters or substring throws.
		holder.payNo.setText(no.substring(no.length() - 6,no.length()));
		//设置账单金额
		holder.amount.setText(vo.getAmount() + "");
		//设置应缴时间
		if(vo.getPaymentEndTime()!=null){
			// Builds a java.util.Date from the value's millisecond count so DateUtils.formatDate
			// receives a plain Date.
			Date date=new Date(vo.getPaymentEndTime().getTime());
			holder.endTime.setText(DateUtils.formatDate(date));
		} else {
			holder.endTime.setText("");
		}
		
		// The status text comes from SpinnerUtil, given the pay_status_value and pay_status_key
		// resource arrays together with the item's status code.
		holder.payStatus.setText(mSpinner.getSpinnerValueByCode(R.array.pay_status_value, R.array.pay_status_key,vo.getPaymentStatus()));
		return convertView;
	}

	class Holder {
		private TextView payNo;
		private TextView amount;
		private TextView endTime;
		private TextView payStatus;
	}

}
