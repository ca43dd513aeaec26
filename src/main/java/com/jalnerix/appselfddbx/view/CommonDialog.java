/*
 * A themed dialog that hides the system title bar and shows its own inflated frame with a title, a
 * content container and two buttons, each shown or hidden by its setter. Every constructor runs
 * init, which installs that frame through super.setContentView. Content therefore goes in through
 * setContent, or through setMessage and the list setters, which build a view and pass it on.
 * Calling setContentView directly would replace the whole frame. The button setters keep the
 * divider between the buttons and the bar above them in step with which buttons are visible. Each
 * button click calls the caller's listener, or dismissClick when there is none, and then
 * dismisses.
 */
package com.jalnerix.appselfddbx.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalnerix.appselfddbx.adapter.DialogAdapter;
import com.zenronix.myphone.R;

public class CommonDialog extends Dialog {
	private TextView dialog_title;
	private Button dialog_negative;
	private Button dialog_positive;
	private View dialog_divider_title;
	private View dialog_divider_bar;
	private View dialog_divider_btn;
	private FrameLayout dialog_container;

	private Context mContext;

	/**
	 * Default padding in pixels, read once in init; setContent(View) and setMessage use it, while
	 * the list setters pass 0 instead.
	 */
	private int contentPadding;

	public CommonDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	/**
	 * Runs the same init as the public constructors, so subclasses built with cancel settings
	 * still get the custom frame.
	 */
	protected CommonDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init(context);
	}

	/**
	 * 使用默认样式初始化dialog
	 * 
	 * @param context
	 */
	public CommonDialog(Context context) {
		// R.style.dialog_common is the default theme, and init still runs through the two-argument
		// constructor.
		this(context, R.style.dialog_common);
	}
	
	private void init(Context context) {
	    // Must come before super.setContentView below, because Android rejects window features
	    // requested after content is added.
	    requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏系统的默认标题栏
		mContext = context;
		// getDimension returns float pixels, and the cast truncates, so 15.75 becomes 15.
		contentPadding = (int) getContext().getResources().getDimension(
				R.dimen.global_dialog_padding);
		// Inflated with no parent, so the root element's own layout attributes are not applied
		// here.
		View content = LayoutInflater.from(context).inflate(
				R.layout.dialog_common, null);
		dialog_title = (TextView) content.findViewById(R.id.dialog_title);
		dialog_negative = (Button) content
				.findViewById(R.id.dialog_bt_negative);
		dialog_positive = (Button) content
				.findViewById(R.id.dialog_bt_positive);
		dialog_divider_title = content
				.findViewById(R.id.dialog_divider_title);
		dialog_divider_bar = content.findViewById(R.id.dialog_divider_bar);
		dialog_divider_btn = content.findViewById(R.id.dialog_divider_btn);
		dialog_container = (FrameLayout) content
				.findViewById(R.id.dialog_container);

		// Calls super directly to install the frame; every later content change goes into
		// dialog_container instead.
		super.setContentView(content);
	}

	/**
	 * 设置自定义内容及内边距
	 * 
	 * @param view
	 * @param padding
	 */
	public void setContent(View view, int padding) {
		// Clears earlier content so that repeated calls replace views rather than stack them.
		dialog_container.removeAllViews();
		// The same padding goes on all four sides; the list setters pass 0 so rows reach the
		// edges.
		dialog_container.setPadding(padding, padding, padding, padding);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		dialog_container.addView(view, lp);
	}

	/**
	 * 设置自定义内容
	 * 
	 * @param view
	 */
	public void setContent(View view) {
		setContent(view, contentPadding);
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 */
	@Override
	public void setTitle(CharSequence title) {
		// Null or empty hides the title view rather than leaving a blank line; setTitle(int) also
		// ends up here.
		if (title != null && title.length() > 0) {
			dialog_title.setText(title);
			dialog_title.setVisibility(View.VISIBLE);
		} else {
			dialog_title.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置标题
	 * 
	 * @param titleId
	 */
	public void setTitle(int titleId) {
		setTitle(getContext().getResources().getString(titleId));
	}

	/**
	 * titile 下面的线是否显示
	 * 
	 * @param isVisible
	 */
	public void setTitleDividerVisible(boolean isVisible) {
		if (isVisible) {
			dialog_divider_title.setVisibility(View.VISIBLE);
		} else {
			dialog_divider_title.setVisibility(View.GONE);

		}
	}

	/**
	 * 设置内容
	 * 
	 * @param msg
	 */
	public void setMessage(String msg) {
		// Wraps the text in a ScrollView so a long message scrolls inside the dialog instead of
		// stretching it.
		ScrollView scrollView = new ScrollView(getContext());
		scrollView.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		TextView tvMessage = new TextView(getContext());
		tvMessage.setTextAppearance(getContext(), R.style.dialog_message);
		tvMessage.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		tvMessage.setText(msg);
		// Runs after setTextAppearance, so this gray overrides any color that style sets.
		tvMessage.setTextColor(Color.GRAY);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		scrollView.addView(tvMessage, lp);

		setContent(scrollView);
	}

	/**
	 * 设置list
	 * 
	 * @param items
	 * @param onItemClickListener
	 */
	public void setItemsWithoutChk(CharSequence[] items,
			AdapterView.OnItemClickListener onItemClickListener) {
		// Shows a list built with the two-argument DialogAdapter and no row dividers, at zero
		// padding; a tap only reaches onItemClickListener and does not dismiss the dialog.
		ListView listview = new ListView(getContext());
		listview.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		DialogAdapter adapter = new DialogAdapter(getContext(), items);
		listview.setDivider(null);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(onItemClickListener);
		setContent(listview, 0);
	}

	/**
	 * Works like setItemsWithoutChk, but passes index on to DialogAdapter and sets a transparent
	 * cache color hint.
	 */
	public void setItems(CharSequence[] items, int index,
			AdapterView.OnItemClickListener onItemClickListener) {
		ListView listview = new ListView(getContext());
		listview.setCacheColorHint(0);
		listview.setDivider(null);
		listview.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		listview.setAdapter(new DialogAdapter(getContext(), items, index));
		listview.setOnItemClickListener(onItemClickListener);
		setContent(listview, 0);
	}

	/**
	 * 设置确定按钮
	 * 
	 * @param positive
	 * @param listener
	 */
	public void setPositiveButton(String positive,
			final DialogInterface.OnClickListener listener) {
		// A null or empty label hides both buttons and the divider between them, not only this
		// one, so setPositiveButton("", null) clears the whole row.
		if (!TextUtils.isEmpty(positive)) {
			dialog_positive.setText(positive);
			dialog_positive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (listener != null) {
						// Both buttons pass 0 as which.
						listener.onClick(CommonDialog.this, 0);
					} else {
						// dismiss() below runs after either branch, so the dialog closes even when
						// a supplied listener does not close it.
						dismissClick.onClick(CommonDialog.this, 0);
					}
					dismiss();
				}
			});
			dialog_positive.setVisibility(View.VISIBLE);
			// The middle divider shows only when both buttons are visible; checking the other
			// button keeps this right whichever setter runs second.
			if (dialog_negative.getVisibility() == View.VISIBLE) {
				dialog_divider_btn.setVisibility(View.VISIBLE);
			}
		} else {
			dialog_positive.setVisibility(View.GONE);
			dialog_negative.setVisibility(View.GONE);
			dialog_divider_btn.setVisibility(View.GONE);
		}
		// Recomputed after every change: the bar above the buttons shows when at least one button
		// is visible.
		if (dialog_positive.getVisibility() == View.VISIBLE
				|| dialog_negative.getVisibility() == View.VISIBLE) {
			dialog_divider_bar.setVisibility(View.VISIBLE);
		} else {
			dialog_divider_bar.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置确定按钮
	 * 
	 * @param positiveId
	 * @param listener
	 */
	public void setPositiveButton(int positiveId,
			final DialogInterface.OnClickListener listener) {
		setPositiveButton(
				getContext().getResources().getString(positiveId), listener);
	}

	/**
	 * 设置取消按钮
	 * 
	 * @param negative
	 * @param listener
	 */
	public void setNegativeButton(String negative,
			final DialogInterface.OnClickListener listener) {
		// Mirrors setPositiveButton: an empty label hides both buttons and the middle divider.
		if (!TextUtils.isEmpty(negative)) {
			dialog_negative.setText(negative);
			dialog_negative.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (listener != null) {
						listener.onClick(CommonDialog.this, 0);
					} else {
						dismissClick.onClick(CommonDialog.this, 0);
					}
					dismiss();
				}
			});

			dialog_negative.setVisibility(View.VISIBLE);
			if (dialog_positive.getVisibility() == View.VISIBLE) {
				dialog_divider_btn.setVisibility(View.VISIBLE);
			}
		} else {
			dialog_positive.setVisibility(View.GONE);
			dialog_negative.setVisibility(View.GONE);
			dialog_divider_btn.setVisibility(View.GONE);
		}
		if (dialog_positive.getVisibility() == View.VISIBLE
				|| dialog_negative.getVisibility() == View.VISIBLE) {
			dialog_divider_bar.setVisibility(View.VISIBLE);
		} else {
			dialog_divider_bar.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置取消按钮
	 * 
	 * @param negativeId
	 * @param listener
	 */
	public void setNegativeButton(int negativeId,
			final DialogInterface.OnClickListener listener) {
		setNegativeButton(
				getContext().getResources().getString(negativeId), listener);
	}

	/**
	 * Default action for buttons set with a null listener, and protected so subclasses can reach
	 * it.
	 */
	protected DialogInterface.OnClickListener dismissClick = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the search key so it does nothing while the dialog has focus; every other key
		// goes on to Dialog.
		switch (keyCode) {
		case KeyEvent.KEYCODE_SEARCH:
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
}
