/*
 * Opens the app's screens from any Context. Payment, renewal list, policies, survey, claim and
 * service-card entries first check AccountHelper.isCustNo(). When no customer is linked, each of
 * them picks its own message and hands it to showLoginPromot, whose confirm button leads to
 * LoginActivity. Report and roadside help check the network first and share one screen that a flag
 * extra tells apart. The renewal web page gets all its data as query parameters, and exitLogin
 * wipes local account data behind a confirmation dialog.
 */
package com.jalnerix.appselfddbx.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnerix.appselfddbx.activity.ClaimActivity;
import com.jalnerix.appselfddbx.activity.IllegalActivity;
import com.jalnerix.appselfddbx.activity.LoginActivity;
import com.jalnerix.appselfddbx.activity.MyServiceCardActivity;
import com.jalnerix.appselfddbx.activity.MypolicyActivity;
import com.jalnerix.appselfddbx.activity.PaymentActivity;
import com.jalnerix.appselfddbx.activity.ReportHelpActivity;
import com.jalnerix.appselfddbx.activity.ShowWebActivity;
import com.jalnerix.appselfddbx.activity.SurveyListActivity;
import com.jalnerix.appselfddbx.activity.XubaoActivity;
import com.jalnerix.appselfddbx.api.PushApi;
import com.jalnerix.appselfddbx.app.Constant;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.CustVO;
import com.jalnerix.appselfddbx.bean.UserInfoResponseVO;
import com.jalnerix.appselfddbx.db.PolicyDao;
import com.jalnerix.appselfddbx.utils.AppUtil;
import com.jalnerix.appselfddbx.utils.NetWorkUtil;
import com.jalnerix.appselfddbx.utils.SPUtils;
import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;

/**
 * activity跳转的帮助方法
 */
public class UIHelper {
	
	//是否接受老保险（1代表接受旧险，其他的值代表不接受旧险）
	public static final String OLD_INSURANCE = "1";
	/**
	 * 
	 * @Des 进入续保网页段。重点是构造url。
	 * @param context
	 * @param managerInfo  核保人信息
	 * @param custVO  续保的车辆及保单信息，可为空
	 */
	public static void startToXubaoWeb(Context context, UserInfoResponseVO managerInfo,CustVO custVO){
		// Query values are appended in a fixed order after Constant.getInsuranceUrl(). The first
		// one opens with '?', so the base URL must not already carry a query string or the
		// parameters would be malformed.
		StringBuilder url = new StringBuilder(Constant.getInsuranceUrl());
		url.append("?renewedFlag="+OLD_INSURANCE);
		// Every value goes through Uri.encode so that spaces, '&' or Chinese characters in names
		// cannot split the query; for example a name 'A&B' is sent as 'A%26B'.
		url.append("&userId=" + Uri.encode(AccountHelper.getCustNo()));  
		url.append("&userName=" + Uri.encode(AccountHelper.getCustName()));
		url.append("&userMobile=" + Uri.encode(AccountHelper.getCustMobile()));
		url.append("&imei=" + Uri.encode(AppUtil.getIMEI(context)));
		url.append("&appIdCard=" + Uri.encode(AccountHelper.getIdentify()));
		// The four referee fields are sent only together, and only when managerInfo exists and has
		// a non-empty user code; otherwise the page receives no referee fields at all.
		if (managerInfo != null && !TextUtils.isEmpty(managerInfo.getUsercode())) {
			url.append("&refereeCode="+Uri.encode(managerInfo.getUsercode()));
			url.append("&refereeName=" + Uri.encode(managerInfo.getUserName()));
			url.append("&rmdComCode=" + Uri.encode(managerInfo.getComcode()));
			url.append("&rmdComName=" + Uri.encode(managerInfo.getComCName()));
		}
		// custVO is optional: when it is null, licensePlateNo and rePolicyNo are left out of the
		// URL.
		if (custVO != null){
			url.append("&licensePlateNo=").append(Uri.encode(custVO.getLicenseNo()));
			url.append("&rePolicyNo=").append(Uri.encode(custVO.getPolicyNo()));
		}
		// ShowWebActivity reads the finished URL from the 'url' extra and is told not to be
		// translucent.
		Intent intent = new Intent(context, ShowWebActivity.class);
		intent.putExtra("isTranslucent", false);
		intent.putExtra("url", url.toString());
		context.startActivity(intent);
	}
	
	/*
	 * 违章查询
	 */
	public static void startToIllegal(Context context) {
		Intent intent = new Intent(context, IllegalActivity.class);
		context.startActivity(intent);
	}

	
	/**
	 * 
	 * @Des 车险报案
	 * @param context
	 */
	public static void startToReport(Context context){
		// The 'flag' extra is the only value that separates this entry from startToHelp, which
		// passes 'flag_help' to the same screen.
		startToReportHelp(context,"flag_report");
	}
	
	/**
	 * 
	 * @Des 道路救援
	 * @param context
	 */
	public static void startToHelp(Context context){
		startToReportHelp(context,"flag_help");
	}
	
	/***
	 * 请求网络判断
	 * @param context
	 * @param flag
	 */
	public static void startToReportHelp(final Context context,final String flag){
		// With a network the screen opens at once. Without one, a report dialog is shown, and
		// choosing 'no' still opens the screen. On that path the context is cast to BaseActivity,
		// so callers must pass one or the cast throws ClassCastException.
		if (NetWorkUtil.isOpenNetwork(context)) {
			startReportHelp(context, flag);
		}else{
			NetWorkUtil.openReportDialog((BaseActivity) context, new ToastAndDialogUtil.OnClickNoListener() {
				@Override
				public void onClickNo() {
					startReportHelp(context, flag);
				}
			}, true);
		}
	}
	
	/**
	 * 
	 * @Des 车险报案，道路救援Activity跳转
	 * @param context，flag
	 */
	private static void startReportHelp(Context context,String flag){
		Intent it = new Intent(context, ReportHelpActivity.class);
		it.putExtra("flag", flag);
		context.startActivity(it);
	}
	
	/**
	 * 
	 * @Des 支付
	 * @param context
	 */
	public static void startToPay(Context context){
		// Payment opens only once a customer number is linked; otherwise the prompt offers the
		// link-policy button that leads to LoginActivity.
		if (!AccountHelper.isCustNo()) {
			showPayPromot(context);
		} else {
			Intent intent = new Intent(context, PaymentActivity.class);
			context.startActivity(intent);
		}
	}
	
	/**
	 * @param context
	 * @Description: 进入续保的列表页。只有在关联客户后有效。
	 */
	public static void startToXubao(Context context) {
		if (!AccountHelper.isCustNo()) {
			showXubaoPromot(context);
		} else {
			Intent intent = new Intent(context, XubaoActivity.class);
			// XubaoActivity receives the fixed 'flag_key' extra to mark this entry point.
			intent.putExtra("flag", "flag_key");
			context.startActivity(intent);
		}
	}
	
	/**
	 * 
	 * @Des 我的保单
	 * @param context
	 */
	public static void startToPolicy(Context context){
		if (!AccountHelper.isCustNo()) {
			showPolicyPromot(context);
		} else {
			Intent intent = new Intent(context, MypolicyActivity.class);
			context.startActivity(intent);
		}
	}
	/**
	 * @param context
	 * @Description: 数字化理赔查勘列表页。只有在关联客户后有效。
	 */
	public static void startToSurvey(Context context) {
		if (!AccountHelper.isCustNo()) {
			// The survey entry reuses the claim prompt, so both show the same 'no claim found'
			// message.
			showClaimPromot(context);
		} else {
			Intent intent = new Intent(context, SurveyListActivity.class);
			context.startActivity(intent);
		}
	}
	
	
	/**
	 * 
	 * @Des 理赔申请
	 * @param context
	 */
	public static void startToClaim(Context context){
		if (!AccountHelper.isCustNo()) {
			showClaimPromot(context);
		} else {
			Intent intent = new Intent(context, ClaimActivity.class);
			intent.putExtra("flag", "flag_claim");
			context.startActivity(intent);
		}
	}
	
	
	/**
	 * @Description: 去我的服务卡的列表页。
	 */
	public static void startMyServiceCard(Context context) {
		if (!AccountHelper.isCustNo()) {
			showServiceCardPromot(context);
		} else {
			Intent intent = new Intent(context, MyServiceCardActivity.class);
			context.startActivity(intent);
		}
	}
	
	/**
	 * 
	 * @Des  支付显示提升信息
	 * @param context
	 */
	private static void showPayPromot(Context context) {
		// Each show*Promot method only picks its message; the dialog and the navigation are shared
		// in showLoginPromot.
		String msg = "对不起，没有找到需要支付的保单。如果您在星河投保过，请点击关联保单按钮查找您的待支付保单。";
		showLoginPromot(context, msg);
	}
	
	/**
	 * 
	 * @Des 保单列表显示提升信息
	 * @param context
	 */
	private static void showPolicyPromot(Context context){
		String msg = "对不起，没有找到您的保单。如果您在星河投保过，请点击关联保单按钮，查找您的保单信息。";
		showLoginPromot(context, msg);
	}
	
	
	/***
	 * 
	 * @Des 理赔显示提升信息
	 * @param context
	 */
	private static void showClaimPromot(Context context){
		String msg = "对不起，没有找到您的赔案。如果您在星河投保过，请点击关联保单按钮，查找您的赔案信息。";
		showLoginPromot(context, msg);
	}
	
	
	private static void showXubaoPromot(Context context){
		String msg = "对不起，没有找到可以续保的保单。如果您在星河投保过，请点击关联保单按钮查找您的历史保单。";
		showLoginPromot(context, msg);
	}
	
	/**
	 * @Description: 显示服务卡需要关联的提示。
	 */
	private static void showServiceCardPromot(Context context) {
		String msg = "对不起，没有找到您的服务卡。如果您在星河投保过，请点击关联保单按钮，查找您的服务卡。";
		showLoginPromot(context, msg);
	}
	
	/**
	 * @Description: 显示关联保单的提示，确认后进入登录页。
	 */
	private static void showLoginPromot(final Context context, String msg) {
		// Only the confirm button carries a listener, which opens LoginActivity with the caller's
		// context; the cancel button gets none.
		ToastAndDialogUtil.showQuestionDialog(context, "提示", msg, "关联保单",
				"取消", new ToastAndDialogUtil.OnClickYesListener() {
					@Override
					public void onClickYes() {
						Intent registerIntent = new Intent(context,
								LoginActivity.class);
						context.startActivity(registerIntent);

					}
				}, null, null);
	}
	
	
	/**
	 * 
	 * @Description: 点击"退出登录"调用的函数
	 */
	public static void exitLogin(final Activity activity) {
		// Nothing is cleared until the user presses confirm in this dialog.
		ToastAndDialogUtil.showQuestionDialog(activity, "提示",
				"此操作会清空手机端的注册信息，请确认.", "确定", "取消", new ToastAndDialogUtil.OnClickYesListener() {
					@Override
					public void onClickYes() {
						new PolicyDao(activity);
						// The push removal is decided and sent before SPUtils.clear, so it sees
						// the account state from before sign-out. After that, the cached policy is
						// replaced by an empty string and a broadcast tells the home screen to
						// update before LoginActivity opens.
						if(AccountHelper.isCustNo()){
							PushApi.sendRemoveCid(activity,AccountHelper.getCustNo());
						}
						SPUtils.clear(activity);
						//********************删除保单信息******************
						PolicyHelper.insertPolicy(activity, "");
						//通知更新首页首页保单信息
						BroadHelper.sendUserExit(activity);
						Intent intent = new Intent(activity,LoginActivity.class);
						activity.startActivity(intent);
					}
				}, null, null);
	}

}
