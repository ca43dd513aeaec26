/*
 * Shows PushsaleInfoVO push messages as list_news rows of title, push time and content. The rows
 * are recycled, but views are looked up again on each call.
 */
package com.jalnerix.appselfddbx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnerix.appselfddbx.bean.PushsaleInfoVO;
import com.zenronix.myphone.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 推送消息列表：标题、推送时间、内容
 */
public class NewsAdapter extends BaseAdapter {
	private Context context;
	private List<PushsaleInfoVO> news;

	public NewsAdapter(Context context, List<PushsaleInfoVO> news) {
		this.context = context;
		this.news = news;
	}

	@Override
	public int getCount() {
		// The list must not be null. An empty list shows no rows.
		return news.size();
	}

	@Override
	public Object getItem(int position) {
		return news.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_news, parent, false);
		}
		// pushTime is parsed with Long.parseLong as epoch milliseconds, so a null or non-numeric
		// value throws NumberFormatException. The formatted time uses the device's default time
		// zone, because Locale.CHINA only sets the formatting symbols.
		PushsaleInfoVO item = news.get(position);
		((TextView) convertView.findViewById(R.id.textView_newsa)).setText(item.getPushTitle());
		((TextView) convertView.findViewById(R.id.textView_newsb)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
				.format(new Date(Long.parseLong(item.getPushTime()))));
		((TextView) convertView.findViewById(R.id.textView_newsc)).setText(item.getPushContent());
		return convertView;
	}
}
