/*
 * Loads the claim cases on the customer's policies and opens a materials screen for the case that
 * is tapped. onCreate reads the CustInfoVO from the intent, buildRequest turns its policies into
 * one status query, and a JsonRequestTask sends it with a MaterialsLoadListener for the reply.
 * parseResult fills searchInfo and requestVoList from the reply in a single pass. onItemClick
 * reads the tapped row from searchList and requestVoList to start ClaimMaterialsAdded.
 */
package com.jalnerix.appselfddbx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnerix.appselfddbx.adapter.MaterialsAdapter;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.AccidentVO;
import com.jalnerix.appselfddbx.bean.ClaimStatusRequestVO;
import com.jalnerix.appselfddbx.bean.CustInfoVO;
import com.jalnerix.appselfddbx.bean.CustVO;
import com.jalnerix.appselfddbx.bean.HeadVO;
import com.jalnerix.appselfddbx.bean.JsonVO;
import com.jalnerix.appselfddbx.bean.RptRequestVO;
import com.jalnerix.appselfddbx.bean.SearchInfoVO;
import com.jalnerix.appselfddbx.bean.SearchVO;
import com.jalnerix.appselfddbx.bean.StatusSearchVO;
import com.jalnerix.appselfddbx.task.JsonRequestTask;
import com.zenronix.myphone.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClaimMaterialsActivity extends BaseActivity implements OnItemClickListener {
	
	private TextView titleText;
	ListView materialsList;
	TextView emptyText;
	MaterialsAdapter adapter;
	List<SearchVO> searchList;
	SearchInfoVO searchInfo;
	/**
	 * These start empty rather than null, so they still hold a string if parseResult fails before
	 * it reads the result block.
	 */
	String resultCode = "";
	String resultMessage = "";
	private List<RptRequestVO> requestVoList;
	private CustInfoVO custInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_materials);
		titleText = (TextView) findViewById(R.id.top_title);
		materialsList = (ListView) findViewById(R.id.materials_list_report);
		emptyText = (TextView) findViewById(R.id.materials_empty_text);
		titleText.setText("索赔材料补全");
		custInfo = (CustInfoVO) getIntent().getSerializableExtra("custInfoVO");
		requestVoList = new ArrayList<RptRequestVO>();
		// Without policy data there is nothing to query, so only a toast is shown and no request
		// is sent.
		if(custInfo==null) showShortToast("请先获取保单信息");
		else{
			JsonVO requestJson=buildRequest();
			if(requestJson!=null){
				JsonRequestTask task=new JsonRequestTask(this, requestJson, "正在获取索赔材料案件信息...", new MaterialsLoadListener(this));
				task.execute();
			}
		}
	}
	
	private JsonVO buildRequest(){
		JsonVO rootJson=new JsonVO();
		//设置Head数据
		HeadVO head=new HeadVO();
		head.setFunction("qAndroidInfoFace");
		head.setMethod("getFaceInfo");
		ClaimStatusRequestVO requestData=new ClaimStatusRequestVO();
		// policyNum carries the count of policies and matches the number of search entries built
		// below; with two policies in custList it is 2, and two StatusSearchVO items follow.
		requestData.setPolicyNum(custInfo.getCustList().size());
		List<StatusSearchVO>  searchList=new ArrayList<StatusSearchVO>();
		StatusSearchVO statusSearch;
		for(int i=0;i<custInfo.getCustList().size();i++){
			statusSearch=new StatusSearchVO();
			statusSearch.setIsEndCase("0");
			statusSearch.setPolicyNo(custInfo.getCustList().get(i).getPolicyNo());
			searchList.add(statusSearch);
		}
		requestData.setStatusSearchList(searchList);
		rootJson.setHead(head);
		rootJson.setData(requestData);
		return rootJson;
	}
	
	/**
	 * A missing key or a wrong type makes the org.json getters throw JSONException, which is
	 * caught here and only printed. requestVoList then keeps the entries added for rows before the
	 * bad one, while searchInfo stays a fresh object whose list was never set.
	 */
	public final void parseResult(String json) {
		try {
			JSONObject rootJson = new JSONObject(json);
			JSONObject result=rootJson.getJSONObject("result");
			resultCode=result.getString("code");
			resultMessage=result.getString("message");
			JSONObject data=rootJson.getJSONObject("data");
			JSONArray searchListJson = data.getJSONArray("searchList"); // 报警案件信息列表
			SearchVO reportVo;
			// A new SearchInfoVO replaces the old one on each call, but requestVoList is never
			// cleared, so a second call appends after the earlier entries.
			searchInfo = new SearchInfoVO();
			List<SearchVO> reportList = new ArrayList<SearchVO>();
			RptRequestVO requestVo;
			for (int i = 0; i < searchListJson.length(); i++) {
				JSONObject searchVO = searchListJson.getJSONObject(i);
				reportVo = new SearchVO();
				requestVo = new RptRequestVO();
				reportVo.setRegistNo(searchVO.getString("registNo")); // 报案号
				reportVo.setPolicyNo(searchVO.getString("policyNo")); // 保单号
				reportVo.setLicenceNo(searchVO.getString("licenceNo")); // 车牌号
				// Each date arrives as an object whose time field holds milliseconds since the
				// epoch; a time of 86400000 becomes a Date one day after the epoch.
				JSONObject date = searchVO.getJSONObject("reportDate");
				reportVo.setReportDate(new Date(date.getLong("time"))); // 出险日期
				// 被保险人名称
				reportVo.setInsuredName(searchVO.getString("insuredName"));
				reportVo.setPolicyStatus(searchVO.getString("policyStatus")); // 保单状态
				reportVo.setRptStatus(searchVO.getString("rptStatus")); // 案件状态
				reportVo.setSelfCheck(searchVO.getString("selfCheck")); // 是否自查自结
				date = searchVO.getJSONObject("startDate");
				reportVo.setStartDate(new Date(date.getLong("time"))); // 保险起期
				date = searchVO.getJSONObject("endDate");
				reportVo.setEndDate(new Date(date.getLong("time"))); // 保险止期
				// Only the report number is copied into the request object, and it is what
				// onItemClick reads back for the tapped row.
				requestVo.setRegistNo(reportVo.getRegistNo());
				reportList.add(reportVo);
				requestVoList.add(requestVo);
			}
			searchInfo.setSearchList(reportList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent=new Intent(this,ClaimMaterialsAdded.class);
		// The row position indexes requestVoList directly, so each request must sit at the same
		// index as its row. parseResult adds exactly one request per searchList element, in the
		// same loop as the rows.
		// 补全页读取的是案件（accident）与保单的承保机构（comCde）
		AccidentVO accident = new AccidentVO();
		accident.setRegistNo(requestVoList.get(position).getRegistNo());
		accident.setSelfCheck(searchList.get(position).getSelfCheck());
		intent.putExtra("accident", accident);
		// Looks for the policy that matches the tapped case. putExtra replaces earlier values, so
		// if several policies match, the last one's comCde wins; if none matches, no comCde extra
		// is sent.
		for (CustVO cust : custInfo.getCustList()) {
			if (cust.getPolicyNo().equals(searchList.get(position).getPolicyNo())) {
				intent.putExtra("comCde", cust.getComCde());
			}
		}
		startActivity(intent);
	}
}
