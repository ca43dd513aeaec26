/*
 * Runs the flow for linking a customer manager. An input dialog takes a staff code or an 11-digit
 * mobile number, the server is searched by the matching key, and the user confirms the manager
 * found. The manager is then updated through CusselfApi and saved through AccountHelper, and the
 * outcome is reported to an IEditCallback. The class keeps the input dialog, its edit field, the
 * last manager found and the selection list in fields, so later steps depend on earlier ones. For
 * example, getManagerInfo with an empty code needs the field that showEditDialog creates, and
 * showDialog reads responseVO. The context must be a BaseActivity, because it is cast for toasts,
 * the permission check and startActivityForResult.
 */
package com.jalnerix.appselfddbx.api;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnerix.appselfddbx.activity.ManagerActivity;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.HeadVO;
import com.jalnerix.appselfddbx.bean.JsonVO;
import com.jalnerix.appselfddbx.bean.QueryCustomerReqVO;
import com.jalnerix.appselfddbx.bean.UserInfoResponseVO;
import com.jalnerix.appselfddbx.bean.UserManagerResponseVO;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.http.RequestAsyncTask;
import com.jalnerix.appselfddbx.http.RequestTaskListener;
import com.jalnerix.appselfddbx.utils.AppUtil;
import com.jalnerix.appselfddbx.utils.EtUtil;
import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;
import com.jalnerix.appselfddbx.view.SingleSelectDialog;
import com.zenronix.myphone.R;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

public class BaseEditManager {

	/**
	 * Request code passed to startActivityForResult in openQrSearch; the host activity must match
	 * this value to pick up the scan result.
	 */
	public static final int RESULT_ZXING_SCAN = 100;
	private Context context;
	private EditText edit_reference;

	private CusselfApi mCusselfApi;
	private SingleSelectDialog singleSelectDialog;
	private AlertDialog dialog;
	/**
	 * Last manager looked up or chosen; every path that calls showDialog sets this first, because
	 * the confirmation text is built from it.
	 */
	private UserInfoResponseVO responseVO;
	private Button btn_scan;

	public BaseEditManager(Context context){
		this.context = context;
	    mCusselfApi = new CusselfApi(context);
	}

	/*显示输入客户经理工号或手机号的dialog*/
	public void showEditDialog(String title, final IEditCallback callback){
		// A new dialog is built on each call and stored in the dialog field, which
		// updateManagerByCode dismisses after a successful update.
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_edit, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(view);
		dialog = builder.create();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		// A back-key cancel reports cancelDialog, while the cancel button reports cancelResult, so
		// callers can tell the two apart.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				callback.cancelDialog();
			}
		});
		dialog.show();

		edit_reference = view.findViewById(R.id.dialog_edit_reference);
		btn_scan = view.findViewById(R.id.dialog_btn_scan);
		btn_scan.setVisibility(View.VISIBLE);
		TextView text_title = view.findViewById(R.id.dialog_edit_title);
		text_title.setText(title);

		Button bt_ok = view.findViewById(R.id.dialog_button_ok);
		bt_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtil.closeSoftKey(context, dialog);
				editReference(callback);
			}
		});
		// The scan button only asks the host BaseActivity to check camera permission; this handler
		// does not open the scanner itself.
		btn_scan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((BaseActivity)context).checkCameraPermission();
			}
		});

		Button bt_cancel = view.findViewById(R.id.dialog_button_cancel);
		// Inside ManagerActivity the button reads as cancel, elsewhere as skip; both labels run
		// the same listener.
		if(context instanceof  ManagerActivity){
			bt_cancel.setText("取消");
		}else{
			bt_cancel.setText("跳过");
		}

		bt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				callback.cancelResult();
				dialog.dismiss();
			}
		});

	}

	//检查输入框，11位按手机号查询，否则按工号查询
	public void editReference(IEditCallback callback) {
		// Example: "13800000000" has 11 characters and is searched by mobile; "A1234" goes to
		// getManagerInfo with an empty userCode, so the typed text is used as the staff code.
		if (EtUtil.checkInput(context, edit_reference, "客户经理工号或手机号")) {
			if(11 == edit_reference.getText().toString().length()){
				updateManagerByTel(edit_reference.getText().toString(),callback,false);
			}else{
				getManagerInfo(callback, "");
			}}
	}
	

	/**
	 * 按手机号查询客户经理
	 * @param isQrCode 为true时直接回调查询结果，不弹出确认框
	 */
	public void updateManagerByTel(String mobile, final IEditCallback callback, final boolean isQrCode) {

		//请求数据定义
		JsonVO jsonVO = new JsonVO();
		// The head names the server function and method; the request body carries only the mobile
		// number.
		HeadVO head = new HeadVO();

		head.setFunction("qAndroidQueryCustomerInfo");
		head.setMethod("getCustomerByMobile");
		QueryCustomerReqVO queryCustomerReqVO = new QueryCustomerReqVO();
		queryCustomerReqVO.setMobile(mobile);
		jsonVO.setData(queryCustomerReqVO);
		jsonVO.setHead(head);

		String dialogMessage = "";
		// The progress text depends on the path: the QR path shows a registering message, and the
		// manual path shows a linking message.
		if(isQrCode){
			dialogMessage = "正在注册中，请稍候...";
		}else{
			dialogMessage = "关联客户经理中...";

		}

		RequestAsyncTask task = new RequestAsyncTask(context,jsonVO, dialogMessage, new RequestTaskListener() {

			@Override
			public void taskOnPreExecute() {
			}

			@Override
			public void taskOnPostSuccess(String result, String message) {

				// A failed request goes to the empty handler below, so the callback is not called.
				parseTelJson(result, callback, isQrCode);
			}

			@Override
			public void taskOnPostFail(String code, String message) {
			}
		});
		task.execute();
	}



	/**
	 * A null callback makes this a silent update: the progress message is empty, and no toast or
	 * result callback is made, but the manager info is still saved.
	 */
	public void updateManagerByCode(final IEditCallback callback, String managerCode){

		String dialogMessage = "";
		if(callback == null){
			dialogMessage = "";
		}else{
			dialogMessage = "关联客户经理中...";
		}
		mCusselfApi.updateManager(managerCode, dialogMessage, new RequestTaskListener() {
			@Override
			public void taskOnPreExecute() {

			}

			@Override
			public void taskOnPostSuccess(String result, String message) {
				responseVO=new Gson().fromJson(result, UserInfoResponseVO.class);
				BaseActivity activity = (BaseActivity) context;
				if(callback != null){
					activity.showShortToast("客户经理修改成功");
				}

				if(responseVO != null){
					AccountHelper.saveManagerInfo(responseVO);
					if(callback != null) {
						callback.editResult(responseVO);
					}
				}

				// The dialog field is null if showEditDialog was never called on this instance.
				if(dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}


			}

			@Override
			public void taskOnPostFail(String code, String message) {

				// On failure the caller gets a null result, and the input is cleared so the user
				// can type again.
				if(callback != null) {
					callback.editResult(null);
				}

				if(edit_reference!=null) {
					edit_reference.setText("");
				}
			}
		});
	}



	/**
	 * Reports only success or failure of the search; the response body is not read.
	 */
	public void checkReference(final ICheckCallback callback, String managerCode) {
		mCusselfApi.searchManagerByCode(managerCode,"", new RequestTaskListener() {
			@Override
			public void taskOnPreExecute() {

			}

			@Override
			public void taskOnPostSuccess(String result, String message) {
				callback.checkSuccess();
			}

			@Override
			public void taskOnPostFail(String code, String message) {
				callback.checkFail();
			}
		});
	}



	public void getManagerInfo(final IEditCallback callback, String userCode){
		String managerCode = "";
		if(TextUtils.isEmpty(userCode)){
			// This branch needs edit_reference, which exists only after showEditDialog has run.
			managerCode = edit_reference.getText().toString();
		}else {
			managerCode = userCode;
		}
		mCusselfApi.searchManagerByCode(managerCode, "正在查询客户经理信息", new RequestTaskListener() {

			@Override
			public void taskOnPreExecute() {

			}

			@Override
			public void taskOnPostSuccess(String result, String message) {

				Gson gson = new Gson();
				// responseVO must be set before showDialog, because the confirmation text is built
				// from it.
				responseVO = gson.fromJson(result, UserInfoResponseVO.class);

				showDialog(callback, responseVO.getUsercode());
			}

			@Override
			public void taskOnPostFail(String code, String message) {

			}
		});
	}

	/**
	 * Only the yes button continues to updateManagerByCode; choosing no ends the flow without a
	 * callback.
	 */
	public void showDialog(final IEditCallback callback, final String userCode){
		ToastAndDialogUtil.showQuestionDialog(context, "温馨提示",
				"是否选择 " + responseVO.getUserName() + "(" + responseVO.getUsercode() + ")为客户经理?", "确定", "取消", new ToastAndDialogUtil.OnClickYesListener() {
					@Override
					public void onClickYes() {
						updateManagerByCode(callback , userCode);
					}
				}, null, null);
	}


	public void parseTelJson(String result, final IEditCallback callback, final boolean isQrCode) {
		final List<UserInfoResponseVO> userManagerList = new ArrayList<>();
		Gson gson = new Gson();
		UserManagerResponseVO userManagerResponseVO= gson.fromJson(result,UserManagerResponseVO.class);
		// When Gson yields null, the caller gets a null result, the input is cleared and a failure
		// toast is shown.
		if(userManagerResponseVO!=null){
			userManagerList.addAll(userManagerResponseVO.getUserManagerList());
		}else{
			callback.editResult(null);
			edit_reference.setText("");
			((BaseActivity) context).showShortToast("客户经理关联失败");
			return;
		}

		// With exactly one match, the QR path returns it at once, while the manual path asks for
		// confirmation first.
		if(userManagerList.size() == 1){

			if(isQrCode){
				callback.editResult(userManagerList.get(0));
				return;
			}
			responseVO=userManagerList.get(0);
			showDialog(callback, userManagerList.get(0).getUsercode());

		}else if(userManagerList.size() == 0){

			// With no match, the QR caller receives an object whose usercode is "404" rather than
			// null; the manual path only shows a toast.
			if(isQrCode){
				UserInfoResponseVO responseVO = new UserInfoResponseVO();
				responseVO.setUsercode("404");
				callback.editResult(responseVO);

			}else{
				((BaseActivity) context).showShortToast("没有查询到相关的客户经理信息");
			}

		}else if(userManagerList.size()> 1){

			// Names are added in list order, so a clicked position maps straight back to
			// userManagerList.
			final List<String> list = new ArrayList<>();
			for (int i = 0; i < userManagerList.size(); i++){
				list.add(userManagerList.get(i).getUserName());
			}
			SingleSelectDialog.Builder builder = new SingleSelectDialog.Builder(context);
			builder.setList(list);
			builder.setTitle("选择客户经理");
			builder.setHandler(new SingleSelectDialog.IClickHandler() {
				@Override
				public void click(int position) {
					if(isQrCode){
						callback.editResult(userManagerList.get(position));
					}else{
						responseVO=userManagerList.get(position);
						showDialog(callback, userManagerList.get(position).getUsercode());
					}

					// singleSelectDialog is assigned before show(), so it is set by the time an
					// item can be clicked.
					if(singleSelectDialog!=null && singleSelectDialog.isShowing()){
						singleSelectDialog.dismiss();
					}
				}
			});
			singleSelectDialog = builder.create();
			singleSelectDialog.setCanceledOnTouchOutside(false);
			// Only the QR path reports a back-key cancel of the selection list.
			if(isQrCode){
				singleSelectDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						callback.cancelDialog();
					}
				});
			}

			singleSelectDialog.show();
		}
	}

	//打开二维码
	public void openQrSearch() {
		// The scan result comes back to the host activity's onActivityResult under
		// RESULT_ZXING_SCAN.
		Intent intent = new Intent(context, CaptureActivity.class);
		((BaseActivity)context).startActivityForResult(intent,RESULT_ZXING_SCAN);
	}

	public interface IInitInfoCallback{
		void initSuccess(UserInfoResponseVO initInfoVO);
	}

	/**
	 * Description:客户经理修改结果回调
	 */
	public interface IEditCallback {

		/**
		 * Receives the updated or chosen manager, null on failure, or the "404" object for a QR
		 * search with no match.
		 */
		void editResult(UserInfoResponseVO userInfo);

		/**
		 * Called when a dialog is cancelled with the back key: the input dialog, or the QR
		 * selection list.
		 */
		void cancelDialog();

		/**
		 * Called when the cancel or skip button of the input dialog is pressed.
		 */
		void cancelResult();

	}

	/**
	 * Receives the outcome of checkReference.
	 */
	public interface ICheckCallback {
		void checkSuccess();	//检查成功
		void checkFail();	//失败
	}


}
