/*
 * Shows the user's push messages in a list that fills ten rows at a time from the server as the
 * user scrolls. On create it sends a writeReadInfo request, then starts LoadNewsTask for page 1.
 * Each task posts the page number and user code, parses the reply on a background thread into
 * pagePushInfos, and on the main thread appends it to pushInfos, which NewsListAdapter draws.
 * onScroll and onScrollStateChanged compare lastItem with count, and when they meet mHandler calls
 * loadMoreData for the next page. A page whose size is not ten removes the footer, and then no
 * further load starts.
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
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;

public class MyNewsActivity extends Activity implements AbsListView.OnScrollListener {

	NewsListAdapter newsListAdapter;
	/**
	 * Next page number to request; a failed load leaves it unchanged, so the same page is asked
	 * for again.
	 */
	int pageIndex;
	ResultMsglistVO resultVOs;
	private ListView  listView;
	/**
	 * All rows loaded so far; the adapter is built over this same list, so addAll plus
	 * notifyDataSetChanged shows new rows.
	 */
	private List<PushsaleInfoVO> pushInfos;
	/**
	 * Rows of the page last parsed in doInBackground; its size tells whether more pages may
	 * follow.
	 */
	private List<PushsaleInfoVO> pagePushInfos;
	private TextView title;
	private ImageView leftBtn;
	private TextView textView_aqcs;
	private TextView textView_aqc;
	private String name;
	private String code;
	int location;
	private View moreView;
	/**
	 * Adapter position of the last visible item, footer included.
	 */
	private int lastItem;
	/**
	 * Position the footer sits at once a full page arrives: rows before the pending request plus
	 * 10.
	 */
	private int count=0;
	ProgressBar progressBar2;
	private String userCode="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 让标题消失
		setContentView(R.layout.news_list_show);
		initView();
		initData();
	}

	
	/**
	 * 初始化布局
	 */
	private void initView() {
		moreView = getLayoutInflater().inflate(R.layout.loaddings, null);
		listView = (ListView) findViewById(R.id.news_listView);
		this.textView_aqcs = (TextView) findViewById(R.id.textView_aqcs);
		this.textView_aqc = (TextView) findViewById(R.id.textView_aqc);
		textView_aqc.setText("可查看最新消息");
	}

	/**
	 * 控件调用方法
	 */
	private void initData() {
		userCode = getIntent().getStringExtra("userCode");
		// The logged-in manager's code from SalesmanHelper replaces the intent extra read just
		// above, so only that code reaches the requests.
		userCode = SalesmanHelper.getUserCode();
		//推送信息请求后再次进行信息读取
		isReadNews();
		
		PushManager.getInstance().initialize(this.getApplicationContext());

		Bundle bundle = getIntent().getExtras();
		pushInfos = new ArrayList<PushsaleInfoVO>();
		
		listView.setOnScrollListener(this);
		// Page numbers start at 1. getRequestJson sends pageIndex, and onPostExecute
		// increments it after each successful page.
		pageIndex = 1;
		new LoadNewsTask().execute();
		// After a full first page the rows are at 0..9 and the footer is at 10, which matches
		// count.
		count = count + 10;
		newsListAdapter = new NewsListAdapter(this,pushInfos,R.layout.list_news);
		listView.addFooterView(moreView);
		listView.setAdapter(newsListAdapter);
	}
	//推送信息读取
	private void isReadNews() {
		JsonVO vo = new JsonVO();
		HeadVO head = new HeadVO();
		head.setMethod("writeReadInfo");
		head.setFunction("qAndroidPushInfoManaAction");
		UserNoVO data = new UserNoVO();
		data.setUserNo(userCode);
		vo.setHead(head);
		vo.setData(data);
		CusSelfLog.e("请求的vo报文---------"+JSONObject.toJSONString(vo));	
		RequestTaskListener taskListener = new RequestTaskListener() {
			@Override
			public void taskOnPreExecute() {

			}
			@Override
			public void taskOnPostSuccess(String data, String message) {
				CusSelfLog.e("result--------------" + data);
			}
			@Override
			public void taskOnPostFail(String code, String message) {
			}
		};
		RequestAsyncTask task = new RequestAsyncTask(this, vo, taskListener);
		task.execute();
	}
	
	/**
	 * 测试
	 */
	public void test() {
		pushInfos = new ArrayList<PushsaleInfoVO>();
		for (int i = 0; i < 5; i++) {
			PushsaleInfoVO thirdOrgsVO = new PushsaleInfoVO();
			thirdOrgsVO.setPushTitle("【客户报案】");
			thirdOrgsVO.setPushTime("12月18日   14:54");
			thirdOrgsVO.setPushContent("您的客户XXXX于XX年XX月XX日XX时XX分报案，车牌号XXXX，保单号XXXXXX。"+i);
			pushInfos.add(thirdOrgsVO);
		}
		newsListAdapter = new NewsListAdapter(this,pushInfos,R.layout.list_news);
		listView.setAdapter(newsListAdapter);
	};

	/**
	 * 网络调用
	 */
	class LoadNewsTask extends AsyncTask<Object, String, String> {


		private ProgressDialog dialog;

		protected void onPreExecute() {
			System.out.println("pagesize++++++++++++++++++++" + pageIndex);
			// Only page 1 gets a blocking dialog; later pages show the footer spinner instead.
			if (pageIndex == 1) {
				dialog = ProgressDialog.show(MyNewsActivity.this, null, "数据加载中...", true);
				
				dialog.setCanceledOnTouchOutside(false);
			    dialog.setCancelable(true);
			}
		}

		@Override
		protected String doInBackground(Object... params) {
			String resultGson = "";
			// Returned unchanged when no reply text arrives, because sendHttpData's exceptions are
			// caught and leave resultGson empty.
			String result = "网络连接失败";
			// 向服务器发送请求

			try {
				// 获取网址
				resultGson = new HttpHeader().sendHttpData(Constant.getNewsUrl(), getRequestJson(), 100);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				if (!"".equals(resultGson)) {
					org.json.JSONObject mainObject = new org.json.JSONObject(resultGson);
					Gson gson = new Gson();
					// Gson reads status and message; the rows are taken separately from the
					// pushInfoVOs array below.
					resultVOs = gson.fromJson(resultGson, ResultMsglistVO.class);
					System.out.println("ResultMsglistVO==" + new Gson().toJson(resultVOs));
					
					result = resultVOs.getMessage();
					if ("1".equals(resultVOs.getStatus())) {
						// 解析JSON
						JSONArray jsonArray = mainObject.getJSONArray("pushInfoVOs");
						pagePushInfos = new ArrayList<PushsaleInfoVO>();
						if (jsonArray != null) { 
							for (int j = 0; j < jsonArray.length(); j++){ 
								//遍历 jsonarray 数组，把每一个对象转成 json 对象
								org.json.JSONObject jsons = jsonArray.getJSONObject(j); 
								PushsaleInfoVO pushInfoVO = new PushsaleInfoVO();
								
								// optString gives an empty string for a missing key, so every row
								// has non-null fields.
								pushInfoVO.setPushTitle(jsons.optString("pushTitle"));
								pushInfoVO.setPushTime(jsons.optString("pushTime"));
								pushInfoVO.setPushContent(jsons.optString("pushContent"));
								
								pagePushInfos.add(pushInfoVO);
								
								
								
							}
							System.out.println("-----------------" + new Gson().toJson(pagePushInfos));
						}
						
						// onPostExecute treats exactly "1" as success; any other result is shown
						// as a toast.
						result = resultVOs.getStatus();
					} else {
						resultVOs.setStatus(resultVOs.getStatus());
						result = resultVOs.getMessage();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void onPostExecute(String result) {
			// The dialog exists only for page 1, so only that load dismisses it.
			if (pageIndex == 1) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}

			if (!"1".equals(result)) {
				Toast.makeText(MyNewsActivity.this, result, Toast.LENGTH_LONG).show();
				textView_aqcs.setVisibility(TextView.VISIBLE);
				// A later page did not come: the footer is again at count, so reaching it asks again.
				if (pageIndex > 1) {
					count = newsListAdapter.getCount();
					moreView.setVisibility(View.GONE);
				}
			} else {
				textView_aqcs.setVisibility(TextView.GONE);
				// Success with no rows still shows the empty-list text.
				if (pagePushInfos==null || pagePushInfos.size()==0) {
					textView_aqcs.setVisibility(TextView.VISIBLE);
				}else {
					textView_aqcs.setVisibility(TextView.GONE);
				}
					pushInfos.addAll(pagePushInfos);
					System.out.println("-----------------" + new Gson().toJson(pushInfos));
					
					pageIndex += 1;
					newsListAdapter.notifyDataSetChanged();
					
				moreView.setVisibility(View.GONE);
				// Fewer than 10 rows means the last page. For example, 7 rows after 10 give 17
				// rows; the footer goes and count stays 20, so lastItem never reaches it.
				if(pagePushInfos.size()!=10){
					Toast.makeText(MyNewsActivity.this, "数据加载成功！", 1000).show();
					listView.removeFooterView(moreView);
				}
			}
		}
	}

	/**
	 * Counts from data but draws rows from the outer pushInfos; both refer to the same list when
	 * built in initData or test.
	 */
	class NewsListAdapter extends BaseAdapter {
		private Context context;
		List data;
		private int layoutId;
		LayoutInflater infater = null;

		public NewsListAdapter(Context context, List<PushsaleInfoVO> pushInfos, int layoutId) {
			this.context = context;
			this.data = pushInfos;
			this.layoutId = layoutId;
			this.infater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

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

			// A reused row view keeps its old texts, but all three are set again below.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(this.layoutId, null);
			}

			TextView newsa = (TextView) convertView.findViewById(R.id.textView_newsa);
			TextView newsb = (TextView) convertView.findViewById(R.id.textView_newsb);
			TextView newsc = (TextView) convertView.findViewById(R.id.textView_newsc);

			if (pushInfos.size() != 0) {
				newsa.setText(pushInfos.get(position).getPushTitle());
				newsb.setText(formatPushTime(pushInfos.get(position).getPushTime()));
				// Six leading spaces indent the content; for example "【客户报案】" becomes "[客户报案]".
				newsc.setText("      " + StringFilter(pushInfos.get(position).getPushContent()).trim());

			}
			return convertView;
		}
	}

	private String getRequestJson() throws JSONException {
		TelephonyManager telephonemanage = (TelephonyManager) getWindow().getContext().getSystemService(Context.TELEPHONY_SERVICE);
		telephonemanage.getDeviceId();

		DeviceInfoCdVO deviceInfo = new DeviceInfoCdVO();
		deviceInfo.setPageIndex(String.valueOf(pageIndex));
		deviceInfo.setUserNo(userCode);	
		// Fixed comma-separated list of push types sent with every page request.
		deviceInfo.setPushType("1,2,3,4,6,7,8,9,10,12");	
		return new Gson().toJson(deviceInfo);
	}

	/**
	 * 功能键返回
	 * 
	 * @param v
	 */
	public void onTopBack(View v) {

		this.finish();
	}

	/**
	 * 时间格式化
	 * 
	 * @param time
	 * @return
	 */

	public String formatPushTime(String time) {
		// time must be a decimal string of milliseconds since the epoch, as Long.parseLong
		// requires.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
		Date dt = new Date(Long.parseLong(time));
		String sDateTime = sdf.format(dt);
		System.out.println(sDateTime);
		return sDateTime;

	}

	/**
	 * 全角转半角
	 * 
	 * @param input
	 * @return
	 */
	public static String ToDBC(String input) {
		// Maps the full-width space 12288 to an ASCII space, and full-width characters 65281–65374
		// down by 65248 to ASCII 33–126; for example 'Ａ' (65313) becomes 'A' (65).
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = (char) 32;
			}
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}

	/**
	 * 字符过滤
	 * 
	 * @param str
	 * @return
	 * @throws PatternSyntaxException
	 */
	public static String StringFilter(String str) throws PatternSyntaxException {
		// Full-width brackets and exclamation marks become ASCII ones, then 『 and 』 are removed
		// and the result trimmed.
		str = str.replaceAll("【", "[").replaceAll("】", "]").replaceAll("！", "!");

		String regEx = "[『』]"; // 清除掉特殊字符
		Pattern p = Pattern.compile(regEx);

		return p.matcher(str).replaceAll("").trim();

	}

	/**
	 * 加载更多
	 */
	private void loadMoreData() {
		// Resets count to the real row count before the request, then adds 10. For example, 10
		// rows give count 20, the footer's position if the next page is full.
		count = newsListAdapter.getCount();
		new LoadNewsTask().execute();
		count = count + 10;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		 System.out.println("count+++++++++++++++++++" + count);
		 System.out.println("count+++++++++++++++++++" + pushInfos.size());
		 Log.i("ssss", "firstVisibleItem=" + firstVisibleItem + "\nvisibleItemCount="+ visibleItemCount +"\ntotalItemCount"+ totalItemCount);

				// The last visible adapter position, for example 6 + 5 - 1 = 10 when rows 6–9 and
				// the footer at 10 are on screen.
				lastItem = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.i("ssss", "scrollState=" + scrollState);

		// Loads only when scrolling stops with the footer position exactly equal to count, so a
		// request in flight, which has already raised count by 10, is not repeated.
		if (lastItem == count && scrollState == SCROLL_STATE_IDLE) {
			Log.i("ccccc", "拉到最底部");
			moreView.setVisibility(View.VISIBLE);
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Created on the main thread, so handleMessage and its one-second sleep run there and pause
	 * the UI.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// 加载更多
				loadMoreData();

				// The new task runs asynchronously, so this tests pagePushInfos as it was last
				// assigned, normally the previous page.
				if (pagePushInfos.size() != 10) {
					Toast.makeText(MyNewsActivity.this, "无更多数据！", 3000).show();
					listView.removeFooterView(moreView);// 没有加载的数据时
														// 移除尾布局
				}

				Log.i("ssss", "加载更多数据");
				break;

			}

		};
	};
}
