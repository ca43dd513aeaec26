/*
 * Shows the result screen reached after a questionnaire, built from the Intent extras "size",
 * "mes", "key" and "isWinning". onCreate wires the views and reads the extras, and
 * onSaveInstanceState/onRestoreInstanceState carry the same four values across recreation.
 * onResume then picks the winning or non-winning display from isWinning. A winner can open the
 * cash panel, enter a phone number and send an exchange request signed from key, and the screen
 * closes once the server answers.
 */
package com.jalnerix.appselfddbx.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.jalnerix.appselfddbx.api.QuestionApi;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.utils.CusSelfLog;
import com.jalnerix.appselfddbx.utils.DataUtil;
import com.jalnerix.appselfddbx.utils.EncrypUtil;
import com.jalnerix.appselfddbx.vo.QuestionResponseJson;
import com.zenronix.myphone.R;

public class ExchangeResultActivity extends BaseActivity implements
		View.OnClickListener {
	// 界面控件
	private ImageView ivResult, ivCash, ivHome;
	// 界面显示金额
	private TextView tv_money, tv_endtime;
	// 关闭按钮
	private Button button_close;
	// 中奖填写部分
	private RelativeLayout layout_win, rlayout_cash;
	private EditText etCashTel;
	private Button bt_cofirmcash, bt_disable;
	// 答题数
	private String size;
	// 未中奖，或翻了几倍
	private String mes;
	// 是否中了奖
	private boolean isWinning = true;
	// 问卷答案
	private String key = "";
	QuestionMainActivity questionMainActivity;
	private static final String TAG = "ResultsActivity";
	// 请求服务器对话框
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_results);
		initView();
		initData();
		// 捕获异常：记下后交给原来的处理者
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		// The replacement is process-wide and applies to every thread, not only this screen; with
		// no earlier handler the exception is only logged.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				Log.e("", "-->" + ex.toString());
				if (previous != null) {
					previous.uncaughtException(thread, ex);
				}
			}
		});
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		ivResult = (ImageView) findViewById(R.id.iv_result_money);
		ivCash = (ImageView) findViewById(R.id.imageView1);
		ivHome = (ImageView) findViewById(R.id.imageView2);
		ivCash.setOnClickListener(this);
		ivHome.setOnClickListener(this);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_endtime = (TextView) findViewById(R.id.tv_endtime);
		button_close = (Button) findViewById(R.id.button_close);
		tv_money.setOnClickListener(this);
		button_close.setOnClickListener(this);

		layout_win = (RelativeLayout) findViewById(R.id.layout_win);
		rlayout_cash = (RelativeLayout) findViewById(R.id.rlayout_cash);
		etCashTel = (EditText) findViewById(R.id.editText_cash);
		bt_cofirmcash = (Button) findViewById(R.id.bt_cofirmcash);
		bt_disable = (Button) findViewById(R.id.bt_disable);
		bt_cofirmcash.setOnClickListener(this);
		bt_disable.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		size = getIntent().getStringExtra("size");
		mes = getIntent().getStringExtra("mes");
		key = getIntent().getStringExtra("key");
		isWinning = getIntent().getBooleanExtra("isWinning", true);
	}

	/**
	 * 保存数据
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("size", size);
		outState.putString("mes", mes);
		outState.putString("key", key);
		outState.putBoolean("isWinning", isWinning);
	}

	/*
	 * 恢复数据
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		size = savedInstanceState.getString("size");
		mes = savedInstanceState.getString("mes");
		key = savedInstanceState.getString("key");
		// Android calls this before onResume, so the display chosen there uses these saved values.
		isWinning = savedInstanceState.getBoolean("isWinning");
	}

	/**
	 * 重新启动 在重新启动的时候重新显示
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 如果是中了奖的情况
		if (isWinning) {
			initWinningData();
		} else {
			// 如果是未中奖或者翻出0倍的情况
			initNoWinningData();
		}
	}

	/**
	 * 翻牌子的用户显示
	 */
	@SuppressWarnings({ "deprecation" })
	private void initWinningData() {
		// size must be a decimal integer string; the count picks one of six images, e.g. "20"
		// parses to 20 and selects i_result_3.
		int numSize = Integer.parseInt(size);
		int imageId = 0;
		switch (numSize) {
		case 5:
			imageId = R.mipmap.i_result_1;
			break;
		case 10:
			imageId = R.mipmap.i_result_2;
			break;
		case 20:
			imageId = R.mipmap.i_result_3;
			break;
		case 30:
			imageId = R.mipmap.i_result_4;
			break;
		case 100:
			imageId = R.mipmap.i_result_5;
			break;
		case 300:
			imageId = R.mipmap.i_result_6;
			break;
		default:
			break;
		}
		// Any other count leaves imageId at 0, so the result image and the end-time label stay as
		// the layout set them.
		if (imageId != 0) {
			ivResult.setImageResource(imageId);
			tv_endtime.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 未中奖的用户显示
	 */
	private void initNoWinningData() {
		// The caller's mes text replaces the amount, and with the cash and home images hidden only
		// the close button is left to act on.
		tv_money.setText(mes);
		ivCash.setVisibility(View.GONE);
		ivHome.setVisibility(View.GONE);
		button_close.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView1:
			// 现金兑换
			layout_win.setVisibility(View.GONE);
			rlayout_cash.setVisibility(View.VISIBLE);
			break;
		case R.id.imageView2:
			// Closes this screen and then starts MainActivity.
			finish();
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			break;
		case R.id.button_close:
			finish();
			break;
		case R.id.bt_cofirmcash:
			// The request is sent only when DataUtil accepts the typed number; otherwise a toast
			// asks for a correct number and nothing is sent.
			if (DataUtil.isPhoneNumberValid(etCashTel.getText().toString())) {
				progressDialog = ProgressDialog
						.show(ExchangeResultActivity.this, "", "正在兑换,请稍候...");
				// 发送请求
				String request = QuestionApi.exchangeQuestRequestJson(
						ExchangeResultActivity.this, etCashTel.getText()
								.toString(), EncrypUtil.getSign(
								ExchangeResultActivity.this, key));
				QuestionApi.question(ExchangeResultActivity.this, request,
						new QuestionApi.IQuestRequestListener() {

							@Override
							public void onResponse(String response) {
								// The guard skips dismissal when the dialog is missing or no
								// longer showing.
								if (progressDialog != null && progressDialog.isShowing()) {
									progressDialog.dismiss();
								}
								QuestionResponseJson responseJson = new Gson()
										.fromJson(response,
												QuestionResponseJson.class);
								// The body's code is a string parsed to an int; code 0 and every
								// other code are handled alike: the server's message is toasted
								// and the screen closes.
								int code = Integer.valueOf(responseJson
										.getResponseBody().getCode());
								if (code == 0) {
									showShortToast(responseJson
											.getResponseBody().getMes());
									finish();
								} else {
									showShortToast(responseJson
											.getResponseBody().getMes());
									finish();
								}
								Log.e("", "response:" + response);
								CusSelfLog.i(TAG, "GoCash" + response);
							}

							@Override
							public void onErrorResponse(VolleyError error) {
								// On a network error only the dialog closes; the cash form stays
								// open so confirm can be pressed again.
								if (progressDialog != null && progressDialog.isShowing()) {
									progressDialog.dismiss();
								}
							}
						});
			} else {
				showShortToast("你输入的手机号码有误");
			}
			break;
		case R.id.bt_disable:
			finish();
			break;
		default:
			break;
		}
	}

}
