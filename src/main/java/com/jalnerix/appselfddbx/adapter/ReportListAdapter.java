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

/**
 * Accident report rows showing the registration number, report date and licence number.
 */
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
		// The local variable shares its name with the class. In the cast below, (Holder) is still
		// resolved as the type.
		Holder Holder;
		
		if (convertView == null) {
			Holder = new Holder();
			convertView = inflate.inflate(R.layout.item_survey_list, null);
			Holder.rNoText = (TextView) convertView.findViewById(R.id.item_survey_list_report_no);
			Holder.rTimeText = (TextView) convertView.findViewById(R.id.item_survey_list_report_time);
			Holder.rCarText = (TextView) convertView.findViewById(R.id.item_survey_list_report_car);
			Holder.btn_survey = (TextView) convertView.findViewById(R.id.item_survey_list_btn_survey);
			Holder.btn_claim = (TextView) convertView.findViewById(R.id.item_survey_list_btn_claim);
			Holder.btn_empty = (TextView) convertView.findViewById(R.id.item_survey_list_btn_empty);
			Holder.btn_linear = (LinearLayout) convertView.findViewById(R.id.item_survey_btn_linear);
			
			convertView.setTag(Holder);
		} else {
			Holder = (Holder) convertView.getTag();
		}
		
		// The three buttons and their container are hidden on every bind. Nothing here shows them
		// again, so every row shows them hidden.
		Holder.btn_claim.setVisibility(View.GONE);
		Holder.btn_survey.setVisibility(View.GONE);
		Holder.btn_empty.setVisibility(View.GONE);
		Holder.btn_linear.setVisibility(View.GONE);
		//设置单号
		Holder.rNoText.setText(list.get(position).getRegistNo());
		//设置报案时间
		Holder.rTimeText.setText(DateUtils.formatDate(DateUtils.parseDateVO(list.get(position).getReportDate())));
		//设置车牌
		Holder.rCarText.setText(list.get(position).getLicenceNo());
		
		return convertView;
	}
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
