/*
 * Lets a logged-in customer ask for help renewing a policy. onCreate keeps only the intent's
 * policies whose end date DateUtils.isInDate accepts and shows them with ClaimAdapter in a
 * ScrollListView inside a ScrollView. The count of kept policies picks the send path: none opens
 * an input dialog for a phone number, exactly one sends a push at once, and more leave it to
 * onItemClick for the tapped policy. Every path ends in sendPush, which serializes a PushInfoVo
 * with Gson and posts it through PushRequestAsyncTask, using userInfo from the intent.
 */
package com.jalnerix.appselfddbx.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnerix.appselfddbx.adapter.ClaimAdapter;
import com.jalnerix.appselfddbx.api.PushApi;
import com.jalnerix.appselfddbx.app.Constant;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.CustInfoVO;
import com.jalnerix.appselfddbx.bean.CustVO;
import com.jalnerix.appselfddbx.bean.PushInfoVo;
import com.jalnerix.appselfddbx.bean.UserInfoResponseVO;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.http.PushRequestAsyncTask;
import com.jalnerix.appselfddbx.utils.DateUtils;
import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;
import com.jalnerix.appselfddbx.view.ScrollListView;
import com.zenronix.myphone.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮我续保
 */
public class HelpMeXubao extends BaseActivity implements AdapterView.OnItemClickListener {

	private TextView titleText;// 标题
	private ScrollView scrollView;// 滚动条
	private ScrollListView listView;// 展示可续保保单列表
	private ClaimAdapter adapter;
	private CustInfoVO custInfo;

	/**
	 * Filled only in onCreate; its size chooses between the dialog, the immediate push and
	 * tap-driven pushes.
	 */
	private List<CustVO> claims;
	// 保存当前登录用户、手机
	private UserInfoResponseVO userInfo;// 登录用户参数
	String userName;
	/**
	 * Used only to prefill the dialog's phone box.
	 */
	private String userPhone;// 用户电话；
	private Button sureButton;
	private Button cancelButton;

	private EditText nameEdit;// 用户姓名
	EditText phoneEdit;// 电话输入

	/**
	 * Set only when no policy passes the filter.
	 */
	AlertDialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to precede setContentView, which Android enforces for window features.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_renewal);
		titleText = (TextView) findViewById(R.id.top_title);
		scrollView = (ScrollView) findViewById(R.id.renewal_scrollview_activity);
		listView = (ScrollListView) findViewById(R.id.renewal_list_claims);
		titleText.setText("帮我续保");
		// 保存当前登录用户、手机
		userName = AccountHelper.getCustName();
		userPhone = AccountHelper.getCustMobile();
		userInfo = (UserInfoResponseVO) getIntent().getSerializableExtra(
				"responseVO");
		// Created before the null check, so the size test at the end of onCreate also works when
		// custInfo is missing; the list then stays empty and nothing is sent.
		claims = new ArrayList<CustVO>();// 可续保的保单列表
		custInfo = (CustInfoVO) getIntent().getSerializableExtra(
				"custInfoVO");
		// 如果保单数据为空，则提示
		if (custInfo != null) {
			for (CustVO policy : custInfo.getCustList()) {
				// Only policies DateUtils.isInDate accepts are listed; the order of custList is
				// kept.
				if (DateUtils.isInDate(policy.getEndDate())) {
					claims.add(policy);
				}
			}
			// 没有可续保的保单时弹出录入信息的dialog
			if (claims.size() == 0) {
				// 创建alertDialog建造者
				AlertDialog.Builder builder = new AlertDialog.Builder(
						HelpMeXubao.this);
				// 得到layout布局
				View dialogView = LayoutInflater
						.from(HelpMeXubao.this.getApplicationContext())
						.inflate(R.layout.push_edittext_dialog, null);
				// 得到姓名、电话框对象
				nameEdit = (EditText) dialogView.findViewById(R.id.et01);
				phoneEdit = (EditText) dialogView.findViewById(R.id.et02);
				// 得到按钮
				sureButton = (Button) dialogView.findViewById(R.id.sure01);
				cancelButton = (Button) dialogView.findViewById(R.id.cancle01);
				// 得到需隐藏的一栏布局
				LinearLayout mobileRow = (LinearLayout) dialogView
						.findViewById(R.id.ll03);

				// 初始化信息到输入框中
				nameEdit.setText(userName);
				phoneEdit.setText(userPhone);

				// 姓名不可修改
				nameEdit.setHint("");
				// The name cannot be edited, and the cleared hint leaves an empty name blank.
				nameEdit.setFocusable(false);

				// Unlike the other help screens, this dialog does not set the tv04 and tv07 texts,
				// so they keep whatever the layout defines; only ll03 is hidden.
				mobileRow.setVisibility(LinearLayout.GONE);

				// builder.show() below creates the dialog that is actually shown and stored.
				builder.setView(dialogView).setTitle("录入信息").create();
				// 得到alert
				dialog = builder.show();
				// 设置按钮事件
				sureButton.setOnClickListener(new PhoneSureClick(this, phoneEdit, dialog, phone -> sendPush("我是【"
						+ userName + "】，我的手机号码为【" + phone + "】，需要续保，请联系为我办理续保。", dialogCallback)));
				// Confirm sends "我是【name】，我的手机号码为【phone】，需要续保…" with dialogCallback; back and
				// outside touches are disabled right after.
				cancelButton.setOnClickListener(new InputCancelListener(dialog));

				// 设置不可取消
				dialog.setCancelable(false);
				// 设置触屏不可取消
				dialog.setCanceledOnTouchOutside(false);
			}
			// The adapter is bound even for an empty list, so the list is set up behind the dialog
			// too.
			adapter = new ClaimAdapter(this, claims);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			// 让ScrollView回到顶部
			listView.setFocusable(false);
			scrollView.smoothScrollTo(0, 0);
		} else {
			showShortToast("暂无保单信息");
		}
		// Runs after the dialog branch. E.g. three policies of which only one passes isInDate give
		// size 1, so that policy's request is pushed without a tap and with a null dialog
		// callback.
		if (claims.size() == 1) {
			String policyNo = claims.get(0).getPolicyNo();
			String str = "您的客户" + userName + "请求帮助为保单" + policyNo + "续保。";
			sendPush(str, null);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With exactly one policy the push already left from onCreate, so taps send nothing;
		// otherwise position indexes claims, the list given to ClaimAdapter.
		if (claims.size() != 1) {
			String policyNo = claims.get(position).getPolicyNo();
			String str = "您的客户" + userName + "请求帮助为保单" + policyNo + "续保。";
			sendPush(str, null);
		}
	}

	/**
	 * 发送推送报文
	 */
	final void sendPush(String str, final ToastAndDialogUtil.OnClickYesListener dialogCallback) {
		// 推送内容为：您的客户+用户姓名+请求帮助为保单+保单号+续保。
		PushInfoVo pushInfoVo = new PushInfoVo();
		pushInfoVo.setAppId(Constant.getAppId());
		pushInfoVo.setAppKey(Constant.getAppKey());
		pushInfoVo.setMaster(Constant.getMaster());
		pushInfoVo.setPushChannel("1");
		pushInfoVo.setPushContent(str);
		pushInfoVo.setAppFrom("2");
		pushInfoVo.setPushTitle("帮我续保");
		// Type "6" marks renewal pushes; only the content varies between paths, and the title and
		// other fields are fixed.
		pushInfoVo.setPushType("6");
		// userInfo comes from the intent in onCreate and supplies the push user number.
		pushInfoVo.setUserNo(userInfo.getUsercode());
		pushInfoVo.setUserType("2");
		String json = new Gson().toJson(pushInfoVo);
		// The dialog path hands dialogCallback (a CloseScreenListener) to PushApi.pushResult, and
		// the list paths hand null.
		new PushRequestAsyncTask(json, HelpMeXubao.this,
				PushApi.pushResult(HelpMeXubao.this, dialogCallback),
				"正在发送请求...", false, Constant.getPushUrl()).execute();
	}

	// 弹出dialog的回调，用来完成发送推送报文
	ToastAndDialogUtil.OnClickYesListener dialogCallback = new CloseScreenListener(HelpMeXubao.this);
}
