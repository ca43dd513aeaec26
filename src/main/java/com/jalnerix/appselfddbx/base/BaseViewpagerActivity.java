/*
 * Base for tabbed screens that sets the shared pager layout in onCreate and then runs the
 * subclass's initActivity. It then finds the title, tab strip and pager, sets the title from
 * getToptitle, and builds an adapter bound to the strip and pager that it hands to
 * onSetupTabAdapter to be filled with tabs.
 */
package com.jalnerix.appselfddbx.base;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.jalnerix.appselfddbx.adapter.ViewPageFragmentAdapter;
import com.jalnerix.appselfddbx.view.PagerSlidingTabStrip;
import com.zenronix.myphone.R;

public abstract class BaseViewpagerActivity extends BaseActivity
{
	protected PagerSlidingTabStrip mTabStrip;
	protected ViewPager mViewPager;
	protected ViewPageFragmentAdapter mTabsAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewpager_base);
		// initActivity runs before the views are looked up, so mViewPager, mTabStrip and mTopTitle
		// are still null inside it.
		initActivity();
		initView();
		initData();
	}
	
	public abstract void initActivity();
	
	private void initView() {
		mTopTitle = (TextView) findViewById(R.id.top_title);
		mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_tabstrip);
		mViewPager = (ViewPager) findViewById(R.id.pager);
	}

	private void initData() {
		mTopTitle.setText(getToptitle());
		mTabsAdapter = new ViewPageFragmentAdapter(getSupportFragmentManager(), mTabStrip, mViewPager);
		onSetupTabAdapter(mTabsAdapter);
	}
	
	protected abstract String getToptitle();

	public void switchTab(int index)
	{
		mViewPager.setCurrentItem(index);
	}
	
	public void notifyViewPager()
	{
		// Call after the subclass changes the adapter's pages so the pager and strip pick them up.
		mTabsAdapter.notifyDataSetChanged();
	}
	
	protected abstract void onSetupTabAdapter(ViewPageFragmentAdapter adapter);

}
