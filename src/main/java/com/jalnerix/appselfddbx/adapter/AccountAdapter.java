/*
 * Adapter for a list of CustAccountVO that inflates the platform's single-text row and labels row
 * i as 账户 followed by i+1. getItem returns the account objects, but no account data is shown.
 */
package com.jalnerix.appselfddbx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnerix.appselfddbx.bean.CustAccountVO;

import java.util.List;

/**
 * 客户账户列表，每个账户一行
 */
public class AccountAdapter extends BaseAdapter {
	private Context context;
	private List<CustAccountVO> list;

	public AccountAdapter(Context context, List<CustAccountVO> list) {
		this.context = context;
		this.list = list;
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
		// Ids are positions, so an item's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The root of simple_list_item_1 is a TextView, which allows the direct cast on the
			// row.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText("账户" + (position + 1));
		return convertView;
	}
}
