/*
 * Shows a customer's policies for underwriting and claim lookup. onCreate reads a CustInfoVO from
 * the Intent and lists its entries through ClaimAdapter. Tapping an entry opens PolicyInfoActivity
 * with that CustVO.
 */
package com.jalnerix.appselfddbx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnerix.appselfddbx.adapter.ClaimAdapter;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.CustInfoVO;
import com.jalnerix.appselfddbx.bean.CustVO;
import com.zenronix.myphone.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 理赔查询
 * 
 */
public class QueryClaimActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private TextView title; // 标题
	private TextView emptyText;
	private ListView listView;
	private List<CustVO> custs;
	private ClaimAdapter adapter;
	private CustInfoVO custInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_query);
		title = (TextView) findViewById(R.id.top_title);
		listView = (ListView) findViewById(R.id.query_list_claims);
		emptyText = (TextView) findViewById(R.id.query_empty_text);
		// The empty view is set first, so it shows both for an empty list and when no adapter is
		// ever set.
		listView.setEmptyView(emptyText);
		title.setText("承保理赔查询");
		custs = new ArrayList<CustVO>();
		custInfo = (CustInfoVO) getIntent().getSerializableExtra("custInfoVO");
		// Without the extra, only a toast is shown; no adapter or click listener is attached.
		if (custInfo == null) {
			showShortToast("请先获取保单信息");
		} else {
			custs = custInfo.getCustList();
			adapter = new ClaimAdapter(this, custs);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
		}
	}

	@Override
	// 保单列表listview的点击事件的处理
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 把当前点击的CustVO传到下个Activity中，即点击的那个保单的基本信息
		Intent intent = new Intent(this, PolicyInfoActivity.class);
		// position indexes custs directly, the same list the adapter was built from.
		intent.putExtra("custVO", custs.get(position));
		startActivity(intent);
	}
}
