/*
 * Builds a two-option segmented switch from two TextViews of equal weight, with the left one
 * selected at start. The selection is the TextViews' selected state, which the text color selector
 * and the left and right backgrounds draw. Tapping the unselected side swaps the two states and
 * reports it to the listener with index 0 for left or 1 for right. Tapping the side that is
 * already selected does nothing.
 */
package com.jalnerix.appselfddbx.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenronix.myphone.R;

public class SegmentView extends LinearLayout {

	private TextView tvLeft, tvRight;
	private String leftText = "方式一", rightText = "方式二";
	private onSegmentViewClickListener listener;

	public interface onSegmentViewClickListener {
		/*
		 * seg
		 * 参数index有左有右，通过index的值确定是那个view，然后判断是否selected(boolean)，
		 * 通过这两个条件，判断是否是左(右)选中还是没选中，在调用包中实现不同功能逻辑即可
		 */
		void onSegmentViewClick(View v, int index);
	}

	@SuppressLint("NewApi")
	public SegmentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * The one- and two-argument constructors both chain into the three-argument one, so init runs
	 * once per instance.
	 */
	public SegmentView(Context context) {
		this(context, null);
	}

	public SegmentView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void init() {
		tvLeft = new TextView(getContext());
		tvRight = new TextView(getContext());
		// Width 0 with weight 1 on each side splits the row's width evenly between the two
		// options.
		LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(
				0, LayoutParams.WRAP_CONTENT, 1.0f);
		LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
				0, LayoutParams.WRAP_CONTENT, 1.0f);

		tvLeft.setLayoutParams(leftParams);
		tvRight.setLayoutParams(rightParams);

		tvLeft.setText(leftText);
		tvRight.setText(rightText);

		tvLeft.setTextColor(getResources().getColorStateList(R.drawable.seg_text_color_selector));
		tvRight.setTextColor(getResources().getColorStateList(R.drawable.seg_text_color_selector));

		tvLeft.setGravity(Gravity.CENTER);
		tvRight.setGravity(Gravity.CENTER);

		// Padding is in pixels, unlike the text size set next, which is in dp.
		tvLeft.setPadding(3, 6, 3, 6);
		tvRight.setPadding(3, 6, 3, 6);

		setSegmentTextSize(16);

		tvLeft.setBackgroundResource(R.drawable.seg_left);
		tvRight.setBackgroundResource(R.drawable.seg_right);
		// The initial selection is set directly and does not call the listener.
		tvLeft.setSelected(true);
		
		removeAllViews();
		addView(tvLeft);
		addView(tvRight);
		invalidate();

		tvLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!tvLeft.isSelected()) {
					tvLeft.setSelected(true);
					tvRight.setSelected(false);
					if (listener != null) {
						listener.onSegmentViewClick(tvLeft, 0);
					}
				}
			}
		});

		tvRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!tvRight.isSelected()) {
					tvRight.setSelected(true);
					tvLeft.setSelected(false);
					if (listener != null) {
						listener.onSegmentViewClick(tvRight, 1);
					}
				}
			}
		});

	}

	/**
	 * The value is taken as dp, so the text scales with screen density; the default of 16 gives
	 * 16dp on both sides.
	 */
	public void setSegmentTextSize(int dp) {
		tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);
		tvRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);

	}

	public void setOnSegmentViewClickListener(
			onSegmentViewClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Position 0 sets the left text and 1 the right; any other value changes nothing.
	 */
	public void setSegmentText(CharSequence text, int position) {
		if (position == 0) {
			tvLeft.setText(text);
		}
		if (position == 1) {
			tvRight.setText(text);
		}
	}

}
