/*
 * Builds the user's "me" screen: the name and exit button come from the stored account, the policy
 * count from the local policy cache, and the customer level and the claim and message counts from
 * two asynchronous server calls. initData sets things up in order: it creates the API and DAO,
 * fills the name, requests the level, reads the cached policy info into mCustInfo, and then
 * requests the counts. The counts request is built from that cached policy info, so the cache must
 * be read first. Clicks on the menu rows open other screens, pages or a WeChat share. compareTime
 * and updatePolicys use the same cached info to offer and run a refresh of expired policies.
 */
package com.jalnerix.appselfddbx.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnerix.appselfddbx.activity.IntegralContents;
import com.jalnerix.appselfddbx.activity.LoginActivity;
import com.jalnerix.appselfddbx.activity.MyInfoActivity;
import com.jalnerix.appselfddbx.activity.MyMembershipCardActivity;
import com.jalnerix.appselfddbx.activity.MyMsgActivity;
import com.jalnerix.appselfddbx.activity.ShowWebActivity;
import com.jalnerix.appselfddbx.api.CusselfApi;
import com.jalnerix.appselfddbx.app.Constant;
import com.jalnerix.appselfddbx.base.BaseFragment;
import com.jalnerix.appselfddbx.bean.ClaimStatusRequestVO;
import com.jalnerix.appselfddbx.bean.CustInfoVO;
import com.jalnerix.appselfddbx.bean.CustVO;
import com.jalnerix.appselfddbx.bean.StatusSearchVO;
import com.jalnerix.appselfddbx.db.PolicyDao;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.helper.PolicyHelper;
import com.jalnerix.appselfddbx.helper.ShareHelper;
import com.jalnerix.appselfddbx.helper.UIHelper;
import com.jalnerix.appselfddbx.http.RequestTaskListener;
import com.jalnerix.appselfddbx.utils.AppUtil;
import com.jalnerix.appselfddbx.utils.CusSelfLog;
import com.jalnerix.appselfddbx.utils.DateUtils;
import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;
import com.jalnerix.appselfddbx.view.CircleImageView;
import com.zenronix.myphone.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MeFragment extends BaseFragment implements View.OnClickListener {

	private static final String TAG = "MeFragment";
	private LinearLayout mLinearPolicy, mLinearClaim, mLinearNews, mLinearInfo,
			mLinearIntegral, mLinearGift, mLinearMember, mLinearServiceCar;
	private LinearLayout mLinearShare;
	private CircleImageView mPhoto;
	private TextView mTvName, mTvLevel, mTvPolicySize, mTvClaimSize,
			mTvNewsSize;
	private Button mBtnExit;
	private CusselfApi mCusselfApi;
	/**
	 * Cached policy info that showPolicyCount sets; getRequestVO and compareTime read it, and it
	 * is null when nothing is cached.
	 */
	private CustInfoVO mCustInfo;
	private PolicyDao mPolicyDao;
	/**
	 * Row of star icons filled by getCustLevel; it is hidden again on logout.
	 */
	private LinearLayout mLinearStar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_me, container, false);
		initView(view);
		initData();
		return view;
	}

	/**
	 * Looks up every view, fixes the header height on newer platforms, and then wires clicks
	 * through initEvent.
	 */
	@SuppressLint("CutPasteId") private void initView(View view) {
		// On these versions the header tile is forced to 175dp, converted to pixels by dip2px.
		if (KITKAT_OR_LATER) {
		RelativeLayout tileMe = (RelativeLayout) view
				.findViewById(R.id.tile_me_rl);
		int height = dip2px(this, 175f);
		// The cast requires the tile's parent to be a LinearLayout.
		android.widget.LinearLayout.LayoutParams linearParams = (android.widget.LinearLayout.LayoutParams) tileMe
				.getLayoutParams();
		linearParams.height = height;
		tileMe.setLayoutParams(linearParams);
		}
		mTvName = (TextView) view.findViewById(R.id.frg_me_tv_name);
		mTvLevel = (TextView) view.findViewById(R.id.frg_me_tv_level);
		mTvPolicySize = (TextView) view.findViewById(R.id.frg_me_tv_policy);
		mTvClaimSize = (TextView) view.findViewById(R.id.frg_me_tv_claim);
		mTvNewsSize = (TextView) view.findViewById(R.id.frg_me_tv_news);
		mPhoto = (CircleImageView) view.findViewById(R.id.frg_me_img_photo);
		mPhoto.setBorderColor(getResources().getColor(R.color.border));
		mLinearPolicy = (LinearLayout) view.findViewById(R.id.frg_me_ll_policy);
		mLinearClaim = (LinearLayout) view.findViewById(R.id.frg_me_ll_claim);
		mLinearNews = (LinearLayout) view.findViewById(R.id.frg_me_ll_news);
		mLinearInfo = (LinearLayout) view.findViewById(R.id.frg_me_ll_info);
		mLinearIntegral = (LinearLayout) view.findViewById(R.id.frg_me_ll_integral);
		mLinearGift = (LinearLayout) view.findViewById(R.id.frg_me_ll_gift);
		mLinearShare = (LinearLayout) view.findViewById(R.id.frg_me_ll_share);
		mLinearMember = (LinearLayout) view.findViewById(R.id.frg_me_ll_member);
		mLinearServiceCar = (LinearLayout) view.findViewById(R.id.frg_me_ll_service_card);
		mBtnExit = (Button) view.findViewById(R.id.frg_me_btn_exit);
		mLinearStar = (LinearLayout) view.findViewById(R.id.star_linear);
		initEvent();
	}

	/**
	 * mCusselfApi must exist before getCustLevel and getCountCaseMess run, because both call
	 * through it.
	 */
	private void initData() {
		mCusselfApi = new CusselfApi(getActivity());
		mPolicyDao = new PolicyDao(getActivity());
		initUserInfo();
		getCustLevel();
		// Reading the cache here fills mCustInfo, which the next call needs to build its request.
		showPolicyCount();
		getCountCaseMess();

	}
	/**
	 * Resets the screen after a login change: it refreshes the name and exit button, clears the
	 * level text, sets all three counters to "0" and saves an empty level.
	 */
	public void changeLogin() {
		initUserInfo();
		mTvLevel.setText("");
		mTvPolicySize.setText("0");
		mTvClaimSize.setText("0");
		mTvNewsSize.setText("0");
		AccountHelper.saveCustLevel("");
	}

	/**
	 * With no stored customer name, the exit button is hidden and the fixed visitor label is
	 * shown; otherwise the button shows and the name is displayed.
	 */
	private void initUserInfo() {
		if (TextUtils.isEmpty(AccountHelper.getCustName())) {
			mBtnExit.setVisibility(View.GONE);
		} else {
			mBtnExit.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(AccountHelper.getCustName())) {
			mTvName.setText("游客");
		} else {
			mTvName.setText(AccountHelper.getCustName());
		}
	}

	/**
	 * Reloads mCustInfo from the cache and shows the total policy count; with no cache the count
	 * shows "0".
	 */
	public void showPolicyCount() {
		mCustInfo = null;
		mCustInfo = PolicyHelper.getCachePolicy(getActivity());
		if (mCustInfo != null) {
			int insuranceSize = 0;
			int noInsuranceSize = 0;
			if (mCustInfo.getCustList() != null) {
				insuranceSize = mCustInfo.getCustList().size();
			}
			if (mCustInfo.getNoInsuranceList() != null) {
				noInsuranceSize = mCustInfo.getNoInsuranceList().size();
			}
			// The total adds insured and uninsured entries, and a null list counts as 0; for
			// example 2 insured plus 1 uninsured shows "3".
			mTvPolicySize.setText((insuranceSize + noInsuranceSize) + "");
		} else {
			mTvPolicySize.setText("0");
		}
	}
	/**
	 * Users without a customer number just get an empty level; otherwise the level is fetched, and
	 * a failed request leaves the screen unchanged.
	 */
	public void getCustLevel() {
		if (!AccountHelper.isCustNo()) {
			mTvLevel.setText("");
		} else {
			mCusselfApi.getCustLevel(new RequestTaskListener() {

				@Override
				public void taskOnPreExecute() {
				}

				@Override
				public void taskOnPostSuccess(String data, String msg) {
					try {
						JSONObject json = new JSONObject(data);
						String custLevel = json.getString("clsLevel");
						// The level name is shown before the number is parsed, so a bad clsLevel
						// still leaves the name visible; the catch below swallows the error.
						mTvLevel.setText(json.getString("levelName"));
						
						// The level sets how many of five stars are bright; for example "3" gives
						// 3 bright stars followed by 2 gray ones.
						int cl=Integer.parseInt(custLevel);
						mLinearStar.setVisibility(View.VISIBLE);
						// Old stars are cleared first so that repeated calls do not pile up more
						// icons.
						mLinearStar.removeAllViews();
						for (int i = 0; i < cl; i++) {
							ImageView iv=new ImageView(getActivity());
							RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(BaseFragment.dip2px(MeFragment.this, 12), BaseFragment.dip2px(MeFragment.this, 12));
							lp.leftMargin=BaseFragment.dip2px(MeFragment.this, 2);
							iv.setLayoutParams(lp);
							iv.setImageResource(R.mipmap.bright_star);
							mLinearStar.addView(iv);
						}
						// When the level is above 5, 5-cl is negative and no gray stars are added.
						for (int i = 0; i < 5-cl; i++) {
							ImageView iv=new ImageView(getActivity());
							RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(BaseFragment.dip2px(MeFragment.this, 12), BaseFragment.dip2px(MeFragment.this, 12));
							lp.leftMargin=BaseFragment.dip2px(MeFragment.this, 2);
							iv.setLayoutParams(lp);
							iv.setImageResource(R.mipmap.gray_star);
							mLinearStar.addView(iv);
						}
						// The level and level name are saved only after the stars are drawn, so
						// they are skipped if parsing throws.
						AccountHelper.saveCustLevel(custLevel);
						AccountHelper.saveLevelName(json.getString("levelName"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void taskOnPostFail(String code, String message) {
				}
			});
		}
	}

	private void initEvent() {
		mLinearPolicy.setOnClickListener(this);
		mLinearClaim.setOnClickListener(this);
		mLinearNews.setOnClickListener(this);
		mLinearInfo.setOnClickListener(this);
		mLinearIntegral.setOnClickListener(this);
		mLinearGift.setOnClickListener(this);
		mLinearMember.setOnClickListener(this);
		mLinearServiceCar.setOnClickListener(this);
		mLinearShare.setOnClickListener(this);
		mBtnExit.setOnClickListener(this);

	}

	/**
	 * Sends each row click to its destination; unknown ids are ignored.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.frg_me_ll_policy:
			UIHelper.startToPolicy(getActivity());
			break;
		case R.id.frg_me_ll_claim:
			UIHelper.startToClaim(getActivity());
			break;
		case R.id.frg_me_ll_news:
			intent = new Intent(getActivity(), MyMsgActivity.class);
			startActivity(intent);
			break;
		case R.id.frg_me_ll_info:
			// Users without a customer name are sent to the login screen instead of their profile.
			if (AccountHelper.isCustName()) {
				intent = new Intent(getActivity(), MyInfoActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
			
			break;
		case R.id.frg_me_ll_integral:
			intent = new Intent(getActivity(), IntegralContents.class);
			intent.putExtra("flag", 0);
			// The customer number is added only when one exists; the mobile number is sent as
			// "code" together with the device IMEI.
			if (AccountHelper.isCustNo()) {
				intent.putExtra("custNo", AccountHelper.getCustNo());
			}
			intent.putExtra("code", AccountHelper.getCustMobile());
			intent.putExtra("imei", AppUtil.getIMEI(getActivity()));
			startActivity(intent);
			break;
		case R.id.frg_me_ll_gift:
			intent = new Intent(getActivity(), ShowWebActivity.class);
			// The device parameter is URL-encoded so that its characters cannot break the query
			// string appended to the base web URL.
			intent.putExtra(
					"url",
					Constant.getBaseWebUrl()
							+ "PID=mygift&deviceInfo="
							+ Uri.encode(AccountHelper.getWebParameter(getActivity())));
			startActivity(intent);
			break;
		case R.id.frg_me_ll_service_card:
			UIHelper.startMyServiceCard(getActivity());
			break;
		case R.id.frg_me_ll_member:
			intent = new Intent(getActivity(), MyMembershipCardActivity.class);
			startActivity(intent);
			break;
		case R.id.frg_me_ll_share:
			ShareHelper.shareWX(getActivity());
			break;
		case R.id.frg_me_btn_exit:
			UIHelper.exitLogin(getActivity());
			// The star row is hidden here because exitLogin does not touch this fragment's views.
			mLinearStar.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the claim-status request from the cached insured list, with one search entry per
	 * policy; it returns null when there is no cache or no insured list.
	 */
	private ClaimStatusRequestVO getRequestVO() {
		ClaimStatusRequestVO dataVO = new ClaimStatusRequestVO();
		if (mCustInfo == null) {
			dataVO = null;
		} else if (mCustInfo.getCustList() == null) {
			dataVO = null;
		} else {
			dataVO.setCustNo(AccountHelper.getCustNo());
			dataVO.setPolicyNum(mCustInfo.getCustList().size());
			List<StatusSearchVO> list = new ArrayList<StatusSearchVO>();
			for (int i = 0; i < mCustInfo.getCustList().size(); i++) {
				StatusSearchVO statusSearchVO = new StatusSearchVO();
				// Every entry carries the same end-case flag "2" along with the policy's plain and
				// encrypted numbers.
				statusSearchVO.setIsEndCase("2");
				statusSearchVO
						.setPolicyNo(mCustInfo.getCustList().get(i).getPolicyNo());
				statusSearchVO.setPolicyNoEncrypt(mCustInfo.getCustList().get(i)
						.getPolicyNoEncrypt());
				list.add(statusSearchVO);
			}
			dataVO.setStatusSearchList(list);
		}
		return dataVO;

	}
	/**
	 * Without a customer number both counters show "0" and no request is sent; otherwise the
	 * counts are requested using getRequestVO.
	 */
	public void getCountCaseMess() {
		if (!AccountHelper.isCustNo()) {
			mTvClaimSize.setText("0");
			mTvNewsSize.setText("0");
		} else {
			mCusselfApi.getCountCaseMess(getRequestVO(),
					new RequestTaskListener() {

						@Override
						public void taskOnPreExecute() {
						}

						@Override
						public void taskOnPostSuccess(String data, String msg) {
							try {
								JSONObject object = new JSONObject(data);
								String countCase = object.getString("countCase");
								String countMess = object.getString("countMess");
								// Empty values from the server are shown as "0"; a missing key
								// throws JSONException, and the previous text stays.
								mTvClaimSize.setText(TextUtils
										.isEmpty(countCase) ? "0" : countCase);
								mTvNewsSize.setText(TextUtils
										.isEmpty(countMess) ? "0" : countMess);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void taskOnPostFail(String code, String message) {
						}
					});
		}
	}

	/**
	 * Decides whether every cached insured policy has expired, and if so asks the user to refresh
	 * them.
	 */
	public void compareTime() {

		boolean isOverdue = true;
		if (mCustInfo == null) {
			return;
		}
		if (mCustInfo.getCustList() == null) {
			return;
		}
		// The flag stays true unless some policy's end date lies after the current time, which
		// makes Date.compareTo return -1.
		for (CustVO custVO : mCustInfo.getCustList()) {
			Date now = new Date();
			int compareInt = now.compareTo(DateUtils.parseDateVO(custVO
					.getEndDate()));
			if (compareInt == -1) {
				isOverdue = false;
				break;
			}
		}
		if (isOverdue) {
			// An empty list leaves isOverdue true because the loop never runs, so this size check
			// stops the dialog from appearing for zero policies.
			if (mCustInfo != null && mCustInfo.getCustList().size() != 0) {
				ToastAndDialogUtil.showQuestionDialog(getActivity(), "提示",
						"您的保单已过期，请点击确认按钮刷新保单信息.", "确定", "取消", yesUpdateListener,
						null, null);
			}
		}

	}
	/**
	 * Confirming the expiry dialog triggers updatePolicys.
	 */
	ToastAndDialogUtil.OnClickYesListener yesUpdateListener = new ToastAndDialogUtil.OnClickYesListener() {

		@Override
		public void onClickYes() {
			updatePolicys();
		}
	};

	/**
	 * Only users with a customer number refetch their policies, and a progress message is shown
	 * meanwhile; a failed request is ignored.
	 */
	public void updatePolicys() {
		if (AccountHelper.isCustNo()) {
			mCusselfApi.getCustPolicy(new RequestTaskListener() {

				@Override
				public void taskOnPreExecute() {
				}

				@Override
				public void taskOnPostSuccess(String data, String msg) {
					// The response is stored in the cache first, so that showPolicyCount reads the
					// new data back into mCustInfo and the counter.
					PolicyHelper.insertPolicy(getActivity(), data);
					showPolicyCount();
					CusSelfLog.i(TAG, "更新保单信息成功");
				}

				@Override
				public void taskOnPostFail(String code, String message) {
				}
			}, "正在更新保单，请稍候...");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
