/*
 * Turns CommonDialog into a search-and-pick dialog: showEditChoice installs a search field, a
 * result list and a status view as the content. The search button hands the typed text to the
 * caller's IEditRequestListener. The caller then reports the outcome with showListData, showNoData
 * or showError, which use the views found in showEditChoice, so that method must run first. While
 * a search is pending only the negative button is shown, and a result list adds the positive one.
 */
package com.jalnerix.appselfddbx.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.jalnerix.appselfddbx.adapter.DialogAdapter;
import com.jalnerix.appselfddbx.utils.KeyBoardUtil;
import com.zenronix.myphone.R;

import java.util.List;

public class EditChoiceDialog extends CommonDialog {

	private Context mContext;
	private EditText etSearch;
	private ImageButton btnSearch;
	private ListView lvInfo;
	private EmptyLayout emptyLayout;

	public EditChoiceDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
	}

	public EditChoiceDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	public EditChoiceDialog(Context context) {
		super(context);
		mContext = context;
	}

	public void showEditChoice(String hintStr, final IEditRequestListener listener) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_choice, null);
		etSearch = (EditText) view.findViewById(R.id.dialog_et_search);
		btnSearch = (ImageButton) view.findViewById(R.id.dialog_btn_search);
		lvInfo = (ListView) view.findViewById(R.id.dialog_search_lv_info);
		emptyLayout = (EmptyLayout) view
				.findViewById(R.id.dialog_search_empty_layout);
		if (!TextUtils.isEmpty(hintStr)) {
			etSearch.setHint(hintStr);
		}
		// Zero padding lets the inflated layout fill the container.
		setContent(view, 0);
		btnSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				KeyBoardUtil.closeKeyBoard(mContext, etSearch); 
				// Shows the loading state and hides the list. The empty positive label clears both
				// buttons, then the negative setter brings just that one back.
				emptyLayout.changeMode(EmptyLayout.MODE_NETWORK_LOADING);
				emptyLayout.setVisibility(View.VISIBLE);
				lvInfo.setVisibility(View.GONE);
				setPositiveButton("", null);
				setNegativeButton("取消", null);

				listener.request(etSearch.getText().toString());
				// Item clicks are wired only once a search has run; each tap reports the position
				// to the caller and then marks that row checked.
				lvInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						listener.itemClick(position);
						lvInfo.setItemChecked(position, true);
					}
				});
			}
		});
	}

	public void showNoData(){
		emptyLayout.changeMode(EmptyLayout.MODE_NODATA);
	}
	public void showListData(List<String> userNames,
			DialogInterface.OnClickListener listener) {
		// Hides the status view, which also sets its mode to hidden, before the list is shown.
		emptyLayout.dismiss();
		DialogAdapter adapter = new DialogAdapter(mContext, userNames);
		lvInfo.setAdapter(adapter);
		lvInfo.setVisibility(View.VISIBLE);
		// The positive button sits beside the negative one set during the search, which turns on
		// the divider between them.
		setPositiveButton("确定", listener);
	}
	
	/**
	 * 显示错误信息
	 * @param message　错误信息内容
	 */
	public void showError(String message){
		emptyLayout.changeMode(EmptyLayout.MODE_NETWORK_ERROR);
		emptyLayout.setErrorMessage(message);
	}
	/**
	 * request receives the search text, and itemClick receives the position of the tapped list
	 * row.
	 */
	public interface IEditRequestListener {
		void request(String text);

		void itemClick(int position);

	}
}
