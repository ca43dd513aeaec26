/*
 * Shows a paged list of push messages for the current user, fetched ten at a time and appended as
 * the user scrolls down. initData reports the messages as read, starts the first LoadNewsTask and
 * binds NewsListAdapter to the shared pushInfos list, with a loading footer below it. Reaching the
 * footer while the list is idle posts a message to mHandler, which starts the next LoadNewsTask.
 * Each task fetches page pageIndex on a worker thread into pagePushInfos, then on the main thread
 * appends it to pushInfos, increments pageIndex and refreshes the adapter. count holds the footer
 * position that triggers the next load, and a page shorter than ten removes the footer, which ends
 * paging.
 */
package com.jalnerix.appselfddbx.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.jalnerix.appselfddbx.app.Constant;
import com.jalnerix.appselfddbx.bean.DeviceInfoCdVO;
import com.jalnerix.appselfddbx.bean.HeadVO;
import com.jalnerix.appselfddbx.bean.JsonVO;
import com.jalnerix.appselfddbx.bean.PushsaleInfoVO;
import com.jalnerix.appselfddbx.bean.ResultMsglistVO;
import com.jalnerix.appselfddbx.bean.UserNoVO;
import com.jalnerix.appselfddbx.helper.SalesmanHelper;
import com.jalnerix.appselfddbx.http.HttpHeader;
import com.jalnerix.appselfddbx.http.RequestAsyncTask;
import com.jalnerix.appselfddbx.http.RequestTaskListener;
import com.jalnerix.appselfddbx.utils.CusSelfLog;
import com.zenronix.myphone.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;

public class MyNewsOldActivity extends Activity implements AbsListView.OnScrollListener {
	/**
	 * Every message loaded so far, in display order; getCount and getView both read this list, and
	 * onPostExecute appends each successful page to it.
	 */
	private List<PushsaleInfoVO> pushInfos;
	/**
	 * The most recent page parsed by LoadNewsTask: reassigned on the worker thread in
	 * doInBackground and read on the main thread afterwards. A size of 10 means a full page.
	 */
	private List<PushsaleInfoVO> pagePushInfos;
	private ListView listView;
	private View moreView;
	private TextView textView_aqc;
	private TextView textView_aqcs;
	/**
	 * Adapter position of the last visible row, footer included, as computed in onScroll.
	 */
	private int lastItem;
	private TextView  title;

	/**
	 * Footer position at which the next page is due. It is 10 after the first request, then the
	 * current item count plus 10 on each later request; after page one loads 10 items the footer
	 * sits at position 10, so scrolling to it matches.
	 */
	private int count = 0;
	NewsListAdapter newsListAdapter;
	private String name;
	private String code;
	private ImageView leftBtn;
	ResultMsglistVO resultVOs;
	/**
	 * Created on the main thread, so handleMessage runs there and the one-second sleep holds the
	 * UI still. what 0 is the load-more request posted by onScrollStateChanged.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				// 等待一秒后再执行加载数据的操作
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				loadMoreData();
				// The task started just above runs in the background, so at this point
				// pagePushInfos still holds the previously completed page.
				if (pagePushInfos.size() != 10) {
					Toast.makeText(MyNewsOldActivity.this, "无更多数据！", 3000).show();
					listView.removeFooterView(moreView);
				}
				Log.i("ssss", "加载更多数据");
				break;
			}
		};
	};
	/**
	 * Page number sent in the request, starting at 1. It advances only after a page returns status
	 * 1, so a failed page is requested again on the next load.
	 */
	int pageIndex;
	ProgressBar progressBar2;
    private String userCode="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.news_list_show);
		initView();
		initData();

	}

	private void initView() {
		
		moreView = getLayoutInflater().inflate(R.layout.loaddings, null);
		listView = (ListView) findViewById(R.id.news_listView);
		textView_aqcs = (TextView) findViewById(R.id.textView_aqcs);
		textView_aqc = (TextView) findViewById(R.id.textView_aqc);
		textView_aqc.setText("可查看最新消息");
	}

	private void initData() {
		pagePushInfos = new ArrayList<PushsaleInfoVO>();
		userCode = getIntent().getStringExtra("userCode");
		userCode = SalesmanHelper.getUserCode();
		// Sends the read report with userCode, so userCode is assigned first.
		isReadNews();
		PushManager.getInstance().initialize(this.getApplicationContext());
		this.getIntent().getExtras();
		pushInfos = new ArrayList<PushsaleInfoVO>();
		listView.setOnScrollListener(this);
		pageIndex = 1;
		// Page 1 is requested before the adapter exists. onPostExecute runs later on the main
		// thread, after initData has returned and the adapter is set.
		new LoadNewsTask().execute();
		// With no header, ten items fill positions 0 to 9 and the footer lands at 10.
		count += 10;
		// The adapter and LoadNewsTask.onPostExecute must share this same list instance, or
		// notifyDataSetChanged shows nothing new.
		newsListAdapter = new NewsListAdapter(this, pushInfos,
				R.layout.list_news);
		listView.addFooterView(moreView);
		listView.setAdapter(newsListAdapter);
	}

	/**
	 * Reports the user's messages as read through the writeReadInfo request. The reply is only
	 * logged and a failure is ignored, so the list loads either way.
	 */
	private void isReadNews(){
		JsonVO vo = new JsonVO();
		HeadVO head = new HeadVO();
		head.setMethod("writeReadInfo");
		head.setFunction("qAndroidPushInfoManaAction");
		UserNoVO data = new UserNoVO();
		data.setUserNo(this.userCode);
		vo.setHead(head);
		vo.setData(data);
		CusSelfLog.e("请求的vo报文---------"+JSONObject.toJSONString(vo));
		RequestAsyncTask task = new RequestAsyncTask(this, vo, new RequestTaskListener() {

			@Override
			public void taskOnPreExecute() {

			}

			@Override
			public void taskOnPostSuccess(String result, String msg) {
				CusSelfLog.e("result--------------"+result);
			}

			@Override
			public void taskOnPostFail(String code, String message) {

			}
		});
		task.execute();
	}
	
	/**
	 * Replaces pushInfos and the adapter together with five sample entries, so getCount and
	 * getView still share one list.
	 */
	public void test() {
		pushInfos = new ArrayList<PushsaleInfoVO>();
		for (int i = 0; i < 5; i++) {
			PushsaleInfoVO thirdOrgsVO = new PushsaleInfoVO();
			thirdOrgsVO.setPushTitle("【客户报案】");
			thirdOrgsVO.setPushTime("12月18日   14:54");
			thirdOrgsVO.setPushContent("您的客户XXXX于XX年XX月XX日XX时XX分报案，车牌号XXXX，保单号XXXXXX。"
					+ i);
			pushInfos.add(thirdOrgsVO);
		}
		 
		newsListAdapter = new NewsListAdapter(this, pushInfos,
				R.layout.list_news);
		listView.setAdapter(newsListAdapter);

	}

	/**
	 * Rows are read straight from pushInfos by position; getItem and getItemId return null and 0.
	 */
	class NewsListAdapter extends BaseAdapter {
		private Context context;
		LayoutInflater infater = null;
		private int layoutId;
		List data;

		public NewsListAdapter(Context context,
				List<PushsaleInfoVO> pushInfos, int layoutId) {
			this.context = context;
			this.data = pushInfos;
			this.layoutId = layoutId;
			infater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Uses the list passed to the constructor, while getView reads pushInfos; both must
		 * refer to the same list.
		 */
		@Override
		public int getCount() {

			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Inflates a row only when no recycled view is given. The three TextViews are looked
			// up again on every call.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(layoutId,
						null);
			}

			TextView newsa = (TextView) convertView
					.findViewById(R.id.textView_newsa);
			TextView newsb = (TextView) convertView
					.findViewById(R.id.textView_newsb);
			TextView newsc = (TextView) convertView
					.findViewById(R.id.textView_newsc);

			// Title is shown as sent and the time is formatted from epoch milliseconds. The
			// content has full-width brackets and exclamation marks made half-width and 『』
			// removed, is trimmed, then is indented by six spaces.
			if (pushInfos.size() != 0) {
				newsa.setText(pushInfos.get(position).getPushTitle());
				newsb.setText(formatPushTime(pushInfos.get(position)
						.getPushTime()));
				newsc.setText("      "+StringFilter(pushInfos.get(position)
						.getPushContent()).trim());
			}
			return convertView;
		}
	}

	/**
	 * 推送消息列表
	 */
	class LoadNewsTask extends AsyncTask<Object, String, String> {
		/**
		 * Only created for page 1; later pages show the list footer instead.
		 */
		private ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			System.out.println("pagesize++++++++++++++++++++" + pageIndex);
			if (pageIndex == 1) {
				dialog = ProgressDialog.show(MyNewsOldActivity.this, null,
						"数据加载中...", true);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(true);
			}
		}

		@Override
		protected String doInBackground(Object... params) {
			String resultGson = "";
			// Returned unchanged if the request throws or the body is empty, and then shown as a
			// toast by onPostExecute.
			String result = "网络连接失败";
			try {

				// Any exception here leaves resultGson empty, which skips the parsing below.
				resultGson = new HttpHeader().sendHttpData(Constant.getOldNewsUrl(),
						getRequestJson(), 100);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// The body is parsed twice: Gson for status and message, org.json for the
				// pushInfoVOs array. On status 1 the returned value becomes "1", which
				// onPostExecute treats as success; otherwise it is the server's message.
				if (!"".equals(resultGson)) {
					org.json.JSONObject mainObject = new org.json.JSONObject(resultGson);
					Gson gson = new Gson();
					resultVOs = gson.fromJson(resultGson,
							ResultMsglistVO.class);
					System.out.println("ResultMsglistVO=="
							+ new Gson().toJson(resultVOs));
					result = resultVOs.getMessage();
					if ("1".equals(resultVOs.getStatus())) {
						JSONArray jsonArray = mainObject
								.getJSONArray("pushInfoVOs");
						// A fresh list per page, so pagePushInfos is never the same object as
						// pushInfos, which receives it through addAll.
						pagePushInfos = new ArrayList<PushsaleInfoVO>();
						if (jsonArray != null) {
							for (int j = 0; j < jsonArray.length(); j++) {
								org.json.JSONObject jsons = jsonArray.getJSONObject(j);
								PushsaleInfoVO pushInfoVO = new PushsaleInfoVO();
								// optString gives an empty string for a missing key, so none of
								// the three fields is null.
								pushInfoVO.setPushTitle(jsons
										.optString("pushTitle"));
								pushInfoVO.setPushTime(jsons
										.optString("pushTime"));
								pushInfoVO.setPushContent(jsons
										.optString("pushContent"));
								pagePushInfos.add(pushInfoVO);
							}
							System.out.println("-----------------"
									+ new Gson().toJson(pagePushInfos));
						}
						result = resultVOs.getStatus();
					} else {
						resultVOs.setStatus(resultVOs.getStatus());
						result = resultVOs.getMessage();
					}
				}

			} catch (Exception e) {
				// On a parse failure the result set last is returned: the preset failure text, or
				// the server message if Gson had already succeeded.
				e.printStackTrace();
			}
			return result;
		}



		@Override
		protected void onPostExecute(String result) {
			if (pageIndex == 1) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
			// Any result other than "1" is a message to show; the empty-state text is made
			// visible.
			if (!"1".equals(result)) {
				Toast.makeText(MyNewsOldActivity.this, result, Toast.LENGTH_LONG)
						.show();
				textView_aqcs.setVisibility(View.VISIBLE);
				// A later page did not come: the footer is again at count, so reaching it asks again.
				if (pageIndex > 1) {
					count = newsListAdapter.getCount();
					moreView.setVisibility(View.GONE);
				}
			} else {
				textView_aqcs.setVisibility(View.GONE);
				if (pagePushInfos.size() == 0
						|| pagePushInfos == null) {
					textView_aqcs.setVisibility(View.VISIBLE);
				} else {
					textView_aqcs.setVisibility(View.GONE);
				}

				pushInfos.addAll(pagePushInfos);
				System.out.println("-----------------"
						+ new Gson().toJson(pushInfos));
				pageIndex++;
				newsListAdapter.notifyDataSetChanged();
				moreView.setVisibility(View.GONE);
				// Fewer than ten rows marks the last page. With the footer removed, lastItem can
				// no longer reach count; for example, a first page of 7 leaves lastItem at most 6
				// against a count of 10.
				if (pagePushInfos.size() != 10) {
					Toast.makeText(MyNewsOldActivity.this, "数据加载成功！",
							1000).show();
					listView.removeFooterView(moreView);
				}
			}
		}

	}

	/**
	 * 用户名code号和分页
	 * 
	 * @return
	 * @throws JSONException
	 */
	private String getRequestJson() throws JSONException {
		TelephonyManager telephonemanage = (TelephonyManager) getWindow()
				.getContext().getSystemService(TELEPHONY_SERVICE);
		telephonemanage.getDeviceId();
		// The request carries the current pageIndex as text, userCode as sender and a fixed
		// comma-separated set of push types, serialized by Gson.
		DeviceInfoCdVO deviceInfo = new DeviceInfoCdVO();
		deviceInfo.setPageIndex(String.valueOf(pageIndex));
		deviceInfo.setSender(this.userCode);
		deviceInfo.setPushType("1,2,3,4,6,7,8,9,10,12");
		return new Gson().toJson(deviceInfo);
	}

	public void onTopBack(View v) {
		finish();
	}

	/**
	 * time must be epoch milliseconds as decimal digits; an empty or non-numeric value throws
	 * NumberFormatException. It is formatted in the device's default time zone.
	 */
	public String formatPushTime(String time) {
		// Example: "0" formats as 1970年01月01日  08:00 on a device set to UTC+8.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");

		// new日期对象
		Date dt = new Date(Long.parseLong(time));// 根据long类型的毫秒数生命一个date类型的时间
		String sDateTime = sdf.format(dt); // 把date类型的时间转换为string
		System.out.println(sDateTime);
		return sDateTime;
	}

	/**
	 * 全角转半角
	 * 
	 * @param input
	 *            String.
	 * @return 半角字符串.
	 */
	public static String ToDBC(String input) {
		// The ideographic space U+3000 (12288) becomes an ASCII space. Full-width forms U+FF01 to
		// U+FF5E (65281 to 65374) move down by 65248 to ASCII 33 to 126, so full-width A (65313)
		// becomes 'A' (65); other characters pass through, and null input throws.
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}

	/**
	 * 把全角的【】！换成半角符号，并去除『』
	 * 
	 * @param str
	 * @return
	 * @throws PatternSyntaxException
	 */
	public static String StringFilter(String str)
			throws PatternSyntaxException {
		// Example: "【提醒】您好！『注』" becomes "[提醒]您好!注". Each replaceAll target is a single literal
		// character, so none needs escaping; null input throws NullPointerException.
		String s = str.replaceAll("【", "[").replaceAll("】", "]")
				.replaceAll("！", "!");
		String regEx = "[『』]"; // 清除掉『』
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(s);
		return m.replaceAll("").trim();
	}

	/**
	 * 加载更多的 在这里就是再次同样的方法 添加10条数据到集合，再刷新适配器
	 */
	private void loadMoreData() {
		// count becomes the current item count, which is the footer's position, and is then raised
		// by 10 to where the footer will be after a full page. With 20 items, count becomes 30.
		count = newsListAdapter.getCount();
		new LoadNewsTask().execute();
		count = count + 10;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		System.out.println("count+++++++++++++++++++" + count);
		System.out.println("count+++++++++++++++++++" + pushInfos.size());
		Log.i("ssss", "firstVisibleItem=" + firstVisibleItem + "\nvisibleItemCount="
				+ visibleItemCount + "\ntotalItemCount" + totalItemCount); // 记录最后一条出现在显示窗口的条目位置
		// Without a header the footer's position is pushInfos.size(), so this equals count when
		// the footer is the last visible row.
		lastItem = firstVisibleItem + visibleItemCount - 1;

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.i("ssss", "scrollState=" + scrollState); // 判断滚动到底部
		// scrollState 0 is SCROLL_STATE_IDLE, so loading starts only once scrolling stops with the
		// footer in view. loadMoreData raises count by 10 right away, so further idle states at
		// the same spot do not start another request.
		if (lastItem == count && scrollState == 0) {
			Log.i("ccccc", "拉到最底部");
			moreView.setVisibility(View.VISIBLE);
			mHandler.sendEmptyMessage(0);
		}
	}

}
