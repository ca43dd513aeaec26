/*
 * Shows one nested list of name and value rows, holding either component items or repair-fee
 * items. The type string passed in decides how each element is cast and which getters supply the
 * name and the value.
 */
package com.jalnerix.appselfddbx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnerix.appselfddbx.bean.ComponentInfoVO;
import com.jalnerix.appselfddbx.bean.RepairFeeInfoVO;
import com.jalnerix.appselfddbx.bean.VOBase;
import com.zenronix.myphone.R;

import java.util.List;

public class CertainPrintListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Elements must match the type: ComponentInfoVO for "component" and RepairFeeInfoVO for
	 * "repair". A mismatch fails with a ClassCastException in getView.
	 */
	private List<? extends VOBase> list;
	private LayoutInflater inflate;
	/**
	 * This default is replaced by the constructor's argument, so passing null leaves both branches
	 * in getView unmatched.
	 */
	private String type = "component";
	
	public CertainPrintListAdapter(Context context, List<? extends VOBase> list, String type) {
		this.context = context;
		this.list = list;
		this.type = type;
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
			convertView = inflate.inflate(R.layout.item_certainprint_list, null);
			holder.itemName = (TextView) convertView.findViewById(R.id.item_certainprint_name);
			holder.itemValue = (TextView) convertView.findViewById(R.id.item_certainprint_value);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		// The constant-first equals keeps a null type from throwing. Any type other than the two
		// known strings leaves the row's text as inflated, or as last set on a recycled view.
		if ("component".equals(type)) {
			holder.itemName.setText(((ComponentInfoVO)list.get(position)).getComponentName());
			holder.itemValue.setText(String.valueOf(((ComponentInfoVO)list.get(position)).getVeriComponentLoss()));
		} else if ("repair".equals(type)) {
			holder.itemName.setText(((RepairFeeInfoVO)list.get(position)).getRepairName());
			holder.itemValue.setText(String.valueOf(((RepairFeeInfoVO)list.get(position)).getVeriRepairFeeLoss()));
		}
		return convertView;
	}

	class Holder {
		private TextView itemName;
		private TextView itemValue;
	}
}
