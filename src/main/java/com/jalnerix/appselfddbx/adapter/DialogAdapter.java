/*
 * Supplies the rows of a dialog's list from strings or char sequences, one text row each. The last
 * row hides its divider line and every other row shows it. This is set again on each bind because
 * rows are reused.
 */
package com.jalnerix.appselfddbx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenronix.myphone.R;

import java.util.List;

public class DialogAdapter extends BaseAdapter {
    private CharSequence[] mItems;
    private Context mContext;
    private int mSelect = 0; // 选中项

    public DialogAdapter(Context context, List<String> items) {
        this.mContext = context;
        // The list is copied into an array, so later changes to the list do not reach the dialog.
        this.mItems = items.toArray(new String[items.size()]);
    }

    /**
     * selectIdx is stored as the selected index; the other constructors leave it at 0.
     */
    public DialogAdapter(Context context, CharSequence[] items, int selectIdx) {
        this.mContext = context;
        this.mItems = items;
        mSelect = selectIdx;
    }

    public DialogAdapter(Context context, CharSequence[] items) {
        this.mContext = context;
        this.mItems = items;
    }

    public int getCount() {
        return mItems.length;
    }

    public Object getItem(int position) {
        return mItems[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        DialogHolder vh;
        if (null == convertView) {
            vh = new DialogHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cell_dialog, null, false);
            vh.titleTv = (TextView) convertView.findViewById(R.id.dialog_list_cell_text);
            vh.divider = convertView.findViewById(R.id.list_divider);
            convertView.setTag(vh);
        } else {
            vh = (DialogHolder) convertView.getTag();
        }
        // getItem returns the element of mItems, so the cast holds for both String and
        // CharSequence input.
        vh.titleTv.setText((CharSequence) getItem(position));
        // With three items, only position 2 hides its divider; a dialog with one item shows no
        // divider at all.
        if (position == getCount() - 1) {
            vh.divider.setVisibility(View.GONE);
        } else {
            vh.divider.setVisibility(View.VISIBLE);
        }
        if (mSelect == position) {

        }
        return convertView;
    }

    private class DialogHolder {
        public TextView titleTv;
        public View divider;
    }
}
