/*
 * Home screen fragment that shows the user's area, a login button or message icon, an ad slider, a
 * notice marquee, a six-item circle menu and a hot-product list, and routes taps to other
 * activities or web pages. onCreateView binds the views and listeners, then initData starts three
 * server requests through one CusselfApi: banner and marquee, policy, and products. Each success
 * callback fills list fields that the click handlers later index. changeLogin, changeExit and
 * changeArea let the host refresh the screen after account or area changes, and the lifecycle
 * overrides start and pause the slider's image cycle.
 */
package com.jalnerix.appselfddbx.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnerix.appselfddbx.activity.AboutActivity;
import com.jalnerix.appselfddbx.activity.LoginActivity;
import com.jalnerix.appselfddbx.activity.ManagerActivity;
import com.jalnerix.appselfddbx.activity.ManagerLoginActivity;
import com.jalnerix.appselfddbx.activity.MyMsgActivity;
import com.jalnerix.appselfddbx.activity.ShowWebActivity;
import com.jalnerix.appselfddbx.adapter.ProductsAdapter;
import com.jalnerix.appselfddbx.api.AreaApi;
import com.jalnerix.appselfddbx.api.CusselfApi;
import com.jalnerix.appselfddbx.app.Constant;
import com.jalnerix.appselfddbx.base.BaseFragment;
import com.jalnerix.appselfddbx.bean.CarProductUrlRespVO;
import com.jalnerix.appselfddbx.bean.CarProductUrlVO;
import com.jalnerix.appselfddbx.bean.CustInfoVO;
import com.jalnerix.appselfddbx.bean.CustVO;
import com.jalnerix.appselfddbx.bean.InsuranceProductsRespVO;
import com.jalnerix.appselfddbx.bean.InsuranceProductsVO;
import com.jalnerix.appselfddbx.bean.PaoBodyVO;
import com.jalnerix.appselfddbx.bean.PaoVO;
import com.jalnerix.appselfddbx.bean.PolicyInfoVO;
import com.jalnerix.appselfddbx.db.PolicyDao;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.helper.ImageLoadHelper;
import com.jalnerix.appselfddbx.helper.PolicyHelper;
import com.jalnerix.appselfddbx.helper.UIHelper;
import com.jalnerix.appselfddbx.http.RequestTaskListener;
import com.jalnerix.appselfddbx.utils.CusSelfLog;
import com.jalnerix.appselfddbx.utils.DateUtils;
import com.jalnerix.appselfddbx.view.CircleMenuView_v1;
import com.jalnerix.appselfddbx.view.CustomScrollView;
import com.jalnerix.appselfddbx.view.MarqueeView;
import com.jalnerix.appselfddbx.view.ScrollListView;
import com.jalnerix.appselfddbx.view.SliderShowView;
import com.zenronix.myphone.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 首页
 * 
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, CircleMenuView_v1.OnMenuItemClickListener,
		AdapterView.OnItemClickListener, View.OnLongClickListener {
	private final static String TAG = "HomeFragment";
	/**
	 * Request code for the ManagerActivity launch; onActivityResult matches it to decide whether
	 * to reload products.
	 */
	public static int REQUEST_FIND_MANAGER = 1125;

	private TextView mTvArea;// 区域
	private TextView mBtnLogin;// 登录
	private ImageView mImgMsg;// 消息
	private SliderShowView mSlider_ad;// 广告图片
	private CircleMenuView_v1 mCircleMenu;// 菜单按钮
	private ScrollListView mLvProduct;// 热销产品
	private LinearLayout mLinearManager;// 保险管家
	private LinearLayout mLinearClaim;// 报案理赔
	private LinearLayout mLinearShare;// 微信分享
	private LinearLayout mLlIntroduct;// 公司简介
	private CustomScrollView mScrollView;
	
	private MarqueeView mMarqueeView;// 跑灯
	private FrameLayout mFrameNotice;// 公告
	private ImageView mIvNoticeBg;
	private TextView mTvNotice;
	private View mMarginView;// 空白处
	
	/**
	 * Policies parsed from the cached or fetched policy JSON; getLatestComCode sorts this list in
	 * place.
	 */
	private List<CustVO> mInsuranceList;
	private List<PolicyInfoVO> mNoInsuranceList;// 已失效保单
	private CustInfoVO mCustInfo;
	
	private List<PaoVO> mPaoVOs;// 跑马灯
	private List<PaoBodyVO> mPaoBodyVOs;// 公告条
	/**
	 * Ads behind the slider, filled by getBannerInfo; slider clicks index into it.
	 */
	private List<CarProductUrlVO> mAdUrlList;
	
	
	/**
	 * Policy JSON read from PolicyHelper's cache; when it is non-empty, the network request is
	 * skipped.
	 */
	private String mPolicyCache;
	private CusselfApi mCusselfApi;

	private List<InsuranceProductsVO> mProducts;
	private ProductsAdapter mProductAdapter;
	private PolicyDao mPolicyDao;
	
	/**
	 * Six icons for the circle menu, in the same order as the case numbers handled in itemClick.
	 */
	private int mIcons[] = { R.mipmap.ic_main_illegal, R.mipmap.ic_main_help, R.mipmap.ic_main_call,
			R.mipmap.ic_main_pay, R.mipmap.ic_main_check, R.mipmap.ic_main_xubao };
	private LinearLayout adContainer;
	/**
	 * Labels paired with mIcons by index; the array must keep the same length as mIcons.
	 */
	private String mLabels[] = { "", "", "", "", "", "" };
	
	
	SliderShowView.ISliderClick mSliderClick = new SliderShowView.ISliderClick() {
        @Override
        public void click(int position) {
            if (mAdUrlList == null || mAdUrlList.size()<0){
                return;
            }
            // Subtracts one from the slider's reported position, so position 1 opens the first ad
            // in mAdUrlList.
            String adUrl = mAdUrlList.get(position-1).getContentUrl();
            // The device parameter is appended only to a non-empty URL; an empty URL is still
            // passed to ShowWebActivity unchanged.
            if (!TextUtils.isEmpty(adUrl)){
                adUrl += "&deviceInfo=" + Uri.encode(AccountHelper.getWebParameter(getActivity()));
            }
            
            Intent intent = new Intent(getActivity(), ShowWebActivity.class);
            intent.putExtra("url", adUrl);
            startActivity(intent);
        }
    };
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frg_home, container, false);
		initView(v);
		initData();
		return v;
	}

	private void initView(View v) {
		mTvArea = (TextView) v.findViewById(R.id.frg_home_tv_area);
		mBtnLogin = (TextView) v.findViewById(R.id.frg_home_btn_login);
		mImgMsg = (ImageView) v.findViewById(R.id.frg_home_img_msg);
		mSlider_ad = (SliderShowView) v.findViewById(R.id.frg_home_slider_ad);
		mCircleMenu = (CircleMenuView_v1) v.findViewById(R.id.fg_home_circleMenuView);
		mScrollView = (CustomScrollView) v.findViewById(R.id.frg_home_scroll);
		mLvProduct = (ScrollListView) v.findViewById(R.id.frg_home_lv_re_product);
		mLinearManager = (LinearLayout) v.findViewById(R.id.frg_home_linear_find_manager);
		mLinearClaim = (LinearLayout) v.findViewById(R.id.frg_home_linear_claim);
		mFrameNotice = (FrameLayout) v.findViewById(R.id.frg_home_fl_notice);
		mIvNoticeBg = (ImageView) v.findViewById(R.id.frg_home_iv_notice_bg);
		mLinearShare = (LinearLayout) v.findViewById(R.id.frg_home_linear_weixin);
		
		mLlIntroduct = (LinearLayout) v.findViewById(R.id.frg_home_ll_introduct);
		mMarqueeView = (MarqueeView) v.findViewById(R.id.frg_home_marquee);
		mMarginView = v.findViewById(R.id.frg_home_view_margin);
		
		// On newer platform versions the top bar is given a fixed 65 dp height, converted to
		// pixels by dip2px.
		if (KITKAT_OR_LATER) {
			int height = dip2px(this, 65);
			adContainer = (LinearLayout) v.findViewById(R.id.frg_layout_top);
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) adContainer.getLayoutParams(); // 取顶部布局当前的布局参数
			linearParams.height = height;// 顶部布局的高强制设成65dp
			
			adContainer.setLayoutParams(linearParams); // 使设置好的布局参数应用到顶部布局
		}
		
		initEvent();
	}
	
	private void initEvent() {
		mBtnLogin.setOnClickListener(this);
		mImgMsg.setOnClickListener(this);
		mCircleMenu.setOnMenuItemClickListener(this);
		mLinearManager.setOnClickListener(this);
		mLinearClaim.setOnClickListener(this);
		mLinearShare.setOnClickListener(this);
		mLinearShare.setOnLongClickListener(this);
		// The slider gets the ISliderClick object defined above, not this fragment, so ad taps go
		// through mSliderClick.
		mSlider_ad.setOnClickListener(mSliderClick);
		mLvProduct.setOnItemClickListener(this);
		mLlIntroduct.setOnClickListener(this);
	}

	private void initData() {
		// Must be created before the fetch calls below, since all three requests use it.
		mCusselfApi = new CusselfApi(getActivity());
		mCircleMenu.setMenuItems(mIcons, mLabels);
		mLvProduct.setFocusable(false);
		mScrollView.scrollTo(0, -1);
		
		// Reads account state first; getCustPolicy and parsePolicy rely on the same AccountHelper
		// values.
		initUserInfo();
		getBannerInfo();
		getCustPolicy();
		getProducts();
	}

	/**
	 * Refreshes the header, policy and products after a login; changeExit skips the policy fetch.
	 */
	public void changeLogin() {
		initUserInfo();
		getCustPolicy();
		getProducts();/** 登陆获取产品列表*/
	}
	
	public void changeExit(){
		initUserInfo();
		getProducts();/** 退出后重新获取产品列表*/
	}

	/**
	 * 刷新区域显示
	 */
	public void changeArea(){
		mTvArea.setText(AccountHelper.getComName());
	}

	/**
	 * 初始化用户信息
	 */
	private void initUserInfo() {
		mTvArea.setText(AccountHelper.getComName());
		// A logged-in name shows the message icon and hides the login button; otherwise the
		// reverse.
		if (AccountHelper.isCustName()) {
			mBtnLogin.setVisibility(View.GONE);
			mImgMsg.setVisibility(View.VISIBLE);
		} else {
			mBtnLogin.setVisibility(View.VISIBLE);
			mImgMsg.setVisibility(View.GONE);
		}
	}
	

	/**
	 * getCustPolicy 获取客户保单
	 */
	private void getCustPolicy() {
		// Runs only for a user with a customer number; otherwise mCustInfo stays as it was,
		// possibly null.
		if (AccountHelper.isCustNo()) {
			// 优先使用本地缓存数据
			mPolicyCache =PolicyHelper.getCachePolicyStr(getActivity());
			if(!TextUtils.isEmpty(mPolicyCache)){
				parsePolicy(mPolicyCache);
			}else{
				mCusselfApi.getCustPolicy(new RequestTaskListener() {
					@Override
					public void taskOnPreExecute() {}
					
					@Override
					public void taskOnPostSuccess(String data, String msg) {
						// Stores the fresh JSON first so later calls can read it from the cache
						// without another request.
						PolicyHelper.insertPolicy(getActivity(), data);
						parsePolicy(data);
						CusSelfLog.i(TAG, "保存保单信息成功");
					}
					
					@Override
					public void taskOnPostFail(String code, String message) {}
				}, "正在获取保单信息，请稍候...");
			}
		}
	}
	
	/**
	 * Parses policy JSON into mCustInfo and its two lists, then, only when no area name is saved
	 * yet and at least one policy exists, updates the area with the newest policy's company code.
	 */
	private void parsePolicy(String data){
		mCustInfo = new Gson().fromJson(data, CustInfoVO.class);
		mInsuranceList = mCustInfo.getCustList();
		mNoInsuranceList = mCustInfo.getNoInsuranceList();
		
		if (TextUtils.isEmpty(AccountHelper.getComName())) {
			if (mInsuranceList != null && mInsuranceList.size() > 0) {
				String areaCode = getLatestComCode(mInsuranceList);
				AreaApi.updateArea(getActivity(), areaCode);
			}
		}else{
			CusSelfLog.i(TAG, "已经有所属地区");
		}
	}
	
	/**
	 * 按startDate升序排序，取startDate最晚的保单的区域代码
	 * @param list
	 * @return
	 */
	private String getLatestComCode(List<CustVO> list) {
		// Sorts by parsed startDate in ascending order, which reorders mInsuranceList itself; for
		// start dates A earlier than B the list becomes [A, B] and B's comCde is returned.
		Collections.sort(list, new Comparator<CustVO>() {
			@Override
			public int compare(CustVO lhs, CustVO rhs) {
				return DateUtils.parseDateVO(lhs.getStartDate()).compareTo(DateUtils.parseDateVO(rhs.getStartDate()));
			}
		});
		return list.get(list.size() - 1).getComCde();
	}

	@Override
	public void itemClick(View view, int pos) {
		// Positions 0 to 5 match the order of mIcons; any other position does nothing.
		switch (pos) {
		case 0:
			UIHelper.startToIllegal(getActivity());
			break;
		
		case 1:
			UIHelper.startToHelp(getActivity());
			break;
		case 2:
			UIHelper.startToReport(getActivity());
			break;
		case 3:
			UIHelper.startToPay(getActivity());
			break;
		case 4:
			UIHelper.startToSurvey(getActivity());
			break;
		case 5:
			UIHelper.startToXubao(getActivity());
			
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.frg_home_btn_login:
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
			break;
		case R.id.frg_home_img_msg:
			Intent i = new Intent(getActivity(), MyMsgActivity.class);
			startActivity(i);
			break;
		case R.id.frg_home_linear_find_manager:
			Intent manager = new Intent(getActivity(), ManagerActivity.class);
			// Passes the parsed customer info, which is still null if no policy has been parsed
			// yet.
			manager.putExtra("custInfo", mCustInfo);
			// Started for a result so an OK result can trigger a product reload in
			// onActivityResult.
			startActivityForResult(manager, REQUEST_FIND_MANAGER);
			break;
		case R.id.frg_home_linear_claim:
			UIHelper.startToClaim(getActivity());
			break;
		
		// A long press on this item opens ManagerLoginActivity instead.
		case R.id.frg_home_linear_weixin:
			Intent shareIntent = new Intent(getActivity(), AboutActivity.class);
			startActivity(shareIntent);
			break;
		case R.id.frg_home_ll_introduct:
			Intent introductIntent = new Intent(getActivity(), ShowWebActivity.class);
			introductIntent.putExtra("url", Constant.getIntroductUrl());
			startActivity(introductIntent);
			break;
		default:
			break;
		}

	}
	
	
	/**
	 * Fetches ad, marquee and notice data in one request, fills the slider, styles the notice bar
	 * from the first PaoBodyVO and shows or hides the marquee.
	 */
	private void getBannerInfo(){
		mCusselfApi.getAdUrl(new RequestTaskListener() {
			@Override
			public void taskOnPreExecute() {}

			@Override
			public void taskOnPostSuccess(String data, String msg) {
				CarProductUrlRespVO carProductUrlRespVO = new Gson().fromJson(data, CarProductUrlRespVO.class);
				//轮播广告
				List<String> imageList = new ArrayList<String>();
				/**广告链接地址*/
				mAdUrlList = carProductUrlRespVO.getCarProductUrlList();
				// A null ad list leaves imageList empty, and that empty list is still set on the
				// slider.
				if(mAdUrlList != null){
					for (CarProductUrlVO vo : mAdUrlList) {
                        imageList.add(vo.getImageUrl());
                    }
				}
				

				mSlider_ad.setImageList(imageList);
				
				//跑马灯
				mPaoVOs = carProductUrlRespVO.getActivityList();
				
				//跑马灯背景
                mPaoBodyVOs = carProductUrlRespVO.getPaoBodyList();
				if (mPaoBodyVOs != null && mPaoBodyVOs.size() > 0) {
					// Each color component string must parse as a decimal int; for example "255",
					// "0", "0" sets red marquee text.
					int r =Integer.parseInt(mPaoBodyVOs.get(0).getColorsR());
					int g =Integer.parseInt(mPaoBodyVOs.get(0).getColorsG());
					int b =Integer.parseInt(mPaoBodyVOs.get(0).getColorsB());
					mMarqueeView.setTextColor(Color.rgb(r, g, b));
					ImageLoadHelper.getInstance(getActivity()).loadNoticeImage(mPaoBodyVOs.get(0).getImageUrl(), mIvNoticeBg);
				}
				
				if (mPaoVOs != null && mPaoVOs.size() > 0) {
	                
					//添加个顺滑处理，添加两条
					if (mPaoVOs.size() == 1){
					    // Duplicates a single entry so the marquee has two lines; both positions 0
					    // and 1 then resolve to the same PaoVO in the click handler.
					    mPaoVOs.add(mPaoVOs.get(0));
					}
					mFrameNotice.setVisibility(View.VISIBLE);
					
					// The notice bar and the margin view are shown alternately, so exactly one of
					// them is visible after this callback.
					mMarginView.setVisibility(View.GONE);
					initMarquee(mPaoVOs);
				}else{
					mFrameNotice.setVisibility(View.GONE);
					mMarginView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void taskOnPostFail(String code, String message) {
				List<String> errorList = new ArrayList<String>();
				// On failure the slider gets a one-element list holding "init" instead of image
				// URLs.
				errorList.add("init");
				mSlider_ad.setImageList(errorList);
			}
		});
	}
	
	private void initMarquee(List<PaoVO> vos){
		List<String> info = new ArrayList<>();
		// Builds the display lines in list order so the marquee position matches the index into
		// mPaoVOs.
		for (int i = 0; i < vos.size(); i++) {
			info.add(vos.get(i).getWords());
		}
		mMarqueeView.startWithLine(info);
		mMarqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
			@Override
			public void onItemClick(int position, TextView textView) {
				// Reads the mPaoVOs field rather than the vos parameter; both are the same list
				// when called from getBannerInfo.
				String marqueeLoadUrl = mPaoVOs.get(position).getContentUrl(); 
				Intent intent = new Intent(getActivity(), ShowWebActivity.class);
				intent.putExtra("url", marqueeLoadUrl+"&deviceInfo=" + Uri.encode(AccountHelper.getWebParameter(getActivity())));
				startActivity(intent);
			}
		});
	}

	/**
	 * 获取产品
	 */
	private void getProducts() {
		CusSelfLog.i(TAG, "获取产品列表");
		mCusselfApi.getProducts(new RequestTaskListener() {
			@Override
			public void taskOnPreExecute() {}
			
			@Override
			public void taskOnPostSuccess(String data, String msg) {
				InsuranceProductsRespVO productsVO = new Gson().fromJson(data, InsuranceProductsRespVO.class);
				// A null response or list keeps the previous adapter and products in place.
				if (productsVO == null || productsVO.getInsuranceProductsList() == null) {
					return;
				}

				mProducts = productsVO.getInsuranceProductsList();
				// A new adapter is built on each load, so mProducts and the list rows always come
				// from the same list.
				mProductAdapter = new ProductsAdapter(getActivity(), mProducts);
				mLvProduct.setAdapter(mProductAdapter);
				mLvProduct.setFocusable(false);
				mScrollView.scrollTo(0, -1);
			}
			
			@Override
			public void taskOnPostFail(String code, String message) {
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), ShowWebActivity.class);
		// The position indexes mProducts directly, which matches because the adapter was built
		// from that list.
		intent.putExtra("url", mProducts.get(position).getContentUrl()+"&deviceInfo=" + Uri.encode(AccountHelper.getWebParameter(getActivity())));
		startActivity(intent);
	}
	
	
	@Override
	public boolean onLongClick(View v) {
		Intent shareIntent = new Intent(getActivity(), ManagerLoginActivity.class);
		startActivity(shareIntent);
		// Returning true consumes the long press, so the share item's onClick does not also fire.
		return true;
	}
	
	
	/**
	 * 点击公告
	 */
	private void clickMarqueeText() {
	    
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the manager screen reloads products; a cancel or other code
		// changes nothing.
		if (REQUEST_FIND_MANAGER == requestCode && Activity.RESULT_OK == resultCode) {
			getProducts();/** 获取保险管家获取产品列表*/
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The null check covers calls that arrive before initView has assigned the slider.
		if (mSlider_ad != null){
			if (!hidden){
				mSlider_ad.startImageCycle();
			}else{
				// Hiding the fragment pauses the slider and showing it resumes, matching onPause
				// and onResume below.
				mSlider_ad.pauseImageCycle();
			}
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (mSlider_ad != null){
			mSlider_ad.pauseImageCycle();
		}
	}
	

	@Override
	public void onResume() {
		super.onResume();
		if (mSlider_ad != null){
			mSlider_ad.startImageCycle();
		}
	}
}
