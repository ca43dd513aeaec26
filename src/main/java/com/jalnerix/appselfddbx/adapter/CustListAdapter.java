/*
 * Lists customers in a row layout whose fields are shown or hidden by customer type. Every bind
 * writes all six values. For a known type, it then hides all six field groups through setGoneView
 * and shows only those the type uses, so recycled rows keep no visibility from an earlier bind.
 * The type is fixed at construction and applies to every row.
 */
package com.jalnerix.appselfddbx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnerix.appselfddbx.bean.CustListVO;
import com.jalnerix.appselfddbx.utils.DateUtils;
import com.zenronix.myphone.R;

import java.util.List;

public class CustListAdapter extends BaseAdapter {
	private Context context;
	private List<CustListVO> list;
	private LayoutInflater inflate;
	/**
	 * Type codes "1" to "4" are handled; the only constructor always overwrites this default.
	 */
	private String custType = "1";
	
	public CustListAdapter(Context context, List<CustListVO> list, String custType){
		this.context = context;
		this.list = list;
		this.custType = custType;
		this.inflate = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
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
			convertView = inflate.inflate(R.layout.item_cust_list, null);
			holder.linear_custNo = (LinearLayout) convertView.findViewById(R.id.item_cust_list_linear_custNo);
			holder.linear_time = (LinearLayout) convertView.findViewById(R.id.item_cust_list_linear_time);
			holder.linear_custName = (LinearLayout) convertView.findViewById(R.id.item_cust_list_linear_custName);
			holder.linear_tel = (LinearLayout) convertView.findViewById(R.id.item_cust_list_linear_tel);
			holder.linear_car= (LinearLayout) convertView.findViewById(R.id.item_cust_list_linear_car);
			holder.linear_endNo= (LinearLayout) convertView.findViewById(R.id.item_cust_list_linear_endNo);
			holder.custNo = (TextView) convertView.findViewById(R.id.item_cust_list_custNo);
			holder.time = (TextView) convertView.findViewById(R.id.item_cust_list_time);
			holder.custName = (TextView) convertView.findViewById(R.id.item_cust_list_custName);
			holder.tel = (TextView) convertView.findViewById(R.id.item_cust_list_tel);
			holder.car = (TextView) convertView.findViewById(R.id.item_cust_list_car);
			holder.endNo = (TextView) convertView.findViewById(R.id.item_cust_list_endNo);
			
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// All six values are written whatever the type, and the visibility step below decides
		// which groups the user sees.
		holder.custNo.setText(list.get(position).getCustCode());
		holder.time.setText(DateUtils.formatDate(list.get(position).getInstalDate()));
		holder.custName.setText(list.get(position).getCustName());
		holder.tel.setText(list.get(position).getMobile());
		holder.car.setText(list.get(position).getLicenceNo());
		holder.endNo.setText(list.get(position).getPolicyTailNo());
		
		
		// Type "1" shows the customer number and time, so with custType "1" the row shows two of
		// the six groups.
		if ("1".equals(custType)) {
			setGoneView(holder);
			holder.linear_custNo.setVisibility(View.VISIBLE);
			holder.linear_time.setVisibility(View.VISIBLE);
		} else if ("2".equals(custType) || "3".equals(custType)) {
			setGoneView(holder);
			holder.linear_custNo.setVisibility(View.VISIBLE);
			holder.linear_custName.setVisibility(View.VISIBLE);
			holder.linear_tel.setVisibility(View.VISIBLE);
			holder.linear_car.setVisibility(View.VISIBLE);
		} else if ("4".equals(custType)) {
			setGoneView(holder);
			holder.linear_custNo.setVisibility(View.VISIBLE);
			holder.linear_custName.setVisibility(View.VISIBLE);
			holder.linear_tel.setVisibility(View.VISIBLE);
			holder.linear_endNo.setVisibility(View.VISIBLE);
		}
		// An unknown or null type reaches here with no visibility change, so the inflated layout's
		// own visibility stands, or a recycled row's earlier state.
		return convertView;
	}
	
	/**
	 * Hides all six field groups. Each known type calls it first so that only that type's groups
	 * end up visible.
	 */
	private void setGoneView(Holder holder) {
		holder.linear_custNo.setVisibility(View.GONE);
		holder.linear_time.setVisibility(View.GONE);
		holder.linear_custName.setVisibility(View.GONE);
		holder.linear_tel.setVisibility(View.GONE);
		holder.linear_car.setVisibility(View.GONE);
		holder.linear_endNo.setVisibility(View.GONE);
	}
	
	/**
	 * Keeps both the value text views and their enclosing LinearLayout groups: text is set on the
	 * views and visibility on the groups.
	 */
	class Holder {
		private TextView custNo;
		private TextView time;
		private TextView custName;
		private TextView tel;
		private TextView car;
		private TextView endNo;
		private LinearLayout linear_custNo;
		private LinearLayout linear_time;
		private LinearLayout linear_custName;
		private LinearLayout linear_tel;
		private LinearLayout linear_car;
		private LinearLayout linear_endNo;
	}
}
