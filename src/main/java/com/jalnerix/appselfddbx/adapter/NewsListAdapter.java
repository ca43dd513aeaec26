/*
 * Shows GetMessVO messages as list_news rows of title, push time and content. The caller's list is
 * held by reference. A Holder stored in each row's tag caches its three text views, so recycled
 * rows skip findViewById.
 */
package com.jalnerix.appselfddbx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnerix.appselfddbx.vo.GetMessVO;
import com.zenronix.myphone.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 消息列表：标题、推送时间、内容。调用方的列表按引用保存。
 */
public class NewsListAdapter extends BaseAdapter {
    private Context mContext;
    private List<GetMessVO> mNews;

    public NewsListAdapter(Context context, List<GetMessVO> news) {
        this.mContext = context;
        this.mNews = news;
    }

    @Override
    public int getCount() {
        return mNews.size();
    }

    @Override
    public Object getItem(int position) {
        return mNews.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A null convertView means a new row, so the layout is inflated and its views are found
        // once.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_news, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.textView_newsa);
            holder.time = (TextView) convertView.findViewById(R.id.textView_newsb);
            holder.content = (TextView) convertView.findViewById(R.id.textView_newsc);
            // The holder travels with the row as its tag. Every recycled view passed back here
            // must have come from this adapter, or the cast below fails.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Long.parseLong throws NumberFormatException for a null or non-numeric pushTime. The time
        // is shown in the device's default time zone, because Locale.CHINA only sets the symbols.
        GetMessVO news = mNews.get(position);
        holder.title.setText(news.getPushTitle());
        // pushTime 为毫秒值字符串
        holder.time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                .format(new Date(Long.parseLong(news.getPushTime()))));
        holder.content.setText(news.getPushContent());
        return convertView;
    }

    /**
     * Caches the title, time and content views of one inflated row.
     */
    static class Holder {
        private TextView title;
        private TextView time;
        private TextView content;
    }
}
