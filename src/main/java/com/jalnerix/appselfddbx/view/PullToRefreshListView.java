/*
 * Adds a text header at the top of the list that grows as the user drags down from the first item.
 * The touch handler tracks where the pull started and sets the header to half the finger travel.
 * On release it either starts a refresh with a fixed 50 dp header or collapses the header. While a
 * refresh runs, further pulls are ignored until onRefreshComplete is called.
 */
package com.jalnerix.appselfddbx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新列表：在顶部下拉过头部高度后松手即刷新，刷新完调用 onRefreshComplete 收起头部
 */
public class PullToRefreshListView extends ListView {

	/** 刷新回调 */
	public interface OnRefreshListener {
		void onRefresh();
	}

	private TextView header;
	private OnRefreshListener listener;
	private int refreshHeight;
	/**
	 * Y where the pull began, or -1 when no pull is being tracked.
	 */
	private float startY = -1;
	private int pulled;
	private boolean refreshing;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		// The header is not selectable and starts collapsed at height 0.
		addHeaderView(header, null, false);
		setHeader(0, "");
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/** 刷新完成，收起头部 */
	public void onRefreshComplete() {
		refreshing = false;
		setHeader(0, "");
	}

	private void setHeader(int height, String text) {
		header.setText(text);
		header.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, height));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Tracking starts only once the first item is showing, which may be partway through a
			// move.
			if (startY < 0 && getFirstVisiblePosition() == 0) {
				startY = ev.getY();
			}
			if (startY >= 0 && !refreshing && ev.getAction() == MotionEvent.ACTION_MOVE) {
				// Half the finger travel, never negative: dragging 120 px down gives a 60 px
				// header.
				pulled = Math.max(0, (int) (ev.getY() - startY) / 2);
				setHeader(pulled, pulled >= refreshHeight ? "松开立即刷新" : "下拉刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A refresh needs the threshold reached and a listener; otherwise the header
			// collapses, unless a refresh is already running.
			if (!refreshing && pulled >= refreshHeight && listener != null) {
				refreshing = true;
				setHeader(refreshHeight, "正在刷新...");
				listener.onRefresh();
			} else if (!refreshing) {
				setHeader(0, "");
			}
			// Reset so the next gesture starts tracking afresh.
			startY = -1;
			pulled = 0;
			break;
		}
		// Every event still reaches ListView, so scrolling and clicks keep working.
		return super.onTouchEvent(ev);
	}
}
