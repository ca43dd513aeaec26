/*
 * Lists PolicyInfoVO records in item_no_insurance_list rows showing the last six characters of the
 * policy number, the risk code and the start and end dates. getView inflates a row only when no
 * recycled view is offered and caches its TextViews in a Holder tag. Every call then rewrites all
 * four fields from the item at that position. Both dates pass through DateUtils.parseDateVO and
 * then DateUtils.formatDate before display.
 */
package com.jalnerix.appselfddbx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnerix.appselfddbx.bean.PolicyInfoVO;
import com.jalnerix.appselfddbx.utils.DateUtils;
import com.zenronix.myphone.R;

import java.util.List;

public class NoInsuranceListAdapter extends BaseAdapter {
	/*------------------------------- FIELDS -------------------------------*/

	private Context mContext;
	/**
	 * Held by reference, not copied; getCount and getView always read its current contents.
	 */
	private List<PolicyInfoVO> mNoInsurances;

	/* ------------------------------ CONSTRUCTORS ------------------------------ */

	public NoInsuranceListAdapter(Context context, List<PolicyInfoVO> noInsurance) {
		super();
		this.mContext = context;
		this.mNoInsurances = noInsurance;

	}


	@Override
	public int getCount() {
		return mNoInsurances.size();
	}

	@Override
	public Object getItem(int position) {
		return mNoInsurances.get(position);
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
			// 通过LayoutInflater为适配器创建view
			convertView = LayoutInflater.from(this.mContext).inflate(R.layout.item_no_insurance_list, null);
			// 获取holder内的TextView对象，用于数据展示
			holder.noText = (TextView) convertView.findViewById(R.id.item_list_no_insurance_No);
			holder.riskCode = (TextView) convertView.findViewById(R.id.item_list_no_insurance_riskCode);
			holder.timeStart = (TextView) convertView.findViewById(R.id.item_list_no_insurance_start);
			holder.timeEnd = (TextView) convertView.findViewById(R.id.item_list_no_insurance_end);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		
		//设置单号（只显示后6位）
		String no = this.mNoInsurances.get(position).getPolicyNo();
		// Takes the characters from length minus six up to the end, so "ABC1234567" shows
		// "234567". A number shorter than six characters makes substring throw
		// StringIndexOutOfBoundsException, and a null number throws NullPointerException.
		holder.noText.setText(no.substring(no.length()-6, no.length()));
		// 设置险种代码
		holder.riskCode.setText(this.mNoInsurances.get(position).getRiskCode());
		// 设置开始时间
		holder.timeStart.setText(DateUtils.formatDate(DateUtils.parseDateVO(this.mNoInsurances.get(position)
				.getStartDate())));
		// 设置结束时间
		holder.timeEnd.setText(DateUtils.formatDate(DateUtils.parseDateVO(this.mNoInsurances.get(position).getEndDate())));
		
		return convertView;
	}

	/**
	 * Declared static so a holder carries no reference to the adapter; it only caches the row's
	 * view lookups.
	 */
	static class Holder {
		private TextView noText;
		private TextView timeStart;
		private TextView timeEnd;
		private TextView riskCode;
	}
}
