/*
 * Lets the user pick a region from a grid and returns it to the caller. onCreate binds the views,
 * then initData reads the "flag" extra, connects an AreaAdapter to the shared mAreaList and
 * requests the region list through CusselfApi. The success callback parses the JSON into
 * CustAreaRespVO, refills mAreaList in place, drops entries whose comCode starts with "3109" and
 * tells the adapter to redraw. Tapping a cell puts the chosen CustAreaVO under the "area" extra,
 * sets RESULT_OK and finishes.
 */
package com.jalnerix.appselfddbx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalnerix.appselfddbx.adapter.AreaAdapter;
import com.jalnerix.appselfddbx.api.CusselfApi;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.CustAreaRespVO;
import com.jalnerix.appselfddbx.bean.CustAreaVO;
import com.jalnerix.appselfddbx.http.RequestTaskListener;
import com.zenronix.myphone.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p>Description: 所属地区页面</p>
 */
public class AreaActivity extends BaseActivity implements View.OnClickListener{

	private GridView mGridArea;
	private Button mBtnSure;
	private AreaAdapter mAdapter;
	/**
	 * This is the same list instance the adapter holds. It is cleared and refilled in place, never
	 * replaced, so notifyDataSetChanged picks up the new rows.
	 */
	private List<CustAreaVO> mAreaList;
	private String mFlag;
	private CustAreaVO mCurArea;
	private CusselfApi mCusselfApi;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_area);
		
		initView();
		initData();
	}

	private void initView() {
		mTopTitle = (TextView) findViewById(R.id.top_title);
		mTopTitle.setText("所属地区选择");
		mGridArea = (GridView) findViewById(R.id.area_grid);
		mBtnSure = (Button) findViewById(R.id.area_btn_sure);
		mBtnSure.setOnClickListener(this);
	}
	
	private void initData() {
		mFlag = getIntent().getStringExtra("flag");
		// The confirm button is made visible only when the flag extra is exactly "1". A missing
		// flag is null and leaves the button as the layout set it.
		if(mFlag != null && "1".equals(mFlag)){
			mBtnSure.setVisibility(View.VISIBLE);
		}
		
		mCusselfApi = new CusselfApi(this);
		
		mAreaList = new ArrayList<CustAreaVO>();
		mAdapter = new AreaAdapter(this, mAreaList);
		mGridArea.setAdapter(mAdapter);
		mGridArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				mCurArea = mAreaList.get(position);
				Intent intent = new Intent();
				intent.putExtra("area", mCurArea);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		
		showAreas();
	}
	
	/**
	 * 所属地区
	 */
	private void showAreas() {
		mCusselfApi.showAreas(new RequestTaskListener() {

			@Override
			public void taskOnPreExecute() {
			}

			@Override
			public void taskOnPostSuccess(String data, String message) {
				CustAreaRespVO areaRespVO = JSONObject.parseObject(data.toString(), CustAreaRespVO.class);
				mAreaList.clear();
				// If getCustAreaVOList returns null, addAll throws NullPointerException inside the
				// callback.
				mAreaList.addAll(areaRespVO.getCustAreaVOList());
				
				// 去掉上海机构
				filterShanghai(mAreaList);
				mAdapter.notifyDataSetChanged();
			}

			// On failure the list is left as it was, so the grid stays empty when the first
			// request fails.
			@Override
			public void taskOnPostFail(String code, String message) {
			}
		});
	}
	
	/**
	 * 去掉上海机构
	 * @param list
	 */
	private void filterShanghai(List<CustAreaVO> list) {
		List<CustAreaVO> delList = new ArrayList<CustAreaVO>();
		for(CustAreaVO area: list){
			// Compares the first four characters of comCode. A code shorter than four characters
			// makes subSequence throw, and a null code throws NullPointerException. Example:
			// "31090000" is removed and "31100000" is kept.
			if("3109".equals(area.getComCode().subSequence(0, 4))){
				delList.add(area);
			}
		}
		// Matches are collected first and removed after the loop, because removing while iterating
		// with for-each would throw ConcurrentModificationException. This removes from mAreaList
		// rather than from the parameter; the only caller passes mAreaList, so the two are the
		// same list.
		mAreaList.removeAll(delList);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.area_btn_sure:
			
			break;
			
		default:
			break;
		}
	}
	
}
