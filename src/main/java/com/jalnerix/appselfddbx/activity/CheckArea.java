/*
 * Area picker. onCreate requests the area list with searchArea and hands the reply to
 * AreaLoadCallback, while grid item clicks go to AreaItemClickListener. markAreaSelected sets the
 * areaSelected flag that the confirm button checks. Once the flag is set, confirming sends
 * updateArea with the chosen area's comCode, the device ID and, when present, the customer number;
 * without it a warning dialog appears instead. A code extra of 1 hides the confirm button.
 */
package com.jalnerix.appselfddbx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.GridView;

import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.CustAreaReqVO;
import com.jalnerix.appselfddbx.bean.CustAreaVO;
import com.jalnerix.appselfddbx.bean.HeadVO;
import com.jalnerix.appselfddbx.bean.JsonVO;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.task.JsonRequestTask;
import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;
import com.zenronix.myphone.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：地区选择
 */

public class CheckArea extends BaseActivity implements OnClickListener {

	GridView areaGrid;
	List<String> areaNames;
	List<String> areaCodes;
	List<CustAreaVO> areaList;
	CustAreaVO selectedArea;
	private Button confirmButton;
	/**
	 * Set true by markAreaSelected; until then, confirming only shows the warning dialog.
	 */
	boolean areaSelected = false;
	int mode;

	// 标记已选择地区
	static void markAreaSelected(CheckArea area) {
		area.areaSelected = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_area);
		areaGrid = (GridView) findViewById(R.id.area_gridview);
		confirmButton = (Button) findViewById(R.id.btn_yes);
		confirmButton.setOnClickListener(this);
		areaNames = new ArrayList<String>();
		areaList = new ArrayList<CustAreaVO>();
		areaCodes = new ArrayList<String>();
		// Starts as an empty CustAreaVO, so onClick reads a non-null object.
		selectedArea = new CustAreaVO();
		Intent intent = getIntent();
		// Defaults to -1 when the extra is absent; only the value 1 changes behaviour here.
		mode = intent.getIntExtra("code", -1);
		if (mode == 1) {
			confirmButton.setVisibility(View.GONE);
		}
		areaGrid.setOnItemClickListener(new AreaItemClickListener(this));
		JsonVO request = new JsonVO();
		HeadVO head = new HeadVO();
		head.setFunction("qAndroidQueryUpdateArea");
		head.setMethod("searchArea");
		request.setHead(head);
		// 异步任务
		new JsonRequestTask(this, request,
				"正在加载数据...", new AreaLoadCallback(this)).execute();

	}

	@Override
	public void onClick(View v) {
		// Only confirmButton registers this listener, so every click that reaches here is a
		// confirm.
		if (areaSelected) {
			TelephonyManager tm = (TelephonyManager) getWindow()
					.getContext().getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			JsonVO request = new JsonVO();
			CustAreaReqVO body = new CustAreaReqVO();
			body.setComCode(selectedArea.getComCode());
			body.setImei(imei);
			HeadVO head = new HeadVO();
			// The customer number is sent only when AccountHelper.isCustNo holds, and it is parsed
			// to a long for the request body.
			if (AccountHelper.isCustNo()){
				body.setCustNo(Long.parseLong(AccountHelper.getCustNo()));
			}
			head.setFunction("qAndroidQueryUpdateArea");
			head.setMethod("updateArea");
			request.setData(body);
			request.setHead(head);
			new JsonRequestTask(this, request, "正在加载...", new AreaUpdateCallback(this)).execute();
		} else {
			// The warning dialog's button runs AreaWarningCallback.
			ToastAndDialogUtil.showNeutralDialog(CheckArea.this,
					"温馨提示", "请选择地区。", "确定", new AreaWarningCallback(this), true);
		}

	}
}
