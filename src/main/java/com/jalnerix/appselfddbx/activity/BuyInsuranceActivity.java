/*
 * Menu screen for buying insurance with three entries: new-car insurance, one-tap renewal and my
 * policies. Each entry is a layout whose click goes to the single onClick switch. onCreate wires
 * the three layouts and keeps the customer info from the custInfoVO extra, which is forwarded
 * unchanged to RenewalActivity. The renewal and policy entries both depend on a customer number
 * from AccountHelper; when it is empty they show a question dialog whose confirm button runs the
 * shared dialogCallback instead of navigating. Renewal is refused with a toast for enterprise
 * accounts.
 */
package com.jalnerix.appselfddbx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnerix.appselfddbx.app.CusSelfApp;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.CustInfoVO;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.helper.SPreferencesHelp;
import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;
import com.zenronix.myphone.R;

/**
 * 功能：买保险界面
 */

public class BuyInsuranceActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout newCarLayout;
	private LinearLayout keyRenewalLayout;
	private LinearLayout myPolicyLayout;
	private TextView titleView;
	
	/**
	 * Null when the caller sent no custInfoVO extra; it is passed on as is to the renewal screen.
	 */
	private CustInfoVO	custInfo;
	
	private CusSelfApp app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_insurance);
		titleView = (TextView) findViewById(R.id.top_title);
		titleView.setText("买保险");
		// 初始化控件
		newCarLayout = (LinearLayout) findViewById(R.id.buy_linear_new_car);
		keyRenewalLayout = (LinearLayout) findViewById(R.id.buy_linear_key_xubao);
		myPolicyLayout = (LinearLayout) findViewById(R.id.buy_linear_my_policy);
		
		//对应的监听器
		newCarLayout.setOnClickListener(this);
		keyRenewalLayout.setOnClickListener(this);
		myPolicyLayout.setOnClickListener(this);
		
		app = (CusSelfApp) getApplicationContext();
		
		custInfo	=	(CustInfoVO) getIntent().getSerializableExtra("custInfoVO");
		
	}

	@Override
	public void onClick(View v) {
		// 通过intent启动对应activity
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.buy_linear_new_car:
			intent.setClass(BuyInsuranceActivity.this,
					InsuranceActivity.class);
			startActivity(intent);
			break;
		case R.id.buy_linear_key_xubao:
			// Enterprise accounts never reach the customer-number check; they only get a toast.
			if (!SPreferencesHelp.getInstance().isEnterprise()) {
				String custNo = AccountHelper.getCustNo();

				// An empty or null customer number means no linked policy, so the user is offered
				// policy linking instead of renewal.
				if (TextUtils.isEmpty(custNo)) {
						ToastAndDialogUtil.showQuestionDialog(this, "提示",
								"对不起，没有找到可以续保的保单。如果您在安和投保过，请点击关联保单按钮查找您的历史保单。", "关联保单", "取消",
								dialogCallback, null, null);
				} else {
					intent.setClass(this, RenewalActivity.class);
					intent.putExtra("custInfoVO", custInfo);
					startActivity(intent);
				}
			} else {
				showShortToast("目前APP自助投保仅面向个人客户，请联系您的客户经理为您提供投保服务.");
			}
			break;
		case R.id.buy_linear_my_policy:
			String custNo = AccountHelper.getCustNo();

			if (TextUtils.isEmpty(custNo)) {
				ToastAndDialogUtil.showQuestionDialog(this, "提示",
						"对不起，没有找到可以投保的保单。如果您在安和投保过，请点击关联保单按钮查找您的历史保单。", "关联保单", "取消",
						dialogCallback, null, null);
			} else {
				intent.setClass(BuyInsuranceActivity.this,
						MyPolicyWebActivity.class);
				String uid = AccountHelper.getCustNo();
				if (TextUtils.isEmpty(uid)) {
					startActivity(new Intent(this,RegisterActivity.class));
				} else {
					startActivity(intent);
				}
			}
			break;
		}
	}

	/**
	 * This field initializer runs when the activity is constructed, before onCreate, and both
	 * question dialogs in onClick share this one listener.
	 */
	ToastAndDialogUtil.OnClickYesListener dialogCallback = new LinkPolicyListener(this);

}
