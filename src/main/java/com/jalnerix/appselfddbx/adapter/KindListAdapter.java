/*
 * Shows a list of KindVO entries, one row per entry, with the kind name, its amount and a flag
 * marker. Each row is built from item_kind_list once and then recycled. A Holder stored as the
 * view's tag keeps the three TextView lookups, so later getView calls only reset text and
 * visibility. The adapter reads the list it was given by reference, so changes to that list appear
 * once the owning view refreshes.
 */
package com.jalnerix.appselfddbx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnerix.appselfddbx.bean.KindVO;
import com.zenronix.myphone.R;

import java.util.List;

public class KindListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflate;
	private List<KindVO> list;
	
	public KindListAdapter(Context context, List<KindVO> resultList) {
		this.context = context;
		list = resultList;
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
		
		// The row position is used as the id, so ids shift whenever the list is reordered or
		// changed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = inflate.inflate(R.layout.item_kind_list, null);
			holder.item_kindName = (TextView) convertView.findViewById(R.id.item_kind_list_kindName);
			holder.item_kindAmount = (TextView) convertView.findViewById(R.id.item_kind_list_amount);
			holder.item_flag = (TextView) convertView.findViewById(R.id.item_king_list_flag);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		holder.item_kindName.setText(list.get(position).getKindName());
		holder.item_kindAmount.setText(String.valueOf(list.get(position).getAmount()));
		// Visibility is set in both branches because a recycled row may still show the marker left
		// by a flagged item.
		if(list.get(position).isMflag()){
			holder.item_flag.setVisibility(View.VISIBLE);
		}else{
			holder.item_flag.setVisibility(View.GONE);
		}

		return convertView;
	}
	
	class Holder {
		private TextView item_kindName;
		private TextView item_kindAmount;
		private TextView item_flag;

	}

}
