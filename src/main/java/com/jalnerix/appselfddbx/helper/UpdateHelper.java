/*
 * Asks the server whether a newer app version exists and walks the user through the answer with
 * dialogs. checkUpdate may show a wait dialog and hands the iUpdate callback to UpdateApi. On
 * success the UpdateVO is stored; then either the update prompt appears or, when isShow is set, a
 * 'latest version' note. On failure a retry dialog opens. Confirming the update prompt creates the
 * ApkDownloadHelper that download() later relies on.
 */
package com.jalnerix.appselfddbx.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Html;

import com.jalnerix.appselfddbx.api.UpdateApi;
import com.jalnerix.appselfddbx.interfaces.IUpdate;
import com.jalnerix.appselfddbx.view.CommonDialog;
import com.jalnerix.appselfddbx.vo.UpdateVO;

public class UpdateHelper {

	private Context mContext;
	private ProgressDialog mDialog;
	/**
	 * isShow separates a user-started check from a silent one. When it is false, neither the wait
	 * dialog nor the 'latest version' dialog appears, only the update prompt or the failure
	 * dialog.
	 */
	private boolean isShow = false;
	private UpdateVO mUpdateVO;
	/**
	 * Handed unchanged to ApkDownloadHelper; it is null when the two-argument constructor is used.
	 */
	private Handler mHandler;
	private ApkDownloadHelper downloadHelper;
	
	public UpdateHelper(Context context,boolean isShow,Handler handler){
		mContext = context;
		this.isShow = isShow;
		this.mHandler = handler;
	}
	
	/**
	 * downloadHelper is created only when the user confirms the update dialog, so this must be
	 * called after that.
	 */
	public void download(){
		downloadHelper.downloadApk();
	}

	public UpdateHelper(Context context,boolean isShow){
		this(context, isShow, null);
	}
	
	public void checkUpdate() {
		if (isShow) {
			showWaitDialog();
		}
		UpdateApi.checkUpdate(mContext, iUpdate);
	}

	private IUpdate iUpdate = new IUpdate() {

		@Override
		public void onSuccess(UpdateVO updateVO) {
			hideCheckDialog();
			mUpdateVO = updateVO;
			onFinishCheck();
		}

		@Override
		public void onFailure(String erroMsg) {
			hideCheckDialog();
			showFailDialog();
		}
	};

	/**
	 * The progress dialog is created once and reused on later checks. mContext is cast to Activity
	 * here, so a visible check needs an Activity context.
	 */
	private void showWaitDialog() {
		if (mDialog == null) {
			mDialog = ProgressDialog.show((Activity) mContext, "", "正在加载...");
		}
		mDialog.show();
	}

	private void hideCheckDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	private void onFinishCheck() {
		if ("1".equals(mUpdateVO.getIsUpdate())) {
			showUpdateInfo(mUpdateVO);
		} else {
			if(isShow){
				showLatestDialog();
			}
		}

	}

	/**
	 * The dialog cannot be cancelled and its only button calls checkUpdate again, so while the
	 * network keeps failing the user stays in this retry loop until a check succeeds.
	 */
	private void showFailDialog() {
		CommonDialog dialog = new CommonDialog(mContext);
		dialog.setTitle("提示");
		dialog.setMessage("网络异常，请检查网络后重试。");
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				checkUpdate();
			}
		});
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * 提示新版本 updateVO，确定后显示更新包下载对话框
	 */
	public void showUpdateInfo(UpdateVO updateVO) {
		mUpdateVO = updateVO;

		CommonDialog dialog = new CommonDialog(mContext);
		dialog.setTitle("更新提示");
		dialog.setMessage(Html.fromHtml(mUpdateVO.getRemark()) + "");
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				//显示更新包下载对话框
				downloadHelper = new ApkDownloadHelper(mContext, mHandler, mUpdateVO);
				downloadHelper.showDownloadDialog();
				
			}
		});
		// Type '1' marks a forced update: no cancel button is added, and neither back nor an
		// outside touch dismisses the dialog, so confirming is the only way on.
		if ("1".equals(mUpdateVO.getType())) {
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
		}else{
			dialog.setNegativeButton("取消", null);
		}
		dialog.show();
	}

	
	
	private void showLatestDialog(){
		CommonDialog dialog = new CommonDialog(mContext);
		dialog.setTitle("提示");
		dialog.setMessage("已经是最新版本");
		dialog.setPositiveButton("确定", null);
		dialog.show();
	}
	
	
	
}
