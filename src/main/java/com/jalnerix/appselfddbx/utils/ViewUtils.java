/*
 * Sizes a ListView to fit all of its rows, so it can sit inside a scrolling parent and show every
 * row.
 */
package com.jalnerix.appselfddbx.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 视图工具
 */
public class ViewUtils {

    /**
     * 按全部条目与分隔线的高度设定ListView高度（嵌套在滚动视图中时使用；无适配器时为0）
     */
    public static void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int height = 0;
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View item = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each freshly created row reports its
            // natural height.
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows. Example: 3 rows of 40 px with a 2 px divider give 120 +
        // 2*2 = 124. max keeps the divider count at 0 for an empty list.
        params.height = height + listView.getDividerHeight() * Math.max(count - 1, 0);
        listView.setLayoutParams(params);
    }
}
