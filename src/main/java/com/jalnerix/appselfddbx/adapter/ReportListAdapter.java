/*
 * Lists AccidentVO reports in item_survey_list rows showing the registration number, the formatted
 * report date and the licence plate. The row layout has three button views and their container,
 * but getView hides all four on every bind, so rows show only the three texts. Rows are recycled
 * through a Holder kept in the view tag, and the inflater is created once in the constructor.
 */
package com.jalnerix.appselfddbx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnerix.appselfddbx.api.CusselfApi;
import com.jalnerix.appselfddbx.bean.AccidentVO;
import com.jalnerix.appselfddbx.utils.DateUtils;
import com.zenronix.myphone.R;

import java.util.List;

public class ReportListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflate;
	//事故报案列表
	private List<AccidentVO> list;
	private String comCde;
	private CusselfApi mCusselfApi;
	public ReportListAdapter(Context context,List<AccidentVO> list) {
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
			convertView = inflate.inflate(R.layout.item_survey_list, null);
			holder.rNoText = (TextView) convertView.findViewById(R.id.item_survey_list_report_no);
			holder.rTimeText = (TextView) convertView.findViewById(R.id.item_survey_list_report_time);
			holder.rCarText = (TextView) convertView.findViewById(R.id.item_survey_list_report_car);
			holder.btn_survey = (TextView) convertView.findViewById(R.id.item_survey_list_btn_survey);
			holder.btn_claim = (TextView) convertView.findViewById(R.id.item_survey_list_btn_claim);
			holder.btn_empty = (TextView) convertView.findViewById(R.id.item_survey_list_btn_empty);
			holder.btn_linear = (LinearLayout) convertView.findViewById(R.id.item_survey_btn_linear);
			
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		// The buttons and their container are hidden on every bind, not only at inflation, so a
		// recycled row never shows them.
		holder.btn_claim.setVisibility(View.GONE);
		holder.btn_survey.setVisibility(View.GONE);
		holder.btn_empty.setVisibility(View.GONE);
		holder.btn_linear.setVisibility(View.GONE);
		//设置单号
		holder.rNoText.setText(list.get(position).getRegistNo());
		//设置报案时间
		holder.rTimeText.setText(DateUtils.formatDate(DateUtils.parseDateVO(list.get(position).getReportDate())));
		//设置车牌
		holder.rCarText.setText(list.get(position).getLicenceNo());
		
		return convertView;
	}
	/**
	 * Caches the three text fields, the three button views and their container layout found at
	 * inflation.
	 */
	class Holder {
		private TextView rNoText;
		private TextView rTimeText;
		private TextView rCarText;
		private TextView btn_survey;//完成调查
		private TextView btn_claim;//材料申报
		private TextView btn_empty;//空按钮
		private LinearLayout btn_linear;
	}

}
