/*
 * Displays PayInfoQueryVO records in item_list_pay_info rows. A flag given at construction decides
 * whether the source-system and company-code rows appear: "select" shows them and "pay" hides
 * them. getView recycles rows through a Holder tag, applies the flag's visibility and then fills
 * all ten text fields. The four date fields are passed through DateUtils.formatDate.
 */
package com.jalnerix.appselfddbx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TableRow;
import android.widget.TextView;

import com.jalnerix.appselfddbx.bean.PayInfoQueryVO;
import com.jalnerix.appselfddbx.utils.DateUtils;
import com.zenronix.myphone.R;

import java.util.List;

public class PayInfoListAdapter extends BaseAdapter {
	/*------------------------------- FIELDS -------------------------------*/
	private String mFlag = "select";
	private Context mContext;
	private List<PayInfoQueryVO> mDatas;
	/**
	 * Created once in the constructor and reused for every row inflation.
	 */
	private LayoutInflater mInflate;

	/* ------------------------------ CONSTRUCTORS ------------------------------ */

	public PayInfoListAdapter(Context context, List<PayInfoQueryVO> datas,String flag) {
		super();
		this.mContext = context;
		this.mDatas = datas;
		this.mFlag = flag;
		mInflate = LayoutInflater.from(context);
	}

	/* ------------------------------ ACCESSORY ------------------------------ */

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflate.inflate(R.layout.item_list_pay_info, null);
			holder.tvApplicationNo = (TextView) convertView.findViewById(R.id.pay_info_tv_applicationNo);
			holder.tvApplicantName = (TextView) convertView.findViewById(R.id.pay_info_tv_applicantName);
			holder.tvAmount = (TextView) convertView.findViewById(R.id.pay_info_tv_amount);
			holder.tvEffectDate = (TextView) convertView.findViewById(R.id.pay_info_tv_effectDate);
			holder.tvQuitDate = (TextView) convertView.findViewById(R.id.pay_info_tv_quitDate);
			holder.tvSourceSystem = (TextView) convertView.findViewById(R.id.pay_info_tv_sourceSystem);
			holder.tvInsuranceCode = (TextView) convertView.findViewById(R.id.pay_info_tv_insuranceCode);
			holder.tvComCode = (TextView) convertView.findViewById(R.id.pay_info_tv_comCode);
			holder.tvPaymentStartTime = (TextView) convertView.findViewById(R.id.pay_info_tv_paymentStartTime);
			holder.tvpaymentEndTime = (TextView) convertView.findViewById(R.id.pay_info_tv_paymentEndTime);
			holder.rowSourceSystem = (TableRow) convertView.findViewById(R.id.pay_info_row_sourceSystem);
			holder.rowComCode = (TableRow) convertView.findViewById(R.id.pay_info_row_comCode);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		//查询列表显示该数据
		if("select".equals(mFlag)){
			holder.rowSourceSystem.setVisibility(View.VISIBLE);
			holder.rowComCode.setVisibility(View.VISIBLE);
		}else if("pay".equals(mFlag)){
			holder.rowSourceSystem.setVisibility(View.GONE);
			holder.rowComCode.setVisibility(View.GONE);
		}
		PayInfoQueryVO queryVo = mDatas.get(position);
		holder.tvApplicationNo.setText(queryVo.getApplicationNo());
		holder.tvApplicantName.setText(queryVo.getApplicantName());
		holder.tvAmount.setText(String.valueOf(queryVo.getAmount()));
		holder.tvEffectDate.setText(DateUtils.formatDate(queryVo.getEffectDate()));
		holder.tvQuitDate.setText(DateUtils.formatDate(queryVo.getQuitDate()));
		// Source system and company code are bound even in "pay" mode; their rows are hidden
		// there, but the text is still set.
		holder.tvSourceSystem.setText(queryVo.getSourceSystem());
		holder.tvInsuranceCode.setText(queryVo.getInsuranceCode());
		holder.tvComCode.setText(queryVo.getComCode());
		holder.tvPaymentStartTime.setText(DateUtils.formatDate(queryVo.getPaymentStartTime()));
		holder.tvpaymentEndTime.setText(DateUtils.formatDate(queryVo.getPaymentEndTime()));
		return convertView;
	}

	/**
	 * Holds one field per view in the row, so findViewById runs once per inflated row rather than
	 * on every bind.
	 */
	class Holder {
		private TextView tvApplicationNo;
		private TextView tvApplicantName;
		private TextView tvAmount;
		private TextView tvEffectDate;
		private TextView tvQuitDate;
		private TextView tvSourceSystem;
		private TextView tvInsuranceCode;
		private TextView tvComCode;
		private TextView tvPaymentStartTime;
		private TextView tvpaymentEndTime;
		private TableRow rowSourceSystem;
		private TableRow rowComCode;
	}

}
