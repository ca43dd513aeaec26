/*
 * Lists cases awaiting materials. Each item_survey_list row is filled with the report number, the
 * report date formatted by DateUtils and the licence number, and its button area is hidden.
 */
package com.jalnerix.appselfddbx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnerix.appselfddbx.bean.SearchVO;
import com.jalnerix.appselfddbx.utils.DateUtils;
import com.zenronix.myphone.R;

import java.util.List;

/**
 * 待补全材料的案件：报案号、报案时间、车牌
 */
public class MaterialsAdapter extends BaseAdapter {
	private Context context;
	private List<SearchVO> list;

	public MaterialsAdapter(Context context, List<SearchVO> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list must not be null. An empty list shows no rows.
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_survey_list, parent, false);
			// Hidden only when a row is first inflated. Recycled rows come from this adapter, so
			// their button area is already hidden.
			convertView.findViewById(R.id.item_survey_btn_linear).setVisibility(View.GONE);
		}
		// Views are looked up by id on every call because no holder is cached on the row.
		SearchVO item = list.get(position);
		((TextView) convertView.findViewById(R.id.item_survey_list_report_no)).setText(item.getRegistNo());
		((TextView) convertView.findViewById(R.id.item_survey_list_report_time)).setText(DateUtils.formatDate(item.getReportDate()));
		((TextView) convertView.findViewById(R.id.item_survey_list_report_car)).setText(item.getLicenceNo());
		return convertView;
	}
}
