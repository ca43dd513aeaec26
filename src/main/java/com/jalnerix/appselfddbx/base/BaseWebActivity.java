/*
 * Base for screens that show one web page: it sets the web layout and adds a WebFragment, built
 * from the subclass's url, title and status-bar choice, into the web_content container.
 */
package com.jalnerix.appselfddbx.base;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jalnerix.appselfddbx.fragment.WebFragment;
import com.zenronix.myphone.R;

public abstract class BaseWebActivity extends BaseActivity
{
	protected BaseWebFragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		initView();
		initData();
	}
	
	private void initView()
	{

	}
	
	private void initData()
	{
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// A fragment a subclass assigned earlier, for example in a field initializer, is used
		// instead of building a new one.
		if(mFragment == null)
		{
			mFragment = WebFragment.newInstance(getWebUrl(), getWebShowTitle(), getWebShowStatusBar());
		}
		transaction.add(R.id.web_content, mFragment);
		// Commits even if the activity's state has already been saved, where a plain commit would
		// throw.
		transaction.commitAllowingStateLoss();
		
	}
	
	public abstract String getWebUrl();
	
	public abstract String getWebShowTitle();
	
	public abstract boolean getWebShowStatusBar();
}
