/*
 * Requests the full customer list for the signed-in salesman and shows it in a list. The
 * PayInfoQueryVO received from the intent and the salesman code are passed unchanged to the list
 * adapter together with the parsed customers. The request runs once, when the screen is created;
 * on failure nothing is drawn.
 */
package com.jalnerix.appselfddbx.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnerix.appselfddbx.adapter.CusListAdapter;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.CustListResponseVO;
import com.jalnerix.appselfddbx.bean.CustListVO;
import com.jalnerix.appselfddbx.bean.HeadVO;
import com.jalnerix.appselfddbx.bean.JsonVO;
import com.jalnerix.appselfddbx.bean.PayInfoQueryVO;
import com.jalnerix.appselfddbx.bean.UserCustListAllReq;
import com.jalnerix.appselfddbx.helper.SalesmanHelper;
import com.jalnerix.appselfddbx.http.RequestAsyncTask;
import com.jalnerix.appselfddbx.http.RequestTaskListener;
import com.zenronix.myphone.R;

import java.util.List;

/**
 * 选择客户
 * 
 */
public class CustListActivity extends BaseActivity {
	private TextView tv_top;
	private ListView cusListView;
	private String userCode = "";// 业务员代码
	private PayInfoQueryVO payVo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cus_list);
		initView();
		initData();
	}

	private void initView() {
		tv_top = (TextView) findViewById(R.id.top_title);
		cusListView = (ListView) findViewById(R.id.cus_list);
		tv_top.setText("选择客户");
	}

	private void initData() {
		// May be null if the caller sent no "payInfoQueryVO" extra; it is only passed on to the
		// adapter.
		payVo = (PayInfoQueryVO) getIntent().getSerializableExtra("payInfoQueryVO");
		userCode = SalesmanHelper.getUserCode();// 业务员代码
		JsonVO vo = new JsonVO();
		HeadVO head = new HeadVO();
		head.setFunction("qAndroidUserCustListAllAction");
		head.setMethod("getUserCustListAll");

		UserCustListAllReq data = new UserCustListAllReq();
		// The request is keyed only by the salesman code read from SalesmanHelper, which replaces
		// the empty default.
		data.setUsercode(userCode);
		vo.setData(data);
		vo.setHead(head);

		RequestAsyncTask task = new RequestAsyncTask(this, vo, "正在请求数据...",
				new RequestTaskListener() {

					@Override
					public void taskOnPreExecute() {

					}

					@Override
					public void taskOnPostSuccess(String resultData, String message) {
						// 请求成功
						Gson gson = new Gson();
						// The whole response body is mapped onto CustListResponseVO, and its
						// custInfoList becomes the adapter's data as-is.
						CustListResponseVO responseVO = gson.fromJson(resultData, CustListResponseVO.class);
						List<CustListVO> custList = responseVO.getCustInfoList();
						cusListView.setAdapter(new CusListAdapter(CustListActivity.this, custList, payVo,userCode));
					}

					@Override
					public void taskOnPostFail(String resultCode, String resultMessage) {
						// 请求失败

					}
				});
		task.execute();
	}

}
