/*
 * Shows the loss assessment sheets for one report. initData reads the report number, its encrypted
 * form and the car-loss count from the intent that CaseInfoActivity sends, and passes them to
 * CusselfApi.getCarLoss. A non-empty result list is bound through CertainPrintAdapter to a
 * ScrollListView inside a ScrollView. An empty result or a failure shows a dialog whose buttons
 * both finish the activity.
 */
package com.jalnerix.appselfddbx.activity;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnerix.appselfddbx.adapter.CertainPrintAdapter;
import com.jalnerix.appselfddbx.api.CusselfApi;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.CertainPrintRequestVO;
import com.jalnerix.appselfddbx.bean.CertainPrintResponseVO;
import com.jalnerix.appselfddbx.bean.CertainPrintVO;
import com.jalnerix.appselfddbx.http.RequestTaskListener;
import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;
import com.jalnerix.appselfddbx.view.ScrollListView;
import com.zenronix.myphone.R;

import java.util.List;

/**
 * 获取定损信息
 */
public class CertainPrintActivity extends BaseActivity {
	private CusselfApi mCusselfApi;
	private List<CertainPrintResponseVO> mPrints;
	private CertainPrintAdapter adapter;
	private String mReportNo;
	private String mReportNoEncrypt;
	private int mCarLossSize;
	private ScrollView mScrollView;
	private ScrollListView mLvPrint;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_certainprint);
		initView();
		initData();
	}
	
	private void initView() {
		mTopTitle = (TextView) findViewById(R.id.top_title);
		mScrollView = (ScrollView) findViewById(R.id.certainprint_scroll_activity);
		mLvPrint = (ScrollListView) findViewById(R.id.certainprint_list_certainprint);
		mTopTitle.setText("定损单");
	}

	private void initData() {
		mReportNo = getIntent().getStringExtra("registNo");
		mReportNoEncrypt = getIntent().getStringExtra("registNoEncrypt");
		// Falls back to 0 when the caller did not put the extra.
		mCarLossSize = getIntent().getIntExtra("carLossSize", 0);
		mCusselfApi = new CusselfApi(this);
		CertainPrintRequestVO dataVO = new CertainPrintRequestVO();
		dataVO.setCarLossSize(mCarLossSize);
		dataVO.setRegistNo(mReportNo);
		dataVO.setRegistNoEncrypt(mReportNoEncrypt);
		mCusselfApi.getCarLoss(dataVO, new RequestTaskListener() {

			@Override
			public void taskOnPreExecute() {

			}

			@Override
			public void taskOnPostSuccess(String data, String msg) {
				CertainPrintVO responseVO = new Gson().fromJson(data,
						CertainPrintVO.class);
				// A blank body parses to null and counts as no list.
				mPrints = responseVO == null ? null : responseVO.getCertainPrintList();
				// A null list and an empty list lead to the same "no assessment sheet" dialog.
				if (mPrints == null || mPrints.size() == 0) {
					ToastAndDialogUtil
							.showQuestionDialog(CertainPrintActivity.this,
									"提示", "尊敬的客户，您好！没有查询到定损单，如有问题，请与查勘定损人员联系。", "确定", "取消",
									yesListener, noListener, null);
				} else {
					adapter = new CertainPrintAdapter(
							CertainPrintActivity.this, mPrints);
					mLvPrint.setAdapter(adapter);
					// The list sits inside a ScrollView. Clearing its focus and scrolling to (0,
					// 0) keeps the page at the top after the rows fill in.
					mLvPrint.setFocusable(false);
					mScrollView.smoothScrollTo(0, 0);
				}
			}

			@Override
			public void taskOnPostFail(String code, String message) {
				// Shows the server's failure message, and either button closes the screen.
				ToastAndDialogUtil.showQuestionDialog(CertainPrintActivity.this,
						"提示", message, "确定", "取消", yesListener, noListener,
						null);
			}

		});
	}
	/**
	 * Both listeners finish the activity, so the dialog never leaves the user on an empty sheet
	 * view.
	 */
	ToastAndDialogUtil.OnClickYesListener yesListener = new ToastAndDialogUtil.OnClickYesListener() {
		@Override
		public void onClickYes() {
			finish();
		}
	};

	ToastAndDialogUtil.OnClickNoListener noListener = new ToastAndDialogUtil.OnClickNoListener() {
		@Override
		public void onClickNo() {
			finish();
		}
	};
}
