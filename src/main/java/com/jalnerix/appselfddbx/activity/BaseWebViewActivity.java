/*
 * Hosts an H5 page in a WebView and chooses the page from the "webFlag" intent extra. initData
 * dispatches on the flag to a builder that sets the shared url field, shows a cancellable progress
 * dialog and calls initWebView, which configures JavaScript, the clients and the "javaToJs" bridge
 * before loading. MyWebViewClient ties the dialog to a 60-second Timer: if the dialog is still
 * showing when the timer fires, the handler loads a local timeout page. The page can go home,
 * close, or hand back customer data through JsObject, and the QR-scan and manager-dialog callbacks
 * reload the page with referee parameters appended by handleResult.
 */
package com.jalnerix.appselfddbx.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnerix.appselfddbx.api.BaseEditManager;
import com.jalnerix.appselfddbx.app.Constant;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.UserInfoResponseVO;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.helper.PolicyHelper;
import com.jalnerix.appselfddbx.utils.CommonUtil;
import com.jalnerix.appselfddbx.utils.CusSelfLog;
import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;
import com.jalnerix.appselfddbx.view.MyWebChromeClient;
import com.jalnerix.appselfddbx.vo.AccountVO;
import com.zenronix.myphone.R;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <p>Description: 对接H5页面的基本类</p>
 */
public class BaseWebViewActivity extends BaseActivity {

	private WebView mWebView;
	private RelativeLayout layoutTop;
	/**
	 * Holds the address last built by one of the page builders. handleResult and the dialog
	 * callbacks reuse it, so it must be set before they run.
	 */
	private String url = "";

	/**
	 * 标题
	 */
	private TextView tvTitle;
	/**
	 * 关闭按钮
	 */
	private TextView btnClose;
	/**
	 * 返回按钮
	 */
	private ImageButton btnBack;
	/**
	 * 是否显示标题
	 */
	private boolean isShowTitle = false;
	/**
	 * 加载圈
	 */
	private ProgressDialog pDialog;
	/**
	 * 超时
	 */
	private final static int LOADFAIL = 1121033;
	/**
	 * A new Timer is stored here on every onPageStarted. onPageFinished and onDestroy cancel
	 * whichever one the field holds at that moment.
	 */
	private Timer timer;

	/**
	 * flag页面标识 1-->投保新车，2-->一键续保，3-->我的投保单，4-->支付保费，5-->违章查询，6-->财产险
	 */
	private String webFlag;

	/**
	 * These are the values of the "webFlag" extra that initData dispatches on. "6" is only logged
	 * and loads nothing.
	 */
	public static final String FLAG_NEW_INSURANCE = "1";
	public static final String FLAG_ONE_KEY_XUBAO = "2";
	public static final String FLAG_MY_APPLICATION = "3";
	public static final String FLAG_PAYMENT = "4";
	public static final String FLAG_ILLEGAL_QUERY = "5";
	public static final String FLAG_PROPERTY = "6";

	private static final String FLAG_PARM_NEW_INSURANCE = "0";

	/**
	 * The handler is created on the thread that builds the activity, which is the main thread. The
	 * Timer thread therefore posts LOADFAIL here instead of touching the WebView itself.
	 */
	private Handler handler = new Handler() {

		public void dispatchMessage(Message msg) {
			switch (msg.what) {
				case LOADFAIL :
					// Replaces the current page with the bundled timeout page. initWebView
					// reconfigures the WebView before loading it.
					initWebView("file:///android_asset/html/timeout_error.html");
					break;

				default :
					break;
			}
		};

	};
	private UserInfoResponseVO userInfo;
	/**
	 * Created in initData and used for the QR-scan lookup and the manager dialog.
	 */
	private BaseEditManager base;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frg_web);

		initView();
		initData();
	}
	
	private void initView() {
		layoutTop = (RelativeLayout) findViewById(R.id.layout_top);
		tvTitle = (TextView) findViewById(R.id.top_title);
		btnBack = (ImageButton) findViewById(R.id.top_back);
		btnClose = (TextView) findViewById(R.id.top_web_close);
		mWebView = (WebView) findViewById(R.id.web_webView);

		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back walks the WebView history first and closes the activity only when there is
				// nothing to go back to.
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				} else {
					finish();
				}
			}
		});

		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void initData() {
		base = new BaseEditManager(this);
		webFlag = getIntent().getStringExtra("webFlag");

		// An absent or unrecognised flag matches none of the branches, so no URL is loaded.
		if (FLAG_NEW_INSURANCE.equals(webFlag)) {
			// 投保新车
			newCar();
			CusSelfLog.e("投保新车");
		} else if (FLAG_ONE_KEY_XUBAO.equals(webFlag)) {
			// 一键续保
			initOneKeyXubaoAndMyPolicy(FLAG_ONE_KEY_XUBAO);
			CusSelfLog.e("一键续保");
		} else if (FLAG_MY_APPLICATION.equals(webFlag)) {
			// 我的投保单
			initOneKeyXubaoAndMyPolicy(FLAG_MY_APPLICATION);
			CusSelfLog.e("我的投保单");
		} else if (FLAG_PAYMENT.equals(webFlag)) {
			// 支付保费
			payment();
			CusSelfLog.e("支付保费");

		} else if (FLAG_ILLEGAL_QUERY.equals(webFlag)) {
			// 违章查询
			toIllegalQuery();
			CusSelfLog.e("违章查询");

			// Only the violation-query page sets isShowTitle, so only that page shows the top bar
			// once loading ends, and its back button is hidden.
			isShowTitle = true;
			tvTitle.setText("违章查询");
			btnBack.setVisibility(View.GONE);
			
		} else if (FLAG_PROPERTY.equals(webFlag)) {
			// 财产险
			CusSelfLog.e("财产险");
		}
	}

	/** 支付保费 */
	private void payment() {
		// All three values come from the intent. payNo must have at least six characters or
		// substring throws StringIndexOutOfBoundsException; a null payNo throws
		// NullPointerException.
		String batchNo = getIntent().getStringExtra("batchNo");
		String premium = getIntent().getStringExtra("premium");
		String payNo = getIntent().getStringExtra("payNo");

		StringBuilder stringBuilder = new StringBuilder("");

		// Example: payNo "18CCIC0001" uses the get18PaymentUrl base, and any other prefix uses
		// getPaymentUrl.
		if ("18CCIC".equals(payNo.substring(0, 6))){
			stringBuilder.append(Constant.get18PaymentUrl());
		} else {
			stringBuilder.append(Constant.getPaymentUrl());
		}

		// Values are appended without URL encoding, for example
		// base?payInfoId=B1&premium=100.00&payNo=P1.
		stringBuilder.append("?payInfoId=").append(batchNo)
				.append("&premium=").append(premium)
				.append("&payNo=").append(payNo);
		url = stringBuilder.toString();

		showDialog();
		initWebView(url);
	}

	/** 一键续保&我的投保单 */
	private void initOneKeyXubaoAndMyPolicy(String flag) {
		/** 一键续保 */
		url = "";

		if (FLAG_ONE_KEY_XUBAO.equals(flag)) {
			// For renewal, the whole address comes from the caller's "url" extra.
			url = getIntent().getStringExtra("url");
		} else if (FLAG_MY_APPLICATION.equals(flag)) {
			/** 我的投保 */
			StringBuilder stringBuilder = new StringBuilder(Constant.getMyPolicyUrl());
			stringBuilder.append("?userId=").append(AccountHelper.getCustNo());
			url = stringBuilder.toString();
		}

		showDialog();
		initWebView(url);
	}

	/** 违章查询 */
	private void toIllegalQuery() {
		StringBuilder stringBuilder = new StringBuilder(Constant.getIllegalQueryUrl());
		url = stringBuilder.toString();
		showDialog();
		initWebView(url);
	}

	/** 投保新车 */
	private void newCar() {
	}

	public void initWebView(String url) {
		CusSelfLog.e("url", "当前请求的url：" + url);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true); // 开启本地DOM存储

		mWebView.getSettings().setAppCacheEnabled(false);

		mWebView.setWebChromeClient(new MyWebChromeClient());
		
		mWebView.setWebViewClient(new MyWebViewClient());

		// Pages served without a declared charset are decoded as gb2312.
		mWebView.getSettings().setDefaultTextEncodingName("gb2312");
		mWebView.loadUrl(url);
		// Exposes JsObject's @JavascriptInterface methods to page scripts as javaToJs. Each call
		// to initWebView adds the bridge again under the same name.
		mWebView.addJavascriptInterface(new JsObject(), "javaToJs");
		mWebView.requestFocus();
	}

	/**
	 * 
	 * <p>Description: 自定义WebViewClient类</p>
	 */
	public class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// 60秒后加载圈仍在显示则视为超时
			try {
				// onReceivedError dismisses the dialog before posting LOADFAIL. The timeout page's
				// own load therefore starts a timer that finds the dialog hidden and does nothing,
				// so the timeout page cannot trigger itself repeatedly.
				timer = new Timer();
				TimerTask task = new TimerTask() {
					@Override
					public void run() {
						if (pDialog.isShowing()) {
							handler.sendEmptyMessage(LOADFAIL);

							// cancel ends this timer's thread after this run, and purge clears its
							// cancelled tasks.
							timer.cancel();
							timer.purge();
						}
					}
				};
				// Fires after 60 * 1000 = 60000 ms unless onPageFinished cancels the timer first.
				timer.schedule(task, 60 * 1000);
			} catch (Exception e) {
				e.printStackTrace();
			}

			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			if (timer != null) {
				timer.cancel();
			}
			// The timer task checks isShowing, so dismissing the dialog here also stops a timer
			// that has not been cancelled from sending LOADFAIL.
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}

			if (isShowTitle) {
				layoutTop.setVisibility(View.VISIBLE);
			}

			view.setVisibility(View.VISIBLE);
			super.onPageFinished(view, url);
		}

		/**
		 * 接收错误
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// LOADFAIL is sent only while the dialog is still up. An error after the page has
			// finished loading keeps the current page.
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
				handler.sendEmptyMessage(LOADFAIL);
			}

			if (isShowTitle) {
				layoutTop.setVisibility(View.VISIBLE);
			}

			view.setVisibility(View.VISIBLE);
		}

		/**
		 * 遇到Https验证
		 */
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Uses the WebViewClient default, which cancels the load on a certificate error.
			super.onReceivedSslError(view, handler, error);
		}

	}

	/**
	 * 显示加载圈
	 */
	private void showDialog() {
		// A new dialog is created only when none is showing, so consecutive loads reuse the
		// visible dialog instead of stacking new ones.
		if (null == pDialog || !pDialog.isShowing()) {
			pDialog = ProgressDialog.show(this, "", "正在加载");
			// Cancelling with the back key closes the whole activity, because the page behind the
			// dialog has not loaded.
			pDialog.setCancelable(true);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					finish();
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * 不处理按键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key is reported as not handled, and super is not called, so the activity's own
		// onKeyDown handling is bypassed.
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		/**
		 * 处理二维码扫描结果
		 */
		switch (requestCode) {
			// 100 is the request code that getCameraYes uses to start CaptureActivity.
			case 100:
				if (resultCode == RESULT_OK) {
					Bundle bundle = data.getExtras();

					if (bundle != null) {
						// result_type 1 carries the decoded text, and 2 means decoding failed. Any
						// other value is ignored.
						if (bundle.getInt("result_type") == 1) {
							String resultString = bundle.getString("result_string");
							// The scanned text is passed to getManagerInfo. A non-null result
							// reloads the page with referee parameters.
							base.getManagerInfo(new BaseEditManager.IEditCallback() {
								@Override
								public void editResult(UserInfoResponseVO responseVO) {
									if(responseVO!=null){
										handleResult(responseVO);
									}
								}

								@Override
								public void cancelResult() {

								}

								@Override
								public void cancelDialog() {

								}
							}, resultString);

						} else if (bundle.getInt("result_type") == 2) {
							Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
						}
					}
				}
				break;
			default:
				break;
		}

	}

	/**
	 * 进入H5时经纪人弹框
	 */
	ToastAndDialogUtil.OnClickYesListener listenerYes = new ToastAndDialogUtil.OnClickYesListener() {

		@Override
		public void onClickYes() {
			// Opens the manager-code dialog. A result reloads the page with referee parameters,
			// cancelResult loads the plain url, and cancelDialog closes the activity.
			base.showEditDialog("关联客户经理", new BaseEditManager.IEditCallback() {

				@Override
				public void editResult(UserInfoResponseVO responseVO) {
					if(responseVO!=null){
						handleResult(responseVO);
					}
				}

				@Override
				public void cancelResult() {
					showDialog();
					initWebView(url);
				}

				@Override
				public void cancelDialog() {
					finish();
				}
			});
		}
	};

	/**
	 * 进入H5时经纪人弹框
	 */
	ToastAndDialogUtil.OnClickNoListener listenerNo = new ToastAndDialogUtil.OnClickNoListener() {

		@Override
		public void onClickNo() {
			// Loads the page as built, without referee parameters.
			showDialog();
			initWebView(url);
		}
	};

	/**
	 * 进入H5时经纪人弹框
	 */
	ToastAndDialogUtil.OnAlerDialogCancel cancelListener = new ToastAndDialogUtil.OnAlerDialogCancel() {

		@Override
		public void onCancel() {
			finish();
		}
	};

	private void handleResult(UserInfoResponseVO responseVO) {
		// Parameters are joined with "&", so url must already contain a query string, and each
		// value is passed through Uri.encode. Example: "…?userId=7" becomes
		// "…?userId=7&refereeCode=A1&refereeName=…&rmdComCode=…&rmdComName=…".
		StringBuilder builder = new StringBuilder(url);
		builder.append("&refereeCode=" + Uri.encode(responseVO.getUsercode()));
		builder.append("&refereeName=" + Uri.encode(responseVO.getUserName()));
		builder.append("&rmdComCode=" + Uri.encode(responseVO.getComcode()));
		builder.append("&rmdComName=" + Uri.encode(responseVO.getComCName()));

		showDialog();
		initWebView(builder.toString());
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Hands the result to AndPermission, which calls the @PermissionYes(100) or
		// @PermissionNo(100) method below for request code 100.
		AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	@PermissionYes(100)
	private void getCameraYes(List<String> grantedPermissions) {
		// Starts the scanner with request code 100, and onActivityResult handles its result.
		Intent mScanIntent = new Intent(BaseWebViewActivity.this, CaptureActivity.class);
		BaseWebViewActivity.this.startActivityForResult(mScanIntent, 100);
	}

	@PermissionNo(100)
	private void getCameraNo(List<String> deniedPermissions) {
		CommonUtil.showToast("请先到设置允许相应的权限");
	}

	@SuppressLint("JavascriptInterface")
	public class JsObject {

		// 返回首页
		@JavascriptInterface
		public void webBack_Home() {
			// Called from page script; bridge methods run on a WebView background thread. It opens
			// MainActivity and closes this page.
			Intent intent = new Intent(BaseWebViewActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
		}

		// 退出
		@JavascriptInterface
		public void exit() {
			finish();
		}

		/**
		 * 获取web页面传过来的字符串
		 *
		 * "licensePlateNo":"",
		 *
		 * "insuredIdNo":"",
		 *
		 * "insuredName":"",
		 *
		 * "insuredMobile":"",
		 *
		 * "insuredCustNo":"",
		 *
		 * "custNoEncrypt":""
		 * @param result
		 */
		@JavascriptInterface
		public void getResult(String result) {
			CusSelfLog.i("AA", "--------getResult------" + result);

			if (result != null) {
					// Runs before parsing, so it happens even when the JSON turns out to be
					// malformed.
					PolicyHelper.insertPolicy(BaseWebViewActivity.this, "");

					try {
						JSONObject json = new JSONObject(result);
						// getString throws JSONException if any of the six keys is missing; the
						// exception is caught and no account info is saved.
						String licensePlateNo = json.getString("licensePlateNo");
						String insuredName = json.getString("insuredName");
						String insuredIdNo = json.getString("insuredIdNo");
						String insuredMobile = json.getString("insuredMobile");
						String insuredCustNo = json.getString("insuredCustNo");
						String insuredCustNoEncrypt = json.getString("custNoEncrypt");

						AccountVO accountVO = new AccountVO();
						accountVO.setCustNo(insuredCustNo);
						accountVO.setCustName(insuredName);
						accountVO.setMobile(insuredMobile);
						accountVO.setLicenseNo(licensePlateNo);
						accountVO.setIdentifyNumber(insuredIdNo);
						accountVO.setCustNoEncrypt(insuredCustNoEncrypt);

						AccountHelper.saveAccountInfo(accountVO);

					} catch (JSONException e) {
						e.printStackTrace();
					}
			}
		}
	}

}
