/*
 * Shows CustVO policies in item_insurance_list rows with the last six characters of the policy
 * number, the end date, the licence plate and the risk name. Rows are recycled through a static
 * Holder kept in the view tag and rebound on each getView call. The end date goes through
 * DateUtils.parseDateVO and then DateUtils.formatDate.
 */
package com.jalnerix.appselfddbx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnerix.appselfddbx.bean.CustVO;
import com.jalnerix.appselfddbx.utils.DateUtils;
import com.zenronix.myphone.R;

import java.util.List;

/**
 * 现有保单列表
 * 
 */
public class PolicyListAdapter extends BaseAdapter {
	/*------------------------------- FIELDS -------------------------------*/

	private Context mContext;
	/**
	 * Kept by reference, so later changes to the caller's list are reflected in getCount and
	 * getView.
	 */
	private List<CustVO> mCusts;

	/* ------------------------------ CONSTRUCTORS ------------------------------ */

	public PolicyListAdapter(Context context, List<CustVO> survey) {
		super();
		this.mContext = context;
		this.mCusts = survey;

	}

	/* ------------------------------ ACCESSORY ------------------------------ */

	@Override
	public int getCount() {
		return mCusts.size();
	}

	@Override
	public Object getItem(int position) {
		return mCusts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(this.mContext).inflate(R.layout.item_insurance_list, null);
			holder.rNoText = (TextView) convertView.findViewById(R.id.item_query_list_report_no);
			holder.rTimeTextTo = (TextView) convertView.findViewById(R.id.item_query_list_report_time_to);
			holder.rCarText = (TextView) convertView.findViewById(R.id.item_query_list_report_car);
			holder.riskCname = (TextView) convertView.findViewById(R.id.item_query_list_report_type);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		//设置单号（只显示后6位）
		String no = this.mCusts.get(position).getPolicyNo();
		// Shows only the tail, so "POL9876543210" becomes "543210". A number shorter than six
		// characters makes substring throw.
		holder.rNoText.setText(no.substring(no.length()-6, no.length()));
		// 设置结束时间
		holder.rTimeTextTo.setText(DateUtils.formatDate(DateUtils.parseDateVO(this.mCusts.get(position).getEndDate())));
		// 设置车牌
		holder.rCarText.setText(this.mCusts.get(position).getLicenseNo());
		// 设置险种名称
		holder.riskCname.setText(this.mCusts.get(position).getRiskCname());
		return convertView;
	}

	/**
	 * Static, so the cached views are not tied to an adapter instance.
	 */
	static class Holder {
		private TextView rNoText;
		private TextView rTimeTextTo;
		private TextView rCarText;
		private TextView riskCname;
	}
}
