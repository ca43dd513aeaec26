/*
 * Builds one horizontal row of clickable TextViews from the given lines and hands it to
 * MyMarqueeView's queue to scroll. Each text gets the current colour, 14sp single-line style and a
 * 40 dp right gap that separates it from the next. A tap reports the line's index and its
 * TextView. The listener is looked up at click time, so one set after startWithLine still gets
 * clicks.
 */
package com.jalnerix.appselfddbx.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 首页公告跑马灯：把每条文字排成一行交给 MyMarqueeView 滚动，点击某条时回调其序号。
 */
public class MarqueeView extends MyMarqueeView {
    private int mTextColor = Color.BLACK;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 容器撑满宽度，文字才能从右边缘进入
        setFillViewport(true);
        // Replaces the first child's layout params: its width follows its content, so the row can
        // be wider than the view, and it is vertically centred.
        getChildAt(0).setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }

    /**
     * 对之后 startWithLine 加入的文字生效。
     */
    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * 全部文字放进同一行再入队，一起滚动。
     */
    public void startWithLine(List<String> lines) {
        LinearLayout row = new LinearLayout(getContext());
        // 40 dp in pixels, for example 120 px at density 3.
        int gap = (int) (40 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < lines.size(); i++) {
            // Copied to a final local so each click handler captures its own index.
            final int position = i;
            final TextView text = new TextView(getContext());
            text.setText(lines.get(i));
            text.setTextColor(mTextColor);
            text.setTextSize(14);
            text.setSingleLine();
            text.setPadding(0, 0, gap, 0);
            text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position, text);
                    }
                }
            });
            row.addView(text);
        }
        // An empty list still queues an empty row and starts the scroll.
        addViewInQueue(row);
        startScroll();
    }
}
