/*
 * Receives WeChat's callbacks for shares this app started, shows the user a toast for the result,
 * then closes. The intent is handed to the app-wide WeChat API in both onCreate and onNewIntent,
 * which calls back onReq or onResp. A successful share whose transaction starts with
 * ShareHelper.OPENID_520 also sends a share record to the backend through saveShare.
 */
package com.zenronix.myphone.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnerix.appselfddbx.api.CusselfApi;
import com.jalnerix.appselfddbx.app.CusSelfApp;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.helper.ShareHelper;
import com.jalnerix.appselfddbx.http.RequestTaskListener;
import com.jalnerix.appselfddbx.utils.AppUtil;
import com.jalnerix.appselfddbx.utils.CommonUtil;
import com.jalnerix.appselfddbx.utils.CusSelfLog;
import com.jalnerix.appselfddbx.vo.ShareActivityRequestVO;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 分享到微信
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "WXEntryActivity";

	private CusselfApi mCusselfApi; // 网络访问

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The API object is created before handleIntent, so it is ready if handling reaches onResp
		// and saveShare.
		mCusselfApi = new CusselfApi(this);
		CusSelfApp.getInstance().getWxApi().handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this newer intent instead of the one the
		// activity was created with.
		setIntent(intent);
		CusSelfApp.getInstance().getWxApi().handleIntent(intent, this);
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		default:
			break;
		}
	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp resp) {
		String result = "";
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = "分享成功";
			// Only shares tagged with this prefix are recorded; all other successful shares just
			// show the toast.
			if (resp.transaction.startsWith(ShareHelper.OPENID_520)) {
				String actionID = "";
				// For example, "OPENID_520-A12" gives "A12". The limit -1 keeps a trailing empty
				// string, so "OPENID_520-" gives "" and the stored ID is used.
				String[] strs = resp.transaction.split("-", -1);
				// With no "-" in the transaction, strs has length 1 and actionID stays empty, so
				// saveShare returns without sending anything.
				if (strs.length > 1) {
					// 获取分享的活动ID
					actionID = strs[1];
					if (TextUtils.isEmpty(actionID)) {
						// 获取失败，则从存储的活动ID获取
						actionID = ShareHelper.sActivityID;
					}
					CusSelfLog.v(TAG, "分享的活动ID" + actionID);
				}
				// 后台记录分享记录
				saveShare(actionID);
			}
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = "取消分享";
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = "分享被拒绝";
			break;
		default:
			result = "分享异常";
			break;
		}
		// The toast and finish run for every error code, so the activity never stays open after a
		// response.
		CommonUtil.showToast(result);
		finish();
	}

	/**
	 * 记录分享信息到后台
	 * 
	 * @param activityID
	 *            分享的活动ID
	 */
	private void saveShare(String activityID) {
		ShareActivityRequestVO shareActivityRequestVO = new ShareActivityRequestVO();
		if (TextUtils.isEmpty(activityID)) {
			CusSelfLog.v(TAG, "activityID is empty");
			return;
		}
		// 客户的活动ID
		shareActivityRequestVO.setActivityCode(activityID);
		// 设备唯一标识符
		shareActivityRequestVO.setImei(AppUtil.getIMEI(this));
		// 操作系统类型
		shareActivityRequestVO.setOs("android");
		// 客户ID
		shareActivityRequestVO.setUserId(AccountHelper.getCustNo());
		// 分享目标平台
		shareActivityRequestVO.setToPlatform("weixin");
		// The callbacks are empty, so whether the record was saved is neither shown nor retried.
		mCusselfApi.saveShareActivity(shareActivityRequestVO,
				new RequestTaskListener() {

					@Override
					public void taskOnPreExecute() {

					}

					@Override
					public void taskOnPostSuccess(String result, String type) {

					}

					@Override
					public void taskOnPostFail(String errorCode,
							String errorInfo) {

					}
				});
	}
}
