/*
 * Pull-to-refresh handler: resets pageIndex to 1, then starts NewsTask with a null message, so no
 * progress dialog appears.
 */
package com.jalnerix.appselfddbx.activity;

import com.jalnerix.appselfddbx.view.PullToRefreshListView;

/**
 * 下拉刷新：重新加载第一页消息
 */
class NewsRefreshListener implements PullToRefreshListView.OnRefreshListener {

	private final NewsActivity act;

	NewsRefreshListener(NewsActivity act) {
		this.act = act;
	}

	@Override
	public void onRefresh() {
		act.pageIndex = 1;
		new NewsTask(act, null).execute();
	}
}
