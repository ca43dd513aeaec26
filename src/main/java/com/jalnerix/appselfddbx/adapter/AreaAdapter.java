/*
 * Shows each CustAreaVO by its organization name, reusing recycled cells. The caller's list is
 * held by reference, so count and items reflect that list whenever the grid asks.
 */
package com.jalnerix.appselfddbx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnerix.appselfddbx.bean.CustAreaVO;
import com.zenronix.myphone.R;

import java.util.List;

/**
 * 所属地区网格，每格显示机构名称。调用方的列表按引用保存，修改后需 notifyDataSetChanged。
 */
public class AreaAdapter extends BaseAdapter {
    private Context mContext;
    private List<CustAreaVO> mAreas;

    public AreaAdapter(Context context, List<CustAreaVO> areas) {
        this.mContext = context;
        this.mAreas = areas;
    }

    @Override
    public int getCount() {
        // The list must not be null. An empty list gives an empty grid.
        return mAreas.size();
    }

    @Override
    public Object getItem(int position) {
        return mAreas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The cast that follows requires the root view of item_area to be a TextView.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_area, parent, false);
        }
        ((TextView) convertView).setText(mAreas.get(position).getComName());
        return convertView;
    }
}
