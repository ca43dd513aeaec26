/*
 * Base fragment hosting a WebView with an optional title bar, a back/forward status bar and an
 * error panel. onCreateView inflates the layout, wires the clicks and applies the subclass's title
 * and status-bar choices. It then configures the WebView, records getUrl as the entry url and
 * loads it. The inner MyWebViewClient drives the progress bar and back/forward icons, and on a
 * load error blanks the page, shows the error panel and stores the url to retry as the refresh
 * button's tag.
 */
package com.jalnerix.appselfddbx.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnerix.appselfddbx.activity.MainActivity;
import com.jalnerix.appselfddbx.helper.WebViewHelper;
import com.jalnerix.appselfddbx.utils.CusSelfLog;
import com.zenronix.myphone.R;

import java.util.ArrayList;

public abstract class BaseWebFragment extends BaseFragment implements View.OnClickListener
{
	private static final String TAG = "BaseWebFragment";
	
	private RelativeLayout mLayoutTop;
	private TextView mTvTitle;
	private TextView mTvClose;
	private LinearLayout mLayoutBar;
	private ImageView mImgNavigationBack;
	private ImageView mImgBarBack;
	private ImageView mImgBarForward;
	private Button mBtnBack;
	private Button mBtnRefresh;
	private ProgressBar mProgressBar;
	private LinearLayout mLayoutError;
	protected WebView mWebView;
	/**
	 * Used by reloadUrl and, before the first page has loaded, by the SSL-error retry; reSelectUrl
	 * replaces it.
	 */
	protected String mEntryUrl = "";
	private ArrayList<String> loadHistoryUrls = new ArrayList<String>();	// 访问历史
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.frg_web, null);
		initView(view);
		initData();
		return view;
	}

	private void initView(View view)
	{
		mLayoutTop = (RelativeLayout) view.findViewById(R.id.layout_top);
		mTvTitle = (TextView) view.findViewById(R.id.top_title);
		mTvClose = (TextView) view.findViewById(R.id.top_web_close);
		view.findViewById(R.id.top_back).setVisibility(View.GONE);
		mBtnBack = (Button) view.findViewById(R.id.web_error_btn_back);
		mBtnRefresh = (Button) view.findViewById(R.id.web_error_btn_refresh);
		mWebView = (WebView) view.findViewById(R.id.web_webView);
		mProgressBar = (ProgressBar) view.findViewById(R.id.web_progress);
		mLayoutError = (LinearLayout) view.findViewById(R.id.web_layout_error);
		mLayoutBar = (LinearLayout) view.findViewById(R.id.web_layout_status_bar);
		mImgNavigationBack = (ImageView) view.findViewById(R.id.web_ic_navigation_back);
		mImgBarBack = (ImageView) view.findViewById(R.id.web_ic_bar_back);
		mImgBarForward = (ImageView) view.findViewById(R.id.web_ic_bar_forward);
		mLayoutBar = (LinearLayout) view.findViewById(R.id.web_layout_status_bar);
		
		mTvClose.setOnClickListener(this);
		mBtnBack.setOnClickListener(this);
		mBtnRefresh.setOnClickListener(this);
		mImgBarBack.setOnClickListener(this);
		mImgBarForward.setOnClickListener(this);
		mImgNavigationBack.setOnClickListener(this);
		
		// An empty or null title leaves the top layout as the layout file set it, because
		// setShowTitle can only make it visible.
		setShowTitle(getShowTitle());
		
		showStatusBar();
	}
	
	private void initData()
	{
		// The helper configures the WebView before the client is attached and the first url is
		// loaded.
		WebViewHelper.initWebView(getActivity(), mWebView);
		mWebView.setWebViewClient(new MyWebViewClient());
		mEntryUrl = getUrl();
		loadUrl(mEntryUrl);
		
	}
	
	public void loadUrl(String url)
	{
		CusSelfLog.v(TAG, "当前加载的url = "+mEntryUrl);
		// Empty or null urls are ignored, so reloadUrl does nothing when getUrl returned an empty
		// string.
		if(!TextUtils.isEmpty(url)) mWebView.loadUrl(url);
	}
	
	public void reloadUrl()
	{
		loadUrl(mEntryUrl);
	}
	
	public void reSelectUrl(String url)
	{
		mEntryUrl = url;
		loadUrl(url);
	}
	
	public void setShowTitle(String title)
	{
		if(!TextUtils.isEmpty(title))
		{
			mLayoutTop.setVisibility(View.VISIBLE);
			mTvTitle.setText(title);
		}
	}
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			// Close and both back buttons finish the host activity, except inside MainActivity,
			// where they do nothing.
			case R.id.top_web_close:
				if (!(getActivity() instanceof MainActivity)) getActivity().finish();
				break;
			case R.id.web_ic_navigation_back:
				if (!(getActivity() instanceof MainActivity)) getActivity().finish();
				break;
			case R.id.web_ic_bar_back:
				// At either end of the history the tap does nothing; onPageFinished shows this
				// with the disabled icons.
				if (mWebView.canGoBack())
				{
					mWebView.goBack();
				}
				break;
			case R.id.web_ic_bar_forward:
				if (mWebView.canGoForward())
				{
					 mWebView.goForward();
				}
				break;
			case R.id.web_error_btn_back:
				if (!(getActivity() instanceof MainActivity)) getActivity().finish();
				break;
			case R.id.web_error_btn_refresh:
				CusSelfLog.e(TAG, "点击了刷新");
				mLayoutError.setVisibility(View.GONE);
				// the tag holds the url that failed to load
				loadUrl(String.valueOf(v.getTag()));
				break;
			default:
				break;
		}
	}
	
	private void showStatusBar()
	{
		if(getStatusBar())
		{
			mLayoutBar.setVisibility(View.VISIBLE);
		}else
		{
			mLayoutBar.setVisibility(View.GONE);
		}
	}
	
	public class MyWebViewClient extends WebViewClient 
	{
		private static final String TAG = "MyWebViewClient";
		/**
		 * Turns true after the first page finishes with no error seen before it; once true, SSL
		 * errors cancel the load instead of showing the error panel.
		 */
		private boolean mInited = false;
		private boolean mNetworkError = false;

	    @Override
	    public void onPageStarted(WebView view, String url, Bitmap favicon)
	    {
	    	super.onPageStarted(view, url, favicon);
	    	mProgressBar.setVisibility(View.VISIBLE);
	    }
	    
		@Override
		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);
			mProgressBar.setVisibility(View.GONE);
			// mNetworkError is never cleared, so an error before the first good page keeps mInited
			// false for the life of this client.
			if (!mInited && !mNetworkError)
			{
				mInited = true;
			}
			// Icons are refreshed after each finished page so they match the WebView's history at
			// that point.
			if(mWebView.canGoBack())
			{
				mImgBarBack.setImageResource(R.mipmap.ic_bar_back);
			}else
			{
				mImgBarBack.setImageResource(R.mipmap.ic_bar_back_unable);
			}
			
			if(mWebView.canGoForward())
			{
				mImgBarForward.setImageResource(R.mipmap.ic_bar_forward);
			}else
			{
				mImgBarForward.setImageResource(R.mipmap.ic_bar_forward_unable);
			}
		}
		
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
		{
			// before the first page has loaded, show the error layout instead
			if (!mInited)
			{
	 			// Replaces whatever had loaded with an empty page beneath the error panel.
	 			mWebView.loadData("" , "text/html", "utf_8");
				mLayoutError.setVisibility(View.VISIBLE);
				// Refresh here retries the entry url, not the url that raised the error.
				mBtnRefresh.setTag(mEntryUrl);
				mNetworkError = true;
			}
			else
			{
				// Cancelling the handler stops loading the page with the certificate error.
				handler.cancel();
			}

		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
			CusSelfLog.d(TAG, description + "-- error code " + errorCode + " of " + failingUrl);

			mWebView.loadData("" , "text/html", "utf_8");
			mLayoutError.setVisibility(View.VISIBLE);
			// Refresh then reloads this url; if it is empty, loadUrl ignores it and only the panel
			// hides.
			mBtnRefresh.setTag(failingUrl);
			mNetworkError = true;
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			CusSelfLog.i(TAG, "current url = " + url);
			// Web links load in this WebView; phone, mail and app links go to the app that handles
			// them. Returning true stops any other handling.
			if (!URLUtil.isValidUrl(url))
			{
				try
				{
					// With no app for the link, the exception is printed and the link still counts
					// as handled.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException e)
				{
					e.printStackTrace();
				}
				return true;
			}
			view.loadUrl(url);
			return true;
		}
	}
	
	/**
	 * Read once during onCreateView; later changes take effect only through reSelectUrl or
	 * setShowTitle.
	 */
	public abstract String getUrl();
	
	public abstract String getShowTitle();
	
	public abstract boolean getStatusBar();
}
