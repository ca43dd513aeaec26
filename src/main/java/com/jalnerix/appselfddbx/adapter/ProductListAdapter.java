/*
 * ArrayAdapter over ProductInfoVO. The superclass inflates or recycles the single-text row, and
 * its text is then replaced with the product name instead of the object's toString.
 */
package com.jalnerix.appselfddbx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalnerix.appselfddbx.bean.ProductInfoVO;

import java.util.List;

/**
 * 产品列表：每行显示产品名称
 */
public class ProductListAdapter extends ArrayAdapter<ProductInfoVO> {

	public ProductListAdapter(List<ProductInfoVO> list, Context context) {
		// The list comes before the context here, the reverse of ArrayAdapter's own constructors.
		super(context, android.R.layout.simple_list_item_1, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getView(position, convertView, parent);
		// Overwrites the toString text that the superclass set.
		view.setText(getItem(position).getName());
		return view;
	}
}
