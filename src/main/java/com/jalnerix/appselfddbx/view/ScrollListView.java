/*
 * A ListView that measures tall enough for all its rows, so the surrounding ScrollView does the
 * scrolling.
 */
package com.jalnerix.appselfddbx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌在ScrollView中的ListView，测量时展开全部条目，由外层负责滚动。
 */
public class ScrollListView extends ListView {

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure spec keeps its mode in the top two bits, so shifting by 2 gives the largest
        // size that fits. AT_MOST with that size lets ListView measure every row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
