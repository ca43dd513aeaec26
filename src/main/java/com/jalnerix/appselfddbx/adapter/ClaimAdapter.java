/*
 * Subclass of QueryListAdapter that adds nothing, passing the context and CustVO list straight
 * through so the same rows are shown.
 */
package com.jalnerix.appselfddbx.adapter;

import android.content.Context;

import com.jalnerix.appselfddbx.bean.CustVO;

import java.util.List;

/**
 * 保单列表：保单号、起止日期、车牌（同 QueryListAdapter）
 */
public class ClaimAdapter extends QueryListAdapter {

	public ClaimAdapter(Context context, List<CustVO> list) {
		super(context, list);
	}
}
