/*
 * Requests the points detail for one customer from the backend. onCreate reads the mobile, IMEI,
 * customer number, manager code and a flag from the launching Intent. It packs them, with the
 * encrypted customer number, into a JsonVO request. JsonRequestTask sends that request, and its
 * result goes to IntegralResultCallback.
 */
package com.jalnerix.appselfddbx.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.HeadVO;
import com.jalnerix.appselfddbx.bean.IntegralVO;
import com.jalnerix.appselfddbx.bean.JsonVO;
import com.jalnerix.appselfddbx.bean.UserInfoRequestVO;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.task.JsonRequestTask;
import com.zenronix.myphone.R;

import java.util.List;

/**
 * 积分明细
 * 
 */

public class IntegralContents extends BaseActivity {
	ListView listView;
	List<IntegralVO> integralList;
	private TextView title; // 标题

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.integral_contents);
		title = (TextView) findViewById(R.id.top_title);
		title.setText("积分明细");
		listView = (ListView) findViewById(R.id.integral_content_listview);
		String mobile = getIntent().getStringExtra("code");
		String imei = getIntent().getStringExtra("imei");
		String custNo = getIntent().getStringExtra("custNo");
		String usercode = getIntent().getStringExtra("usercode");
		String custNoEncrypt = AccountHelper.getCustNoEncrypt();
		// flag defaults to -1 when the extra is absent.
		int flag = getIntent().getIntExtra("flag", -1);
		// Without a customer number the request sends 0 and an empty encrypted number; a
		// non-numeric custNo makes Long.parseLong throw.
		if (custNo == null) {
			custNo = "0";
			custNoEncrypt = "";
		}
		// A missing manager code is sent as an empty string rather than null.
		if (usercode == null) {
			usercode = "";
		}

		JsonVO vo = new JsonVO();
		HeadVO headVo = new HeadVO();
		UserInfoRequestVO userInfoVo = new UserInfoRequestVO();
		userInfoVo.setCustNo(Long.parseLong(custNo));
		userInfoVo.setCustNoEncrypt(custNoEncrypt);
		userInfoVo.setImei(imei); // 发送IMEI
		userInfoVo.setCode(mobile);
		userInfoVo.setInitialIntegral("0");
		userInfoVo.setUsercode(usercode);

		headVo.setDeviceType("");
		headVo.setFunction("qAndroidMyIntegral");
		// flag picks the backend method: 0 sends myIntegralSearch, 1 sends UserIntegrelSearch, and
		// any other value, including the default -1, leaves the method unset.
		switch (flag) {
		case 0:
			headVo.setMethod("myIntegralSearch");
			break;
		case 1:
			headVo.setMethod("UserIntegrelSearch");
			break;
		}
		vo.setData(userInfoVo);
		vo.setHead(headVo);

		// 联网，访问后台接口
		new JsonRequestTask(IntegralContents.this, vo, "正在获取信息...", new IntegralResultCallback(this)).execute();

	}

}
