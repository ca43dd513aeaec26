/*
 * Serves as the logged-in account manager's home screen. userCode comes from SalesmanHelper, where
 * login saved it, and comCode and userName come from the intent extras sent by
 * ManagerLoginActivity. loadIntegral fetches the points summary: the total goes to a text view and
 * each type becomes a row in a list inside a panel that integarlClick opens and closes. The other
 * public methods each open one related screen and pass along whichever of userCode, comCode and
 * userName that screen receives.
 */
package com.jalnerix.appselfddbx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.HeadVO;
import com.jalnerix.appselfddbx.bean.IntegralTypeSearchResponseVO;
import com.jalnerix.appselfddbx.bean.IntegralTypeVO;
import com.jalnerix.appselfddbx.bean.JsonVO;
import com.jalnerix.appselfddbx.bean.UserInfoRequestVO;
import com.jalnerix.appselfddbx.helper.SalesmanHelper;
import com.jalnerix.appselfddbx.http.RequestAsyncTask;
import com.jalnerix.appselfddbx.http.RequestTaskListener;
import com.jalnerix.appselfddbx.sales.activity.SalesMsgActivity;
import com.jalnerix.appselfddbx.utils.AppUtil;
import com.zenronix.myphone.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的E栈
 */
public class MyCustActivity extends BaseActivity{
	
	private TextView totalIntegral;
	private TextView topTitle;
	private ImageView arrow;
	private LinearLayout ll_integral;
	/**
	 * Panel state; each integarlClick flips it and swaps the arrow icon.
	 */
	private boolean isIntegralOpen = false;
	private ListView integralListView;
	private String totalInteg;
	private String userCode;
	private String comCode;
	private String userName;
	private String custNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, since Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_cust);
		
		initView();
		initData();
	}
	
	private void initView(){
		topTitle = (TextView) findViewById(R.id.top_title);
		topTitle.setText("我的E栈");
		ll_integral = (LinearLayout) findViewById(R.id.ll_integral);
		totalIntegral = (TextView) findViewById(R.id.total_integral);
		integralListView = (ListView) findViewById(R.id.integralListview);
		arrow = (ImageView) findViewById(R.id.mycust_img_integral_arrow);
	}
	
	private void initData(){
		// Read from saved login data, not from the intent.
		userCode = SalesmanHelper.getUserCode();
		comCode = getIntent().getStringExtra("comCode");
		userName = getIntent().getStringExtra("userName");
		loadIntegral();
	}

	/**
	 * 查询客户经理的积分：总积分显示在积分栏，各类积分列在展开的面板中，点一类看积分明细
	 */
	private void loadIntegral() {
		UserInfoRequestVO data = new UserInfoRequestVO();
		data.setImei(AppUtil.getIMEI(this));
		// The request sends the IMEI, an initial integral of "0" and the user code; the head's
		// function and method name the server call.
		data.setInitialIntegral("0");
		data.setUsercode(userCode);
		HeadVO head = new HeadVO();
		head.setDeviceType("");
		head.setFunction("qAndroidMyIntegral");
		head.setMethod("getIntegralType");
		JsonVO vo = new JsonVO();
		vo.setHead(head);
		vo.setData(data);
		new RequestAsyncTask(this, vo, new RequestTaskListener() {
			@Override
			public void taskOnPreExecute() {
			}

			@Override
			public void taskOnPostSuccess(String data, String message) {
				// Each type becomes one row, its name and points joined by two spaces; a type "A"
				// with points "20" shows as "A  20".
				IntegralTypeSearchResponseVO integral = new Gson().fromJson(data, IntegralTypeSearchResponseVO.class);
				totalInteg = integral.getTotalIntegral();
				totalIntegral.setText(totalInteg);
				List<String> rows = new ArrayList<String>();
				for (IntegralTypeVO type : integral.getIntegralTypeList()) {
					rows.add(type.getTypeName() + "  " + type.getIntegral());
				}
				integralListView.setAdapter(new ArrayAdapter<String>(MyCustActivity.this, android.R.layout.simple_list_item_1, rows));
			}

			@Override
			public void taskOnPostFail(String stats, String s) {
			}
		}).execute();
		// Set at once rather than after the response. The extras do not depend on the tapped row,
		// so every row starts IntegralContents the same way.
		integralListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MyCustActivity.this, IntegralContents.class);
				intent.putExtra("flag", 1);
				intent.putExtra("usercode", userCode);
				intent.putExtra("imei", AppUtil.getIMEI(MyCustActivity.this));
				startActivity(intent);
			}
		});
	}
	//积分
	public void integarlClick(View view){
		if(isIntegralOpen){
			isIntegralOpen = false;
			arrow.setImageResource(R.mipmap.btn_down);
			ll_integral.setVisibility(View.GONE);
		}else{
			isIntegralOpen = true;
			arrow.setImageResource(R.mipmap.btn_up);
			ll_integral.setVisibility(View.VISIBLE);
		}
	}
	
	//我的客户
	public void custClick(View view){
		// The dialog's which index starts at 0 and is sent plus one, so the first type becomes
		// custType "1" and the last becomes "4".
		String[] mItems = {"安装客户","准客户",
				"客户","出单客户"};
		new MaterialDialog.Builder(this)
				.title("选择要查询的客户类型").items(mItems)
				.itemsCallback(new MaterialDialog.ListCallback() {
					@Override
					public void onSelection(MaterialDialog dialog,
											View view, int which, CharSequence text) {
						Intent intent = new Intent(MyCustActivity.this
								,MyCustListActivity.class);
						intent.putExtra("custType", String.valueOf(which+1));
						startActivity(intent);
					}
				}).show();
	}
	
	//最新消息
	public void newsClick(View view){
		Intent messageIntent = new Intent(this,SalesMsgActivity.class);
		messageIntent.putExtra("userCode",userCode);
		startActivity(messageIntent);
	}
	//渠道
	public void channelClick(View view){
		Intent intent = new Intent(this, ChannelActivity.class);
		intent.putExtra("userCode", userCode);
		// The channel screen is the only one here that gets all three values.
		intent.putExtra("comCode", comCode);
		intent.putExtra("userName", userName);
		startActivity(intent);
	}
	//我的二维码
	public void codeClick(View view){
		Intent intent = new Intent(MyCustActivity.this,MyQRCodeActivity.class);
		// The QR code screen gets comCode and userName but not userCode.
		intent.putExtra("comCode", comCode);
		intent.putExtra("userName",userName);
		startActivity(intent);
	}
	//视频讲解
	public void videoClick(View view){
		Intent intent = new Intent(this,VideoActivity.class);
		startActivity(intent);
	}
	//支付费用
	public void payClick(View view){
		Intent payIntent = new Intent(this,PayActivity.class);
		startActivity(payIntent);
	}
}
