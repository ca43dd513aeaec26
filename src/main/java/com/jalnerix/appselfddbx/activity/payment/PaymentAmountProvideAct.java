/*
 * Loads the payment accounts of the current customer into a list screen. onCreate reads the CustVO
 * passed in the intent and builds a JsonVO. Its HeadVO names the server function and method, and
 * its body is a CustAccountSearchRequestVO for the customer number from AccountHelper. onCreate
 * then runs the JsonVO through JsonRequestTask with an AccountSearchCallback bound to this
 * activity. parseSearchResponse turns a response body into resultCode, resultMessage and a
 * CustAccountSearchResponseVO holding the account list.
 */
package com.jalnerix.appselfddbx.activity.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnerix.appselfddbx.adapter.AccountAdapter;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.CustAccountSearchRequestVO;
import com.jalnerix.appselfddbx.bean.CustAccountSearchResponseVO;
import com.jalnerix.appselfddbx.bean.CustAccountVO;
import com.jalnerix.appselfddbx.bean.CustVO;
import com.jalnerix.appselfddbx.bean.HeadVO;
import com.jalnerix.appselfddbx.bean.JsonVO;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.task.JsonRequestTask;
import com.zenronix.myphone.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentAmountProvideAct extends BaseActivity implements AdapterView.OnItemClickListener{
	
	private TextView titleText;
	ListView paymentListView;
	TextView emptyText;
	
	AccountAdapter accountAdapter;
	List<CustAccountVO> accountList;
	
	CustAccountSearchResponseVO searchResponse;
	
	private CustVO custVo;
	private String custNo ="";
	String resultCode = "";
	String resultMessage = "";
	
	/**
	 * 解析账户查询返回的账户列表
	 * @param json
	 */
	public final void parseSearchResponse(String json) {
		// Reads result.code and result.message first, then maps each element of data.searchList
		// through Gson. If data or searchList is missing, the result fields are already updated
		// while searchResponse keeps its previous value, and a toast is shown.
		try {
			JSONObject responseObject = new JSONObject(json);

			JSONObject resultObject = responseObject.getJSONObject("result");
			resultCode = resultObject.getString("code");
			resultMessage = resultObject.getString("message");

			JSONObject dataObject = responseObject.getJSONObject("data");
			JSONArray accountArray = dataObject.getJSONArray("searchList");
			searchResponse = new CustAccountSearchResponseVO();
			List<CustAccountVO> accList = new ArrayList<CustAccountVO>();
			// An empty searchList yields an empty account list, not null.
			for (int i = 0; i < accountArray.length(); i++) {
				CustAccountVO acc = new Gson().fromJson(accountArray.getJSONObject(i).toString(), CustAccountVO.class);
				accList.add(acc);
			}
			searchResponse.setCustAccountList(accList);
		} catch (JSONException e) {
			e.printStackTrace();
			showShortToast("数据解析异常");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment);
		titleText = (TextView) findViewById(R.id.top_title);
		paymentListView = (ListView) findViewById(R.id.payment_list_report);
		emptyText = (TextView) findViewById(R.id.payment_empty_text);
		// emptyText is shown in place of the list while it has no adapter or an empty one.
		paymentListView.setEmptyView(emptyText);
		titleText.setText("账户赔款提供");
		custVo = new CustVO();
		//接收customer基本信息
		Intent custIntent = getIntent();
		// Overwrites the CustVO created above; becomes null when the intent carries no "custVO"
		// extra.
		custVo = (CustVO) custIntent.getSerializableExtra("custVO");
		//查询客户下的账户
		custNo = AccountHelper.getCustNo();
		JsonVO custSearchJsonVo = new JsonVO();
		// 请求头
		HeadVO head = new HeadVO();
		head.setFunction("qAndroidInfoFace");
		head.setMethod("getFaceInfo");
		CustAccountSearchRequestVO searchRequest = new CustAccountSearchRequestVO();
		// A guest's empty custNo is sent as 0.
		searchRequest.setCustNo(AccountHelper.getLongCustNo());
		searchRequest.setCustNoEncrypt(AccountHelper.getCustNoEncrypt());
		searchRequest.setRole("1001");
		custSearchJsonVo.setHead(head);
		custSearchJsonVo.setData(searchRequest);
		// The reply is delivered to AccountSearchCallback, which is given this activity.
		new JsonRequestTask(this, custSearchJsonVo,"正在获取账户信息...", new AccountSearchCallback(this)).execute();
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

}
