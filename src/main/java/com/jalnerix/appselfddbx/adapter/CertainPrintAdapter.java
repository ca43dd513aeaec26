/*
 * Lists loss records, one row each, with licence number, vehicle name, two loss sums and two
 * nested lists of line items. Each bound row gets new CertainPrintListAdapter instances over its
 * component list and its repair-fee list. These are typed "component" or "repair" so the inner
 * adapter knows which fields to read. Rows are reused through a Holder kept in the view tag, so
 * every text and nested adapter is set again on each bind, not only when the row is inflated.
 */
package com.jalnerix.appselfddbx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnerix.appselfddbx.bean.CertainPrintResponseVO;
import com.zenronix.myphone.R;

import java.util.List;

public class CertainPrintAdapter extends BaseAdapter {
	private Context context;
	private List<CertainPrintResponseVO> list;
	private LayoutInflater inflate;
	/**
	 * These hold the nested adapters of the row bound most recently.
	 */
	private CertainPrintListAdapter componentAdapter;
	private CertainPrintListAdapter repairAdapter;
	
	/**
	 * The list is kept by reference, so changes to it show only after the adapter is told to
	 * refresh.
	 */
	public CertainPrintAdapter(Context context, List<CertainPrintResponseVO> list){
		this.context = context;
		this.list = list;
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
			convertView = inflate.inflate(R.layout.item_list_certainprint, null);
			holder.text_actualLicenceNo = (TextView) convertView.findViewById(R.id.certainprint_text_actualLicenceNo);
			holder.text_lossVehicleName = (TextView) convertView.findViewById(R.id.certainprint_text_lossVehicleName);
			holder.text_componentInfo = (TextView) convertView.findViewById(R.id.certainprint_text_componentInfo);
			holder.text_sumVeriComponentLoss = (TextView) convertView.findViewById(R.id.certainprint_text_sumVeriComponentLoss);
			holder.text_repairFeeInfo = (TextView) convertView.findViewById(R.id.certainprint_text_repairFeeInfo);
			holder.text_sumVeriRepairLoss = (TextView) convertView.findViewById(R.id.certainprint_text_sumVeriRepairLoss);
			holder.list_componentInfo = (ListView) convertView.findViewById(R.id.certainprint_list_componentInfo);
			holder.list_repairFeeInfo= (ListView) convertView.findViewById(R.id.certainprint_list_repairFeeInfo);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		holder.text_actualLicenceNo.setText(list.get(position).getActualLicenceNo());
		holder.text_lossVehicleName.setText(list.get(position).getLossVehicleName());
		holder.text_sumVeriComponentLoss.setText(String.valueOf(list.get(position).getSumVeriComponentLoss()));
		holder.text_sumVeriRepairLoss.setText(String.valueOf(list.get(position).getSumVeriRepairLoss()));
		
		// A null or empty component list shows "无" in the label and no nested list. Otherwise the
		// label is cleared and a "component" list adapter is attached.
		if (list.get(position).getComponentInfoList() == null || list.get(position).getComponentInfoList().size() == 0) {
			holder.text_componentInfo.setText("无");
			// Clearing the adapter matters on recycled rows, which would otherwise keep showing
			// the nested items of the record bound before.
			holder.list_componentInfo.setAdapter(null);
		} else {
			holder.text_componentInfo.setText("");
			componentAdapter = new CertainPrintListAdapter(context, list.get(position).getComponentInfoList(), "component");
			holder.list_componentInfo.setAdapter(componentAdapter);
			// The nested ListView is made non-focusable so it does not take focus from the outer
			// row.
			holder.list_componentInfo.setFocusable(false);
		}
		
		// Same rule as the component list: a null or empty repair-fee list shows "无" and drops the
		// nested adapter, so a recycled row does not keep the previous record's repair items.
		if (list.get(position).getRepairFeeInfoList() == null || list.get(position).getRepairFeeInfoList().size() == 0) {
			holder.text_repairFeeInfo.setText("无");
			holder.list_repairFeeInfo.setAdapter(null);
		} else {
			holder.text_repairFeeInfo.setText("");
			repairAdapter = new CertainPrintListAdapter(context, list.get(position).getRepairFeeInfoList(), "repair");
			holder.list_repairFeeInfo.setAdapter(repairAdapter);	
			holder.list_repairFeeInfo.setFocusable(false);
		}
		return convertView;
	}
	
	/**
	 * Caches the row's child views, found once at inflation, so rebinding skips the findViewById
	 * lookups.
	 */
	class Holder {
		private TextView text_actualLicenceNo;
		private TextView text_lossVehicleName;
		private TextView text_componentInfo;
		private TextView text_sumVeriComponentLoss;
		private TextView text_repairFeeInfo;
		private TextView text_sumVeriRepairLoss;
		private ListView list_componentInfo;
		private ListView list_repairFeeInfo;
	}
}
