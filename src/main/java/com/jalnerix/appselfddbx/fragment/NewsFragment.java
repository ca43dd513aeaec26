/*
 * Lists push messages for either system news or payment notices, chosen by the "flag" argument.
 * initData picks the push type and click handling, binds an adapter to a shared list, and fetches
 * page 1. A fetch replaces the list's contents in place. In payment mode, clicking an item asks
 * PayInfoApi for its payment details, and the callback opens PayInfoActivity with those details
 * and the clicked item's batch number.
 */
package com.jalnerix.appselfddbx.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalnerix.appselfddbx.activity.PayInfoActivity;
import com.jalnerix.appselfddbx.adapter.NewsListAdapter;
import com.jalnerix.appselfddbx.api.CusselfApi;
import com.jalnerix.appselfddbx.api.PayInfoApi;
import com.jalnerix.appselfddbx.base.BaseFragment;
import com.jalnerix.appselfddbx.bean.DeviceInfoCdVO;
import com.jalnerix.appselfddbx.bean.PayInfoQueryRespVO;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.http.RequestTaskListener;
import com.jalnerix.appselfddbx.utils.AppUtil;
import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;
import com.jalnerix.appselfddbx.vo.GetMessRespVO;
import com.jalnerix.appselfddbx.vo.GetMessVO;
import com.zenronix.myphone.R;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {
	public static final String FLAG_NEWS = "flag_news";
	public static final String FLAG_PAY = "flag_pay";
	private static final String TAG = "NewsFragment";
	/**
	 * System-news push types sent to a customer; the value is a comma-separated pair.
	 */
	private static final String TYPE_MSG_SYS = "5,11";
	private static final String TYPE_MSG_PAY = "16";
	private ListView mLvNews;
	private List<GetMessVO> mNewsList;
	private NewsListAdapter mAdapter;
	private CusselfApi mCusselfApi;
	private PayInfoApi mPayInfoApi;
	private TextView mTvEmpty;
	private String mFlag;
	private int pageIndex = 1;
	private String mUserNo;
	private String mType;
	/**
	 * Batch number of the most recently clicked payment item, which the PayInfoApi callback passes
	 * on.
	 */
	private String batchNo = "";
	private String mLoadingMsg = MSG_LOADING;
	private static final String MSG_LOADING = "正在获取消息列表,请稍候...";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no arguments mFlag stays null, and initData then takes the payment branch.
		Bundle bundle = getArguments();
		if (bundle != null) {
			mFlag = bundle.getString("flag");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_news, null);
		initView(view);
		initData();
		return view;
	}

	private void initView(View view) {
		mLvNews = (ListView) view.findViewById(R.id.frg_news_lv_news);
		mTvEmpty = (TextView) view.findViewById(R.id.frg_news_tv_empty);
	}

	private void initData() {
		if (AccountHelper.isCustNo()) {
			mUserNo = AccountHelper.getCustNo();
		} else {
			mUserNo = AppUtil.getIMEI(getActivity());
		}
		// Only the news flag disables item clicks; any other flag, including null, gets the
		// payment type, clicks and a PayInfoApi.
		if (FLAG_NEWS.equals(mFlag)) {
			mType = TYPE_MSG_SYS;
			mLvNews.setOnItemClickListener(null);
		} else {
			mType = TYPE_MSG_PAY;
			mLvNews.setOnItemClickListener(this);
			mPayInfoApi = new PayInfoApi(getActivity(),
					new PayInfoApi.ICallback() {
						@Override
						public void callback(PayInfoQueryRespVO payInfo) {
							Intent intent = new Intent(getActivity(),
									PayInfoActivity.class);
							intent.putExtra("payInfo", payInfo);
							intent.putExtra("batchNo", batchNo);
							intent.putExtra("flag", "pay");

							startActivity(intent);
						}
					});
		}
		// The adapter keeps this list object, so later updates must change it in place rather than
		// replace it.
		mNewsList = new ArrayList<>();
		mAdapter = new NewsListAdapter(getActivity(), mNewsList);
		mLvNews.setAdapter(mAdapter);
		mLvNews.setEmptyView(mTvEmpty);
		mCusselfApi = new CusselfApi(getActivity());
		getNews();
	}

	private void getNews() {
		// getRequestJson is evaluated before mLoadingMsg, so a loading message it sets takes
		// effect in this same call.
		mCusselfApi.getPushMsg(getRequestJson(),
				mLoadingMsg, new RequestTaskListener() {
					@Override
					public void taskOnPreExecute() {
					}

					@Override
					public void taskOnPostSuccess(String data, String msg) {
						Gson gson = new Gson();
						GetMessRespVO resultVOs = gson.fromJson(data, GetMessRespVO.class);
						mNewsList.clear();
						// The list is cleared before adding, so each fetch replaces what is shown
						// rather than appending to it.
						mNewsList.addAll(resultVOs.getGetMessVOList());
						mAdapter.notifyDataSetChanged();
						ToastAndDialogUtil.showOneToast(getActivity(), "加载成功",Toast.LENGTH_SHORT);
					}

					@Override
					public void taskOnPostFail(String code, String message) {
					}
				});
	}

	/**
	 * Customers are identified by customer number with the mode's type. Other users are identified
	 * by IMEI, using type "13" in news mode or the payment type with no loading message in payment
	 * mode. If a non-customer has neither flag, the user and type are left unset.
	 */
	private DeviceInfoCdVO getRequestJson() {
		DeviceInfoCdVO dataVO = new DeviceInfoCdVO();
		dataVO.setPageIndex(pageIndex + "");
		if (AccountHelper.isCustNo()) {
			dataVO.setUserNo(AccountHelper.getCustNo());
			dataVO.setPushType(mType);
		} else {
			if (FLAG_NEWS.equals(mFlag)) {
				dataVO.setUserNo(AppUtil.getIMEI(getActivity()));
				dataVO.setPushType("13");
				mLoadingMsg = MSG_LOADING;
			} else if (FLAG_PAY.equals(mFlag)) {
				dataVO.setUserNo(AppUtil.getIMEI(getActivity()));
				dataVO.setPushType(TYPE_MSG_PAY);
				mLoadingMsg = "";
			}
		}
		return dataVO;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		GetMessVO info = mNewsList.get(position);
		// The batch number is stored before requesting details so that the asynchronous callback
		// can attach it to the intent.
		batchNo = info.getBatchNo();
		mPayInfoApi.getPayInfo(info.getApplicationNo(), info.getPaymentNo(),
				info.getCheckNo());

}
}
