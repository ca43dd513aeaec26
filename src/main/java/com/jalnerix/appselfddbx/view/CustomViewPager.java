/*
 * A ViewPager that keeps its context and passes page-scroll callbacks unchanged to ViewPager, so
 * it pages like the base class.
 */
package com.jalnerix.appselfddbx.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class CustomViewPager extends ViewPager {

	private Context mContext;
	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	@Override
	protected void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		super.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}
}
