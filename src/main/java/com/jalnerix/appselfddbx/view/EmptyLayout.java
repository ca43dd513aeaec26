/*
 * A status panel that shows a progress bar or an error icon with a message, switched by changeMode
 * among error, loading, no-data and hidden modes. mCurMode records the last mode for the query
 * methods. Hiding the view by any route, whether setVisibility(GONE), dismiss or the hide mode,
 * sets it to the hide mode. Clicks on the panel or on the icon reach the listener from
 * setOnLayoutClickListener only while mClickEnable is true. changeMode turns that flag on for the
 * error mode and off for loading and no-data.
 */
package com.jalnerix.appselfddbx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnerix.appselfddbx.utils.NetWorkUtil;
import com.zenronix.myphone.R;

public class EmptyLayout extends LinearLayout implements View.OnClickListener {

	/**
	 * Starts true, so clicks pass through before the first changeMode call.
	 */
	private boolean mClickEnable = true;
	// 网络错误
	public final static int MODE_NETWORK_ERROR = 1;
	// 网络数据加载中
	public final static int MODE_NETWORK_LOADING = 2;
	// 没有数据
	public final static int MODE_NODATA = 3;
	// 隐藏布局
	public final static int MODE_HIDE_LAYOUT = 4;
	private Context mContext;
	private OnClickListener mListener;
	// 当前状态
	private int mCurMode;

	private ImageView icError;
	private TextView tvInfo;
	private ProgressBar pbar;

	private String mNoDataInfo;

	public EmptyLayout(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public EmptyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	/**
	 * Inflates layout_empty and adds it as the only child; the panel and the icon each get a click
	 * handler gated by the same flag.
	 */
	private void init() {
		View view = View.inflate(mContext, R.layout.layout_empty, null);
		icError = (ImageView) view.findViewById(R.id.layout_error_icon);
		tvInfo = (TextView) view.findViewById(R.id.layout_error_info);
		pbar = (ProgressBar) view.findViewById(R.id.layout_animProgress);

		setOnClickListener(this);
		icError.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mClickEnable && mListener != null) {
					mListener.onClick(v);
				}
			}
		});

		addView(view);

	}

	/**
	 * 改变模式
	 * 
	 * @param mode
	 */
	public void changeMode(int mode) {
		mCurMode = mode;
		switch (mode) {
		// 加载错误
		case MODE_NETWORK_ERROR:
			// The text depends on NetWorkUtil.isOpenNetwork: the load-error string when it returns
			// true, the network-error string otherwise.
			if (NetWorkUtil.isOpenNetwork(mContext)) {
				tvInfo.setText(R.string.error_view_load_error_click_to_refresh);
			} else {
				tvInfo.setText(R.string.error_view_network_error_click_to_refresh);
			}
			pbar.setVisibility(View.GONE);
			icError.setVisibility(View.VISIBLE);
			mClickEnable = true;
			break;
		// 加载数据中...
		case MODE_NETWORK_LOADING:
			pbar.setVisibility(View.VISIBLE);
			icError.setVisibility(View.GONE);
			tvInfo.setText(R.string.error_view_loading);
			mClickEnable = false;
			break;
		// 没有数据
		case MODE_NODATA:
			icError.setVisibility(View.VISIBLE);
			pbar.setVisibility(View.GONE);
			setNoDataInfo();
			mClickEnable = false;
			break;
		// 隐藏此控件
		case MODE_HIDE_LAYOUT:
			// The other modes never change visibility, so after this a caller must set the view
			// visible again, as EditChoiceDialog does after switching to loading.
			this.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 设置状态为隐藏状态
	 */
	public void dismiss() {
		this.mCurMode = MODE_HIDE_LAYOUT;
		setVisibility(View.GONE);
	}

	/**
	 * 获取当前模式
	 * 
	 * @return
	 */
	public int getCurMode() {
		return mCurMode;
	}

	/**
	 * 是否加载错误
	 */
	public boolean isLoadError() {
		return mCurMode == EmptyLayout.MODE_NETWORK_ERROR;
	}

	/**
	 * 是否正在加载网络中...
	 */
	public boolean isLoading() {
		return mCurMode == EmptyLayout.MODE_NETWORK_LOADING;
	}

	/**
	 * 设置错误信息
	 * 
	 * @param msg
	 */
	public void setErrorMessage(String msg) {
		// Replaces the text that changeMode chose, so it must be called after
		// changeMode(MODE_NETWORK_ERROR), which would overwrite it.
		tvInfo.setText(msg);
	}

	/**
	 * 设置没有数据显示的信息
	 * 
	 * @param noDataInfo
	 */
	public void setNoDataContent(String noDataInfo) {
		// Only stored here; it is shown the next time setNoDataInfo runs, for example from
		// changeMode(MODE_NODATA).
		this.mNoDataInfo = noDataInfo;
	}

	public void setOnLayoutClickListener(OnClickListener listener) {
		this.mListener = listener;
	}

	public void setNoDataInfo() {
		// Null or empty falls back to the default no-data string.
		if (mNoDataInfo != null && !mNoDataInfo.equals("")) {
			tvInfo.setText(mNoDataInfo);
		} else {
			tvInfo.setText(R.string.error_view_no_data);
		}

	}

	@Override
	public void onClick(View v) {
		if (mClickEnable && mListener != null) {
			mListener.onClick(v);
		}

	}

	@Override
	public void setVisibility(int visibility) {
		// Keeps mCurMode in step when any caller hides the view directly; VISIBLE and INVISIBLE
		// leave the mode as it was.
		if (visibility == View.GONE) {
			mCurMode = MODE_HIDE_LAYOUT;
		}
		super.setVisibility(visibility);
	}
}
