/*
 * Shows CustVO policies in item_query_list rows with the full policy number, the start and end
 * dates and the licence plate. The inflater is created once in the constructor. Rows are recycled
 * through a Holder kept as the view tag. Every getView call rewrites all four fields from the item
 * at that position.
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
 * 现有保单适配器
 */
public class QueryListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Obtained once from the context and reused for each new row.
	 */
	private LayoutInflater inflate;
	//保险查询List
	private List<CustVO> list;

	//构造方法
	public QueryListAdapter(Context context, List<CustVO> list) {
		this.context = context;
		this.list = list;
		inflate = LayoutInflater.from(context);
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
		Holder holder;
		
		if (convertView == null) {
			holder = new Holder();
			convertView = inflate.inflate(R.layout.item_query_list, null);
			holder.rNoText = (TextView) convertView.findViewById(R.id.item_query_list_report_no);
			holder.rTimeTextFrom = (TextView) convertView.findViewById(R.id.item_query_list_report_time_from);
			holder.rTimeTextTo = (TextView) convertView.findViewById(R.id.item_query_list_report_time_to);
			holder.rCarText = (TextView) convertView.findViewById(R.id.item_query_list_report_car);
			
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		//设置单号
		holder.rNoText.setText(list.get(position).getPolicyNo());
		//设置开始时间
		holder.rTimeTextFrom.setText(DateUtils.formatDate(DateUtils.parseDateVO(list.get(position).getStartDate())));
		//设置结束时间
		holder.rTimeTextTo.setText(DateUtils.formatDate(DateUtils.parseDateVO(list.get(position).getEndDate())));
		//设置车牌
		holder.rCarText.setText(list.get(position).getLicenseNo());
		
		return convertView;
	}
	/**
	 * Caches the four TextViews found when a row is first inflated.
	 */
	class Holder {
		private TextView rNoText;
		private TextView rTimeTextFrom;
		private TextView rTimeTextTo;
		private TextView rCarText;
	}

}
