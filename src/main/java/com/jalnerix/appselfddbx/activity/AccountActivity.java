/*
 * Shows the customer's assets page: personal details, linked policies, points, and links to
 * service, news and complaints. onCreate binds the views and calls loadAccountInfo, which picks a
 * registered or guest path from AccountHelper and sends JsonRequestTask requests whose callback
 * objects receive the replies. handleCustInfoResponse and parseCustList turn a policy reply into
 * custInfo and save the raw JSON through PolicyDao. Opening the policy, gift or points section
 * first calls collapseAll, so the other two close, and onClick toggles them. hasRegistered, set in
 * loadAccountInfo, decides whether the points header opens the points list or the area-selection
 * prompt.
 */
package com.jalnerix.appselfddbx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalnerix.appselfddbx.adapter.PolicyListAdapter;
import com.jalnerix.appselfddbx.activity.guide.ComplaintActivity;
import com.jalnerix.appselfddbx.app.CusSelfApp;
import com.jalnerix.appselfddbx.db.PolicyDao;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.CustInfoRequestVO;
import com.jalnerix.appselfddbx.bean.CustInfoVO;
import com.jalnerix.appselfddbx.bean.CustVO;
import com.jalnerix.appselfddbx.bean.DateVO;
import com.jalnerix.appselfddbx.bean.HeadVO;
import com.jalnerix.appselfddbx.bean.IntegralTypeSearchResponseVO;
import com.jalnerix.appselfddbx.bean.IntegralTypeVO;
import com.jalnerix.appselfddbx.bean.JsonVO;
import com.jalnerix.appselfddbx.bean.KindVO;
import com.jalnerix.appselfddbx.bean.UpdateCustVO;
import com.jalnerix.appselfddbx.bean.UserInfoRequestVO;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.helper.SPreferencesHelp;
import com.jalnerix.appselfddbx.task.JsonRequestTask;
import com.jalnerix.appselfddbx.utils.CusSelfLog;
import com.jalnerix.appselfddbx.utils.DateUtils;
import com.jalnerix.appselfddbx.utils.SPUtils;
import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;
import com.jalnerix.appselfddbx.view.ScrollListView;
import com.zenronix.myphone.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的资产：个人信息，保单查询，积分查询/兑换，会员和资讯
 */
public class AccountActivity extends BaseActivity implements OnClickListener{
	/**
	 * Both lists are replaced by new empty lists each time loadIntegralTypes runs, before its
	 * request is sent, so earlier point types are dropped.
	 */
	List<IntegralTypeVO> integralTypes;
	List<IntegralTypeVO> integralTypeCache;
	
	LinearLayout policyContentLayout;
	LinearLayout integralContentLayout;
	
	/**
	 * Sent to CustomerInformation as the "integral" extra when the customer-info row is tapped.
	 */
	String integralValue;
	
	List<CustVO> custList;
	/**
	 * Created in loadAccountInfo; handleCustInfoResponse saves the raw policy JSON through it and
	 * logs what it reads back.
	 */
	PolicyDao queryStore;
	CusSelfApp cusSelfApp;
	IntegralTypeSearchResponseVO integralTypeResponse;
	PolicyListAdapter policyAdapter;
	ArrayAdapter<String> integralAdapter;
	/**
	 * Set from the launching intent's "custInfoVO" extra or rebuilt by parseCustList;
	 * checkPolicyExpiry walks its list.
	 */
	CustInfoVO custInfo;
	LinearLayout areaLinkLayout;
	private TextView titleText,complaintText,areaLinkText,linkText,policySizeText,currentIntegralText;
	TextView custNameText,integralText,integralSizeText;
	private ImageView levelImage,gifArrow,serviceArrow;
	ImageView policyArrow,integralArrow;
	private Button changeButton,exchangeButton;
	ScrollListView claimsList;
	ListView integralListView;
	private ScrollView scrollView;
	private LinearLayout emptyLayout,levelLayout,policyHeadLayout,linkLayout,customerInfoLayout,policyBtnLayout,gifBtnLayout,integralBtnLayout,serviceBtnLayout,newsBtnLayout,gifContentLayout,serviceContentLayout;
	
	/**
	 * custNo holds the saved customer number when registered and "0" otherwise, so guest requests
	 * built from it carry customer number 0.
	 */
	String custNo,imei;
	
	/**
	 * Each flag records whether its section is open, so the next tap on that header knows whether
	 * to close it or open it.
	 */
	boolean policyExpanded = false;
	private boolean gifExpanded = false;
	private boolean integralExpanded = false;
	private boolean newsExpanded = false;
	/**
	 * Starts true, so for a guest the first tap on the points header hides the area prompt rather
	 * than showing it; collapseAll never resets this flag.
	 */
	private boolean areaLinkExpanded = true;
	
	/**
	 * Sent to the complaint page as string-list extras under the same names.
	 */
	private ArrayList<String> policyNoList = new ArrayList<String>();
	private ArrayList<String> comCdeList = new ArrayList<String>();
	
	/**
	 * Filled from the "result" object of a policy reply; inside onActivityResult the parameter of
	 * the same name hides this field.
	 */
	String resultCode = "", resultMessage = "";
	/**
	 * Passed as the "level" extra to CustomerInformation.
	 */
	String custLevel = "";
	
	/**
	 * Read by onClick and showIntegralSection to choose between the points list and the area
	 * prompt; recomputed on every loadAccountInfo call.
	 */
	boolean hasRegistered = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);
		titleText = (TextView) findViewById(R.id.top_title);
		complaintText = (TextView) findViewById(R.id.top_complaint);
		custNameText = (TextView) findViewById(R.id.info_text_custName);
		integralText = (TextView) findViewById(R.id.info_text_integral);
		linkText = (TextView) findViewById(R.id.info_text_link);
		policySizeText = (TextView) findViewById(R.id.info_text_policy_size);
		integralSizeText = (TextView) findViewById(R.id.info_text_integral_size);
		levelImage  = (ImageView) findViewById(R.id.info_image_level);
		changeButton = (Button) findViewById(R.id.info_btn_change);
		scrollView = (ScrollView) findViewById(R.id.info_scrollview_activity);
		claimsList = (ScrollListView) findViewById(R.id.info_list_claims);
		emptyLayout = (LinearLayout) findViewById(R.id.info_linear_empty);
		levelLayout =  (LinearLayout) findViewById(R.id.info_linear_level);
		policyHeadLayout = (LinearLayout) findViewById(R.id.layout_item_policy_head);
		linkLayout = (LinearLayout) findViewById(R.id.info_linear_link);
		customerInfoLayout = (LinearLayout) findViewById(R.id.ll_customer_info);
		areaLinkLayout = (LinearLayout) findViewById(R.id.area_linear_link);
		areaLinkText = (TextView) findViewById(R.id.area_link);
		policyArrow = (ImageView) findViewById(R.id.account_image_arrow_policy);
		gifArrow = (ImageView) findViewById(R.id.account_image_arrow_gif);
		integralArrow = (ImageView) findViewById(R.id.account_image_arrow_integral);
		
		//添加服务在线和用户中心
		serviceArrow = (ImageView) findViewById(R.id.account_image_arrow_service);
		policyBtnLayout = (LinearLayout) findViewById(R.id.account_relative_btn_policy);
		gifBtnLayout = (LinearLayout) findViewById(R.id.account_relative_btn_gif);
		integralBtnLayout = (LinearLayout) findViewById(R.id.account_relative_btn_integral);
		serviceBtnLayout = (LinearLayout) findViewById(R.id.account_relative_btn_service);
		newsBtnLayout = (LinearLayout) findViewById(R.id.account_relative_btn_news);
		policyContentLayout = (LinearLayout) findViewById(R.id.account_linear_content_policy);
		gifContentLayout = (LinearLayout) findViewById(R.id.account_linear_content_gif);
		integralContentLayout = (LinearLayout) findViewById(R.id.account_linear_content_integral);
		serviceContentLayout = (LinearLayout) findViewById(R.id.account_linear_content_service);
		
		integralListView = (ListView) findViewById(R.id.integralListview);
		currentIntegralText = (TextView) findViewById(R.id.currentIntegral);
		exchangeButton = (Button) findViewById(R.id.exchange_btn);
		
		// Every section header and button routes to onClick, which switches on the view id.
		policyBtnLayout.setOnClickListener(this);
		
		//添加服务在线和资讯新闻
		gifBtnLayout.setOnClickListener(this);
		integralBtnLayout.setOnClickListener(this);
		
		serviceBtnLayout.setOnClickListener(this);
		newsBtnLayout.setOnClickListener(this);
		
		changeButton.setOnClickListener(this);
		titleText.setText("我的资产");
		// The empty layout is shown only while the policy list has no rows.
		claimsList.setEmptyView(emptyLayout);
		
		exchangeButton.setOnClickListener(this);
		customerInfoLayout.setOnClickListener(this);
		// The link prompt gets its tappable span before loadAccountInfo runs, on both paths; the
		// guest path sets it a second time.
		showLinkText();
		loadAccountInfo();
	}

	/**
	 * 加载个人信息
	 */
	private void loadAccountInfo() {
		// The saved area, not the registration, decides whether the integral section or the area
		// link is shown. The two can differ.
		hasRegistered = !TextUtils.isEmpty(AccountHelper.getComCode());
		// The device id is sent as the imei field in the guest, initial-info and points requests.
		imei = ((TelephonyManager) getWindow().getContext().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		// The button label doubles as state: onClick compares it with the registered label to
		// choose between clearing registration and opening registration.
		if(AccountHelper.isCustNo()){
			changeButton.setText("更换注册信息");
		} else {
			changeButton.setText("注册");
		}
		
		//获取客户号
		if(AccountHelper.isCustNo()){
			custNo = AccountHelper.getCustNo();
		}else{
			custNo="0";
		}
		
		cusSelfApp = (CusSelfApp)getApplicationContext();
		queryStore=new PolicyDao(this);
		// Registered path: the policy list is filled only from the intent extra; without it the
		// list, count and policy lookups are skipped and only the statistics request below is
		// sent.
		if(AccountHelper.isCustNo()) {
			custNameText.setText(AccountHelper.getCustName());
			
			custList=new ArrayList<CustVO>();
			
			custInfo = (CustInfoVO) getIntent().getSerializableExtra("custInfoVO");
	    	if(custInfo!=null){
	    	 custList = custInfo.getCustList();
	    	 // Both lists are refilled in the same loop, so index i in policyNoList and comCdeList
	    	 // refers to the same policy. They are passed together to the complaint page.
	    	 policyNoList.clear();
	    	 comCdeList.clear();
	    	 for (CustVO cusvo : custList) {
				policyNoList.add(cusvo.getPolicyNo());
				comCdeList.add(cusvo.getComCde());
			}
	    	 policyAdapter = new PolicyListAdapter(AccountActivity.this,custList); 
	    	 claimsList.setAdapter(policyAdapter);
	    	 claimsList.setFocusable(false);
	    	 // Scrolls the page back to the top once the policy list has been filled.
	    	 scrollView.smoothScrollTo(0, 0);
	    	 
	    	 policySizeText.setText(String.valueOf(custList.size()));
	    	 // Both requests run asynchronously; their callbacks, not this method, apply the
	    	 // replies.
	    	 queryCustInfo();
	    	 loadInitialCustInfo();
	    	}
	     JsonVO custInfoReq = new JsonVO();
			 HeadVO headVO = new HeadVO();
			 headVO.setFunction("qAndroidGetCustCarStatistics");
			 headVO.setMethod("getCustCarStatistics");
			 CustInfoRequestVO reqVO = new CustInfoRequestVO();
			 // The statistics request goes out whenever the customer is registered, with empty
			 // company code and policy number; CustCarStatisticsCallback handles the reply.
			 reqVO.setCustNo(Long.parseLong(AccountHelper.getCustNo())); 
			 reqVO.setCustNoEncrypt(AccountHelper.getCustNoEncrypt());
			 reqVO.setComCode(""); 
			 reqVO.setPolicyNo("");
			 reqVO.setQueryType(0);
			 reqVO.setRetInfoType(0);
			 reqVO.setRole("1001");
		     custInfoReq.setHead(headVO);
		     custInfoReq.setData(reqVO);
		     new JsonRequestTask(this, custInfoReq, new CustCarStatisticsCallback(this)).execute();
		}else{
			
			//如果没有注册，则显示本地保存的数据
			if(!TextUtils.isEmpty(AccountHelper.getCustName())){
				custNameText.setText(AccountHelper.getCustName()+"(游客)");
			} else {
				//查询客户信息更新
				 JsonVO updCusInfo=new JsonVO();
				 UpdateCustVO update=new UpdateCustVO();
				 if(null!=custNo && !"".equals(custNo)){
					 update.setCustNo(Long.parseLong(custNo)); 
				 }
				 update.setCustNoEncrypt(AccountHelper.getCustNoEncrypt());
				 update.setImei(imei);
				 HeadVO headVo=new HeadVO();
				 headVo.setFunction("qAndroidUpdateCustInfo");
				 headVo.setMethod("getInitialCustInfo");
				 updCusInfo.setHead(headVo);
				 updCusInfo.setData(update);
			     new JsonRequestTask(this, updCusInfo, new GuestCustInfoCallback(this)).execute();
			}
			// Points come from shared preferences with 0 as default, so a guest with no stored
			// value sees 0 in both texts.
			integralText.setText(String.valueOf(SPUtils.get(this, SPreferencesHelp.INTEGRAL, 0)));
			integralSizeText.setText(String.valueOf(SPUtils.get(this, SPreferencesHelp.INTEGRAL, 0)));
			
			// Guests see no policy header, list, empty view or level badge, only the link prompt.
			policyHeadLayout.setVisibility(View.GONE);
			claimsList.setVisibility(View.GONE);
			
			emptyLayout.setVisibility(View.GONE);
			
			levelLayout.setVisibility(View.GONE);
			
			linkLayout.setVisibility(View.VISIBLE);
			
			showLinkText();
			loadInitialCustInfo();
		}
		
	}
	
	/**
	 * 读取本地积分值并查询积分类型
	 */
	final void loadIntegralTypes() {
		 /*
		* 从本地读取保存的积分值
		* */
		currentIntegralText.setText(String.valueOf(SPUtils.get(this, SPreferencesHelp.INTEGRAL, 0))); 
		integralTypes=new ArrayList<IntegralTypeVO>();
		integralTypeCache = new ArrayList<IntegralTypeVO>();
		 
	     JsonVO integralTypeReq = new JsonVO();
	     
	     HeadVO headVO = new HeadVO();
		 headVO.setDeviceType("");
		 headVO.setFunction("qAndroidMyIntegral");
		 headVO.setMethod("getIntegralType");
		 integralTypeReq.setHead(headVO);
		 
		 UserInfoRequestVO userInfoRequestVO = new UserInfoRequestVO();
		 // For a guest custNo is "0", so the request carries customer number 0.
		 if (null!=custNo && !"".equals(custNo)) {
			 userInfoRequestVO.setCustNo(Long.parseLong(custNo));
		 }
		 userInfoRequestVO.setCustNoEncrypt(AccountHelper.getCustNoEncrypt());
		 userInfoRequestVO.setImei(imei);
		 userInfoRequestVO.setInitialIntegral("0");
		 userInfoRequestVO.setUsercode("");
		 
		 integralTypeReq.setData(userInfoRequestVO);
		
	     new JsonRequestTask(this, integralTypeReq, new IntegralTypeCallback(this)).execute();
	}
	
	/**
	 * 解析custList数组
	 * @param custInfoVo
	 */
	private void parseCustList(String custInfoVo){
		try {
			// Expects {"custList":[...]} where each entry has string fields, two double sums,
			// three date objects and a kindList array. Any missing key or wrong type throws
			// JSONException, which is only printed; custInfo has then already been replaced by a
			// new object whose list was never set.
			JSONObject object = new JSONObject(custInfoVo);
			JSONArray custLArray =  object.getJSONArray("custList");
			this.custInfo = new CustInfoVO();
			List<CustVO> custList = new ArrayList<CustVO>();
			JSONObject custObj;
			for (int i = 0; i < custLArray.length(); i++) {
				custObj = custLArray.getJSONObject(i);
				CustVO custVo = new CustVO();
				List<KindVO> kindList = new ArrayList<KindVO>();
				custVo.setAppliName(custObj.getString("appliName"));
				custVo.setBrandName(custObj.getString("brandName"));
				custVo.setComCde(custObj.getString("comCde"));
				custVo.setFrameNo(custObj.getString("frameNo"));
				custVo.setIdentifyNumber(custObj.getString("identifyNumber"));
				custVo.setInsuredName(custObj.getString("insuredName"));
				custVo.setLicenseNo(custObj.getString("licenseNo"));
				custVo.setPolicyNo(custObj.getString("policyNo"));
				custVo.setRiskCname(custObj.getString("riskCname"));
				custVo.setRiskCode(custObj.getString("riskCode"));
				custVo.setSumAmount(custObj.getDouble("sumAmount"));
				custVo.setSumPremium(custObj.getDouble("sumPremium"));
				custVo.setUseNatureCode(custObj.getString("useNatureCode"));
				custVo.setUseNatureName(custObj.getString("useNatureName"));
				// Each date arrives as an object; only its long "time" value is copied into a
				// DateVO.
				JSONObject endDateJson = custObj.getJSONObject("endDate");
				DateVO endDate = new DateVO();
				endDate.setTime(endDateJson.getLong("time"));
				custVo.setEndDate(endDate);
				JSONObject enrollDateJson = custObj.getJSONObject("enrollDate");
				DateVO enrollDate = new DateVO();
				enrollDate.setTime(enrollDateJson.getLong("time"));
				custVo.setEnrollDate(enrollDate);
				JSONObject startDateJson = custObj.getJSONObject("startDate");
				DateVO startDate = new DateVO();
				startDate.setTime(startDateJson.getLong("time"));
				custVo.setStartDate(startDate);
				JSONArray kindLArray = custObj.getJSONArray("kindList");
				JSONObject kindObj;
				// Each kind entry needs a double amount, two strings and a boolean mflag, or the
				// whole parse stops at the exception.
				for (int j = 0; j < kindLArray.length(); j++) {
					kindObj = kindLArray.getJSONObject(j);
					KindVO kind = new KindVO();
					kind.setAmount(kindObj.getDouble("amount"));
					kind.setKindCode(kindObj.getString("kindCode"));
					kind.setKindName(kindObj.getString("kindName"));
					kind.setMflag(kindObj.getBoolean("mflag"));
					kindList.add(kind);
				}
				custVo.setKindList(kindList);
				custList.add(custVo);				
			}			
			this.custInfo.setCustList(custList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends getInitialCustInfo for the current customer number and device id;
	 * InitialCustInfoCallback handles the reply. Called on the guest path and on the registered
	 * path only when a policy extra arrived.
	 */
	private void loadInitialCustInfo() {
		//查询客户信息更新
		 JsonVO updCusInfo=new JsonVO();
		 UpdateCustVO update=new UpdateCustVO();
		 if(null!=custNo && !"".equals(custNo)) update.setCustNo(Long.parseLong(custNo)); 
		 update.setCustNoEncrypt(AccountHelper.getCustNoEncrypt());
		 update.setImei(imei);
		 HeadVO headVo=new HeadVO();
		 headVo.setFunction("qAndroidUpdateCustInfo");
		 headVo.setMethod("getInitialCustInfo");
		 updCusInfo.setHead(headVo);
		 updCusInfo.setData(update);
		 new JsonRequestTask(this, updCusInfo, new InitialCustInfoCallback(this)).execute();
	}

	/**
	 * 显示 选择所在区域链接
	 */
	final void showAreaLink(){
		String text = "尊敬的客户，为给您提供所在区域的优质服务，请在选择所在区域后查看积分详情。";
		SpannableString span = new SpannableString(text);
		
		// The sentence is 37 characters, so the span covers indices 23 to 28, the six characters
		// 选择所在区域; changing the text means recounting these offsets from the end.
		span.setSpan(new AreaLinkSpan(this), span.length()-14, span.length()-8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		areaLinkText.setText(span);
		// LinkMovementMethod is needed for the clickable span to receive taps.
		areaLinkText.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	
	/**
	 * 显示 查看关联保单
	 */
	final void showLinkText(){
		String text = "无\n如果您在大地购买过保险，您可以点击关联查询关联您的保单。";
		SpannableString span = new SpannableString(text);
		
		// The text is 30 characters counting the newline, so the span covers indices 19 and 20,
		// the first 关联 after 点击; tapping it runs PolicyLinkSpan.
		span.setSpan(new PolicyLinkSpan(this), span.length()-11, span.length()-9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		linkText.setText(span);
		linkText.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	/**
	 * 收起所有展开列表
	 */
	final void collapseAll(){
		// Leaves areaLinkExpanded and the service and news headers untouched; the area layout is
		// hidden but its flag keeps its value.
		policyExpanded = false;
		policyArrow.setImageResource(R.drawable.btn_down);
		policyContentLayout.setVisibility(View.GONE);
		
		gifExpanded = false;
		gifArrow.setImageResource(R.drawable.btn_down);
		gifContentLayout.setVisibility(View.GONE);
		
		integralExpanded = false;
		integralArrow.setImageResource(R.drawable.btn_down);
		integralContentLayout.setVisibility(View.GONE);
		
		areaLinkLayout.setVisibility(View.GONE);
	}
	
	/**
	 * 未选择区域时显示选择区域链接，否则查询积分并展开保单信息
	 */
	void showIntegralSection(){
		// Guest: shows the area prompt with the points arrow up and closes the policies.
		// Registered: requests point types, then collapseAll hides everything and the policy
		// section is reopened, so the points content stays hidden.
		if(!hasRegistered){
			integralContentLayout.setVisibility(View.GONE);
			areaLinkLayout.setVisibility(View.VISIBLE);
			integralArrow.setImageResource(R.drawable.btn_up);
			policyContentLayout.setVisibility(View.GONE);
			policyExpanded = false;
			policyArrow.setImageResource(R.drawable.btn_down);
			showAreaLink();
		} else {
			loadIntegralTypes();
			collapseAll();
			policyContentLayout.setVisibility(View.VISIBLE);
			policyExpanded = true;
			policyArrow.setImageResource(R.drawable.btn_up);
		}
	}
	
	/**
	 * 发送查询 查看关联保单
	 */
	public final void queryCustInfo(){
		JsonVO custInfoReq = new JsonVO();
		HeadVO headVO = new HeadVO();
		headVO.setFunction("qAndroidGetCustInfo");
		headVO.setMethod("getCustInfo");
		CustInfoRequestVO reqVO = new CustInfoRequestVO();
		// Fixed company code, query type 4, return type 2 and the saved policy number are sent
		// with the customer number below.
		reqVO.setComCode("31000000");
		reqVO.setPolicyNo(AccountHelper.getPolicyNo());
		reqVO.setQueryType(4);
		reqVO.setRetInfoType(2);
		reqVO.setRole("1001");
		
		String currentCustNo = AccountHelper.getCustNo();
		
		CusSelfLog.d("进入保单查询的客户号:"+currentCustNo);
		// Without a saved customer number no request is sent; with one, the head and data are
		// attached and the request shows a progress message while PolicyInfoCallback waits.
		if (!TextUtils.isEmpty(currentCustNo)) {
			reqVO.setCustNo(Long.valueOf(currentCustNo));
			reqVO.setCustNoEncrypt(AccountHelper.getCustNoEncrypt());
			custInfoReq.setHead(headVO);
			custInfoReq.setData(reqVO);
			} else {
				custInfoReq = null;
			}
		
			if(custInfoReq != null){
				new JsonRequestTask(this, custInfoReq,"正在更新保单信息...", new PolicyInfoCallback(this)).execute();
			}
	}
	
	/**
	 * 处理个人 查看关联保单
	 */
	public final void handleCustInfoResponse(String result){
		try {
			// Expects {"result":{"code","message"},"data":{...}}; code and message go to the
			// fields, the data object is re-serialised and parsed into custInfo, then that same
			// string is saved through PolicyDao.
			JSONObject json = new JSONObject(result);
			JSONObject head = json.getJSONObject("result");
			resultCode = head.getString("code");
			resultMessage =  head.getString("message");
			JSONObject body =  json.getJSONObject("data");
			String custInfoVo = body.toString();
			parseCustList(custInfoVo);
			
			// 保存当前获取的数据
			if(!TextUtils.isEmpty(custInfoVo)){
				queryStore.insertCustList(custInfoVo);
				CusSelfLog.d("===查询数据===="+queryStore.selectDataContent());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 检查保单过期
	 */
	public final void checkPolicyExpiry(){
		// Starts from all expired and clears the flag at the first policy ending after now.
		// Example: end dates yesterday and next month, the second clears it and no dialog shows;
		// with every date past, the dialog offers a refresh through expiredListener. An empty list
		// keeps the flag true, so the size check stops the dialog.
		boolean allExpired = true;
		for(CustVO cust : custInfo.getCustList()){
			if(new Date().compareTo(DateUtils.parseDateVO(cust.getEndDate()))==-1){
				allExpired = false;
				break;
			}
		}
		if(allExpired && custInfo!=null && custInfo.getCustList().size()!=0){
			ToastAndDialogUtil.showQuestionDialog(this, "提示", "您的保单已过期，请点击确认按钮刷新保单信息.", "确定", "取消", expiredListener, null, null);
		}
	}
	
	/**
	 * 根据会员等级显示会员等级标志
	 * @param levelCode 等级代码
	 */
	public final void showLevel(String levelCode){
		// levelCode is parsed as an int; 2 to 5 pick the copper, silver, gold and diamond badges,
		// and any other number, such as 1 or 6, hides the level row.
		switch(Integer.parseInt(levelCode)){
		case 2:
			levelImage.setImageResource( R.drawable.icon_level_copper);
			levelLayout.setVisibility(View.VISIBLE);
			break;
		case 3:
			levelImage.setImageResource( R.drawable.icon_level_silver);
			levelLayout.setVisibility(View.VISIBLE);
			break;
		
		case 4:
			levelImage.setImageResource( R.drawable.icon_level_gold);
			levelLayout.setVisibility(View.VISIBLE);
			break;
		
		case 5:
			levelImage.setImageResource(R.drawable.icon_level_diamond);
			levelLayout.setVisibility(View.VISIBLE);
			break;
		default:
			levelLayout.setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * Both listeners are built at field initialisation with this activity; changeListener runs
	 * when the clear-registration dialog is confirmed, expiredListener when the expired-policy
	 * dialog is confirmed.
	 */
	ToastAndDialogUtil.OnClickYesListener changeListener = new ClearRegistrationListener(this);

	ToastAndDialogUtil.OnClickYesListener expiredListener = new RefreshCustInfoListener(this);
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request 5555 the points adapter is told its data changed; after every result the
		// whole account load runs again, so registration changes made on another screen appear
		// here.
		if(requestCode==5555){
			integralAdapter.notifyDataSetChanged();
		}
		loadAccountInfo();
	}

	@Override
	public void onClick(View view) {
		 
		switch(view.getId()){
		// Started for result with request 567, so returning from it reloads the account through
		// onActivityResult.
		case R.id.ll_customer_info:
			Intent userInfo = new Intent();
			userInfo.putExtra("integral", integralValue);
			userInfo.putExtra("level", custLevel);
			userInfo.putExtra("imei", imei);
			userInfo.setClass(AccountActivity.this, CustomerInformation.class);
			startActivityForResult(userInfo, 567);
			break;
		case R.id.account_relative_btn_policy:
			//展开保单信息
			
			if(policyExpanded){
				policyExpanded = false;
				policyArrow.setImageResource(R.drawable.btn_down);
				policyContentLayout.setVisibility(View.GONE);
			} else {
				collapseAll();
				policyExpanded = true;
				policyArrow.setImageResource(R.drawable.btn_up);
				policyContentLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.account_relative_btn_gif:
			if(gifExpanded){
				gifExpanded = false;
				gifArrow.setImageResource(R.drawable.btn_down);
				gifContentLayout.setVisibility(View.GONE);
			} else {
				collapseAll();
				gifExpanded = true;
				gifArrow.setImageResource(R.drawable.btn_up);
				gifContentLayout.setVisibility(View.VISIBLE);
			}			
			break;
		case R.id.account_relative_btn_integral:
			
			//展开积分信息
			if(hasRegistered){
				if(integralExpanded){
					integralExpanded = false;
					integralArrow.setImageResource(R.drawable.btn_down);
					integralContentLayout.setVisibility(View.GONE);
				} else {
					collapseAll();
					integralExpanded = true;
					integralArrow.setImageResource(R.drawable.btn_up);
					integralContentLayout.setVisibility(View.VISIBLE);
				}	
				break;
			} else {
				if(areaLinkExpanded){
					areaLinkExpanded = false;
					integralArrow.setImageResource(R.drawable.btn_down);
					areaLinkLayout.setVisibility(View.GONE);
				} else {
					collapseAll();
					areaLinkExpanded = true;
					integralArrow.setImageResource(R.drawable.btn_up);
					areaLinkLayout.setVisibility(View.VISIBLE);
					showAreaLink();
				}	
				break;
			}
			
		case R.id.exchange_btn:
			Intent queryMember = new Intent();
			queryMember.setClass(AccountActivity.this, MessageContent.class);
			startActivity(queryMember);
			break;
		case R.id.account_relative_btn_service:
			//进入服务在线界面			
			startActivity(new Intent(this,ServiceWebActivity.class));

			break;
		case R.id.account_relative_btn_news:
			//进入资讯新闻界面			
			startActivity(new Intent(this, NewsActivity.class));
			break;
		case R.id.info_btn_change:
			// The label set in loadAccountInfo decides: registered users get a confirmation dialog
			// before clearing, others go to RegisterActivity and this screen finishes.
			if("更换注册信息".equals(changeButton.getText())){
				ToastAndDialogUtil.showQuestionDialog(this,"提示","此操作会清空手机端的注册信息，请确认.", "确定", "取消", changeListener, null, null);
			} else {
				startActivity(new Intent(AccountActivity.this,RegisterActivity.class));
				finish();
			}
			break;
		case R.id.top_complaint:
			//进入投诉页面
			Intent exc = new Intent(AccountActivity.this,ComplaintActivity.class);
			// The two lists are filled in one loop in loadAccountInfo, so the complaint page can
			// pair entries by position.
			exc.putStringArrayListExtra("policyNoList", policyNoList);
			exc.putStringArrayListExtra("comCdeList", comCdeList);
			startActivity(exc);
			break;
		}
	}
}
