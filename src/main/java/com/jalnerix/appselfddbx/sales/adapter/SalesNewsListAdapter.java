/*
 * Subclass of NewsListAdapter that adds nothing and passes the context and GetMessVO list straight
 * to the parent constructor.
 */
package com.jalnerix.appselfddbx.sales.adapter;

import android.content.Context;

import com.jalnerix.appselfddbx.adapter.NewsListAdapter;
import com.jalnerix.appselfddbx.vo.GetMessVO;

import java.util.List;

/**
 * 客户经理的消息列表，行与 NewsListAdapter 相同。
 */
public class SalesNewsListAdapter extends NewsListAdapter {

    public SalesNewsListAdapter(Context context, List<GetMessVO> news) {
        super(context, news);
    }
}
