/*
 * Adds a selected-row highlight to DialogAdapter's rows. setSelect stores an index, and getView
 * paints that row light blue and every other row transparent.
 */
package com.jalnerix.appselfddbx.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 单选对话框的列表：在 DialogAdapter 的文字行上给选中行加底色。
 */
public class DialogListAdapter extends DialogAdapter {
    /**
     * -1 matches no position, so nothing is highlighted until setSelect is called.
     */
    private int mSelect = -1;

    public DialogListAdapter(Context context, List<String> items) {
        super(context, items);
    }

    public void setSelect(int select) {
        // The change shows on the next getView. notifyDataSetChanged redraws the visible rows.
        mSelect = select;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Every row's background is set, not only the selected one, because recycled views may
        // still carry an old highlight.
        view.setBackgroundColor(position == mSelect ? 0xFFE3EEFB : Color.TRANSPARENT);
        return view;
    }
}
