/*
 * Lists the claim cases under one policy. initData reads the CustVO from the intent, getClaimList
 * wraps the policy numbers into a JsonVO with head function and method names, and RequestAsyncTask
 * sends it while showing a progress message. On success the accident list from the response feeds
 * a SurveyListAdapter, and tapping a row opens CaseInfoActivity with that row's AccidentVO. The
 * list field is shared by the adapter and the click handler.
 */
package com.jalnerix.appselfddbx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnerix.appselfddbx.adapter.SurveyListAdapter;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.AccidentVO;
import com.jalnerix.appselfddbx.bean.ClaimSearchByPolicyResponseVO;
import com.jalnerix.appselfddbx.bean.ClaimStatusRequestVO;
import com.jalnerix.appselfddbx.bean.CustVO;
import com.jalnerix.appselfddbx.bean.HeadVO;
import com.jalnerix.appselfddbx.bean.JsonVO;
import com.jalnerix.appselfddbx.bean.StatusSearchVO;
import com.jalnerix.appselfddbx.http.RequestAsyncTask;
import com.jalnerix.appselfddbx.http.RequestTaskListener;
import com.zenronix.myphone.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 报案列表
 */
public class CaseListActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private TextView top_title;
	private ListView list_report;
	private SurveyListAdapter listAdapter;
	private TextView empty_text;
	/**
	 * Starts empty, so a null response still gives the adapter a list and brings up the empty
	 * view.
	 */
	private List<AccidentVO> list = new ArrayList<AccidentVO>();
	private CustVO custVO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_case_list);
		initView();
		initData();
	}

	private void initView() {
		top_title = (TextView) findViewById(R.id.top_title);
		list_report = (ListView) findViewById(R.id.case_list_list_report);
		empty_text = (TextView) findViewById(R.id.case_list_empty_text);
		top_title.setText("理赔查询");
	}

	private void initData() {
		custVO = new CustVO();
		// Must be present, since getClaimList reads its policy numbers.
		custVO = (CustVO) getIntent().getSerializableExtra("custVO");
		JsonVO dvo = getClaimList();
		if (dvo != null) {
			RequestAsyncTask task = new RequestAsyncTask(CaseListActivity.this,
					dvo, "正在获取赔案信息...", new RequestTaskListener() {

						@Override
						public void taskOnPreExecute() {
						}

						@Override
						public void taskOnPostSuccess(String data, String msg) {
							ClaimSearchByPolicyResponseVO responseVO = new Gson()
									.fromJson(data,
											ClaimSearchByPolicyResponseVO.class);
							if (responseVO != null) {
								list = responseVO.getAccidentList();
							}

							// The adapter, empty view and item listener are attached only on
							// success, so rows become clickable only after a response arrives.
							listAdapter = new SurveyListAdapter(CaseListActivity.this, list,"blp");
							list_report.setAdapter(listAdapter);
							list_report.setEmptyView(empty_text);
							list_report.setOnItemClickListener(CaseListActivity.this);
						}

						@Override
						public void taskOnPostFail(String code, String message) {
						}
					});
			task.execute();
		}
	}

	/**
	 * 获取理赔列表请求的实体
	 */
	private JsonVO getClaimList() {
		// The head names the server function and method, and the data carries one StatusSearchVO
		// built from the customer's plain and encrypted policy numbers.
		JsonVO jsonVO = new JsonVO();
		HeadVO headVO = new HeadVO();
		headVO.setFunction("qAndroidPolicyClaim");
		headVO.setMethod("getPolicyClaim");

		ClaimStatusRequestVO claimStatusRequestVO = new ClaimStatusRequestVO();
		claimStatusRequestVO.setPolicyNum(1);
		List<StatusSearchVO> statusList = new ArrayList<StatusSearchVO>();
		StatusSearchVO statusSearchVO = new StatusSearchVO();
		statusSearchVO.setIsEndCase("2");
		statusSearchVO.setPolicyNo(custVO.getPolicyNo());
		statusSearchVO.setPolicyNoEncrypt(custVO.getPolicyNoEncrypt());
		statusList.add(statusSearchVO);
		claimStatusRequestVO.setStatusSearchList(statusList);
		jsonVO.setHead(headVO);
		jsonVO.setData(claimStatusRequestVO);
		return jsonVO;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(this, CaseInfoActivity.class);
		// The position indexes the same list the adapter shows, so the row tapped and the
		// AccidentVO sent always match. CaseInfoActivity reads it under "accidentVO".
		intent.putExtra("accidentVO", list.get(position));
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		}
	}

}
