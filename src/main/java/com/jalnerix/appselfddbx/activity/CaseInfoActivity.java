/*
 * Shows the details of one claim case. initData takes the AccidentVO and company code from the
 * launching intent and asks CusselfApi.getReportInfo for the case, and the success callback parses
 * the JSON into ClaimInquiryResponseVO and fills the TextViews. The parsed mResponseVO is shared
 * with onClick: the header button opens CertainPrintActivity only once a response carrying a
 * report number has arrived. A clickable phrase in the remark line opens ClaimMaterialsAdded with
 * the same accident and company code. Both the not-found dialog and the failure dialog finish the
 * activity on either button.
 */
package com.jalnerix.appselfddbx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnerix.appselfddbx.api.CusselfApi;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.AccidentVO;
import com.jalnerix.appselfddbx.bean.ClaimInquiryResponseVO;
import com.jalnerix.appselfddbx.bean.RptRequestVO;
import com.jalnerix.appselfddbx.http.RequestTaskListener;
import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;
import com.zenronix.myphone.R;

import java.util.List;

/**
 * 案件详情
 */
public class CaseInfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Comes from the "accidentVO" intent extra and is read again by the remark link and the header
	 * button.
	 */
	private AccidentVO mAccidentVO;
	private CusselfApi mCusselfApi;
	private ClaimInquiryResponseVO mResponseVO;
	/**
	 * Read from the "comCde" extra and passed on under the same key when opening the materials
	 * screen.
	 */
	private String mComCode;

	/**
	 * 定损单
	 */
	private TextView mTopAssesse;

	/**
	 * 报案号
	 */
	private TextView mTvReportNo;
	/**
	 * 结案状态
	 */
	private TextView mTvCertifyStatus;
	/**
	 * 事故描述
	 */
	private TextView mTvDescription;
	/**
	 * 车辆定损费
	 */
	private TextView mTvCarLoss;
	/**
	 * 物损费
	 */
	private TextView mTvPropertyLoss;
	/**
	 * 人伤费
	 */
	private TextView mTvPersonFeeLoss;
	/**
	 * 总实际赔款
	 */
	private TextView mTvSumDutyPaid;
	/**
	 * 总非实际赔款
	 */
	private TextView mTvSumNoDutyFee;
	/**
	 * 总赔款
	 */
	private TextView mTvSumPaid;
	/**
	 * 单证状态
	 */
	private TextView mTvDocument;
	/**
	 * 索赔资料
	 */
	private TextView mTvRemark;

	/**
	 * initView must run before initData, because the request callback writes into the TextViews
	 * that initView looks up.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_case);
		initView();
		initData();
	}

	/**
	 * 页面初始化
	 */
	private void initView() {
		mTopTitle = (TextView) findViewById(R.id.top_title);
		mTopTitle.setText("基本信息");
		mTopAssesse = (TextView) findViewById(R.id.top_info_assesse);
		mTopAssesse.setVisibility(View.VISIBLE);
		mTopAssesse.setOnClickListener(this);
		mTvReportNo = (TextView) findViewById(R.id.case_info_text_registNo);
		mTvCertifyStatus = (TextView) findViewById(R.id.case_info_text_certifyStatus);
		mTvDescription = (TextView) findViewById(R.id.case_info_text_description);
		mTvCarLoss = (TextView) findViewById(R.id.case_info_text_carLoss);
		mTvPropertyLoss = (TextView) findViewById(R.id.case_info_text_propertyLoss);
		mTvPersonFeeLoss = (TextView) findViewById(R.id.case_info_text_personFeeLoss);
		mTvSumDutyPaid = (TextView) findViewById(R.id.case_info_text_sumDutyPaid);
		mTvSumNoDutyFee = (TextView) findViewById(R.id.case_info_text_sumNoDutyFee);
		mTvSumPaid = (TextView) findViewById(R.id.case_info_text_sumPaid);
		mTvDocument = (TextView) findViewById(R.id.case_info_text_document);
		mTvRemark = (TextView) findViewById(R.id.case_info_text_remark);
		initRemarkView();
	}

	/**
	 * 初始化索赔材料一栏的文字内容
	 */
	private void initRemarkView() {
		// The span runs from length-5 to length-1, so it covers the four characters "补传单证" and
		// leaves the final period out. If the sentence changes, these offsets must change with it.
		SpannableString spannableString = new SpannableString("如要补充上传索赔材料，请补传单证.");
		spannableString.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				// 跳转到索赔材料补传
				Intent intent = new Intent(CaseInfoActivity.this, ClaimMaterialsAdded.class);
				intent.putExtra("accident", mAccidentVO);
				intent.putExtra("comCde", mComCode);
				startActivity(intent);
			}
		}, spannableString.length() - 5, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTvRemark.setText(spannableString);
		// Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, and the
		// link would do nothing.
		mTvRemark.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * 从接口获取数据
	 */
	private void initData() {
		mAccidentVO = new AccidentVO();
		// The caller must supply this extra, since its report number and encrypted number are read
		// from it right away for the request.
		mAccidentVO = (AccidentVO) getIntent().getSerializableExtra("accidentVO");
		mComCode = getIntent().getStringExtra("comCde");
		mCusselfApi = new CusselfApi(this);
		RptRequestVO dataVO = new RptRequestVO();
		dataVO.setFlag(2);
		dataVO.setRegistNo(mAccidentVO.getRegistNo());
		dataVO.setRegistNoEncrypt(mAccidentVO.getRegistNoEncrypt());
		mCusselfApi.getReportInfo(dataVO, new RequestTaskListener() {

			@Override
			public void taskOnPreExecute() {
			}

			@Override
			public void taskOnPostSuccess(String data, String msg) {
				// Gson yields null for an empty body, and in that case nothing is shown. A
				// response whose report number is empty counts as "case not found".
				mResponseVO = new Gson().fromJson(data, ClaimInquiryResponseVO.class);
				if (mResponseVO != null) {
					if (TextUtils.isEmpty(mResponseVO.getRegistNo())) {
						ToastAndDialogUtil.showQuestionDialog(CaseInfoActivity.this, "提示",
								"尊敬的客户，您好！没有查询到案件信息，请重试或者拨打400-000-0000咨询。", "确定", "取消", yesListener, noListener,
								null);
					} else {
						mTvReportNo.setText(mResponseVO.getRegistNo());
						mTvCertifyStatus.setText(getStatus(mResponseVO.getCertifyStatus(), 0));
						mTvDescription.setText(getDescription(mResponseVO.getDescription()));
						mTvCarLoss.setText(mResponseVO.getCarLoss() < 0.0 ? "未定损" : String.valueOf(mResponseVO
								.getCarLoss()));
						mTvPropertyLoss.setText(mResponseVO.getPropertyLoss() < 0.0 ? "未定损" : String.valueOf(mResponseVO
								.getPropertyLoss()));
						mTvPersonFeeLoss.setText(mResponseVO.getPersonFeeLoss() < 0.0 ? "未定损" : String.valueOf(mResponseVO
								.getPersonFeeLoss()));
						mTvSumDutyPaid.setText(String.valueOf(mResponseVO.getSumDutyPaid()));
						mTvSumNoDutyFee.setText(String.valueOf(mResponseVO.getSumNoDutyFee()));
						mTvSumPaid.setText(String.valueOf(mResponseVO.getSumPaid()));
						// The same certifyStatus feeds two fields: flag 0 gives the settlement
						// text above and flag 1 gives the document text here.
						mTvDocument.setText(getStatus(mResponseVO.getCertifyStatus(), 1));
					}
				}
			}

			@Override
			public void taskOnPostFail(String code, String message) {
				ToastAndDialogUtil.showQuestionDialog(CaseInfoActivity.this, "提示", message, "确定", "取消", yesListener,
						noListener, null);
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.top_info_assesse:
			// Until a successful lookup has set mResponseVO with a report number, tapping the
			// header button does nothing.
			if (mResponseVO != null && !TextUtils.isEmpty(mResponseVO.getRegistNo())) {
				Intent intent = new Intent(CaseInfoActivity.this, CertainPrintActivity.class);
				intent.putExtra("registNo", mResponseVO.getRegistNo());
				intent.putExtra("carLossSize", mResponseVO.getCarLossSize());
				intent.putExtra("registNoEncrypt", mAccidentVO.getRegistNoEncrypt());
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * 索赔状态
	 */
	public String getStatus(String certifyStatus, int flag) {
		// With flag 0, the codes "01", "02", "09" and "10" map to settled and anything else, null
		// included, maps to unsettled. Any other flag maps "07" and "08" to the two material
		// states and everything else to "". For example, "08" gives "未结案" with flag 0 and
		// "索赔材料已提交" with flag 1.
		if (flag == 0) {
			if (("01".equals(certifyStatus)) || ("02".equals(certifyStatus)) || ("09".equals(certifyStatus))
					|| ("10".equals(certifyStatus))) {
				return "已结案";
			} else {
				return "未结案";
			}
		} else {
			if ("07".equals(certifyStatus)) {
				return "索赔材料未提交";
			} else if ("08".equals(certifyStatus)) {
				return "索赔材料已提交";
			} else {
				return "";
			}
		}
	}

	/**
	 * 事故描述
	 */
	public String getDescription(List<String> list) {
		// Prefixes two spaces and joins the items with no separator, so ["a","b"] becomes "  ab"
		// and a null list gives just "  ".
		StringBuilder description = new StringBuilder();
		description.append("  ");
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				description.append(list.get(i));
			}
		}
		return description.toString();
	}

	/**
	 * Both dialog buttons close the screen, so after a failed or empty lookup the user always
	 * returns to the previous screen.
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
