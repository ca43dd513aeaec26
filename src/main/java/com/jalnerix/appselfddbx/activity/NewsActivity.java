/*
 * Lists the user's push messages in a pull-to-refresh list. onCreate sets pageIndex to 1 and
 * starts a NewsTask with a progress text. buildRequestJson turns the page number and the user's
 * identity into request JSON. showNews parses a reply into ResultMsglistVO and fills a
 * NewsAdapter. Pull-to-refresh events go to NewsRefreshListener.
 */
package com.jalnerix.appselfddbx.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnerix.appselfddbx.adapter.NewsAdapter;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.DeviceInfoCdVO;
import com.jalnerix.appselfddbx.bean.PushsaleInfoVO;
import com.jalnerix.appselfddbx.bean.ResultMsglistVO;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.utils.AppUtil;
import com.jalnerix.appselfddbx.view.PullToRefreshListView;
import com.zenronix.myphone.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息
 * 
 */

public class NewsActivity extends BaseActivity {
	/**
	 * Page number sent as a string in each request built by buildRequestJson; 1 after onCreate.
	 */
	int pageIndex; // 分页页码
	PullToRefreshListView listView;
	TextView emptyView;
	NewsAdapter adapter;
	private TextView title; // 标题
	ResultMsglistVO result;
	List<PushsaleInfoVO> pushInfos;

	// 解析消息列表并显示
	void showNews(String json) {
		try {
			// For a null json, Gson returns null and the getStatus call below throws into the
			// catch, as malformed JSON also does.
			result = new Gson().fromJson(json, ResultMsglistVO.class);
			System.out.println("ResultMsglistVO==" + new Gson().toJson(result));
			// Status "1" means success; otherwise the server message is shown and the current
			// adapter is left in place.
			if ("1".equals(result.getStatus())) {
				// The new empty list is immediately replaced by the list from the reply.
				pushInfos = new ArrayList<PushsaleInfoVO>();
				pushInfos = result.getPushInfoVOs();
				adapter = new NewsAdapter(this, pushInfos);
				listView.setAdapter(adapter);
				listView.setEmptyView(emptyView);
				showShortToast("加载成功");
			} else {
				listView.setEmptyView(emptyView);
				showShortToast(result.getMessage());
			}
		} catch (Exception e) {
			e.printStackTrace();
			listView.setEmptyView(emptyView);
			showShortToast("加载失败");
		}
	}

	private void fetchNews(String message) {
		new NewsTask(this, message).execute();
	}

	// 生成消息查询的请求参数
	String buildRequestJson() {
		DeviceInfoCdVO vo = new DeviceInfoCdVO();
		vo.setPageIndex(String.valueOf(pageIndex));
		// A logged-in customer queries by customer number with push types "5,11"; anyone else
		// queries by IMEI with type "13".
		if (AccountHelper.isCustNo()) {
			vo.setUserNo(AccountHelper.getCustNo());
			vo.setPushType("5,11");
		} else {
			vo.setUserNo(AppUtil.getIMEI(this));
			vo.setPushType("13");
		}
		return new Gson().toJson(vo);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		title = (TextView) findViewById(R.id.top_title);
		emptyView = (TextView) findViewById(R.id.news_text_empty);
		listView = (PullToRefreshListView) findViewById(R.id.news_listView);
		title.setText("我的消息");
		// Set before fetchNews so that the first request asks for page 1.
		this.pageIndex = 1;
		fetchNews("消息加载中，请稍候...");
		listView.setOnRefreshListener(new NewsRefreshListener(this));
	}

}
