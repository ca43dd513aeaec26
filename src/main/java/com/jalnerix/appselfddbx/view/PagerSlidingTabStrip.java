/*
 * Shows one equal-width text tab per ViewPager page and draws an underline beneath the current
 * tab. setViewPager installs a page-change listener and then builds the tabs. The listener stores
 * the page and drag offset for the underline and recolours the tabs when a page is selected.
 * notifyDataSetChanged rebuilds every tab from the adapter titles and needs setViewPager to have
 * run first, since it reads mPager. Tapping a tab moves the pager, and the pager's callbacks then
 * update the strip.
 */
package com.jalnerix.appselfddbx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 标签条：每页一个等宽标签（取 getPageTitle），点击切换页面，当前页下方画指示线并随滑动移动。
 */
public class PagerSlidingTabStrip extends LinearLayout {
    private static final int COLOR_SELECTED = 0xFF2F7BE5;
    private static final int COLOR_NORMAL = 0xFF666666;
    private final Paint mLinePaint = new Paint();
    private final int mLineHeight;
    private ViewPager mPager;
    private int mCurrent;
    private float mOffset;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default; without this line the underline is never drawn.
        setWillNotDraw(false);
        mLinePaint.setColor(COLOR_SELECTED);
        // 3 dp in pixels.
        mLineHeight = (int) (3 * getResources().getDisplayMetrics().density);
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        // Uses the pager's single listener slot, replacing any listener set earlier.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mCurrent = position;
                mOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        notifyDataSetChanged();
    }

    /**
     * 按适配器当前的页面重建标签。
     */
    public void notifyDataSetChanged() {
        removeAllViews();
        PagerAdapter adapter = mPager.getAdapter();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setTextSize(16);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the strip's width evenly among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Colours the pager's current tab and resets the underline to rest under it.
        selectTab(mPager.getCurrentItem());
    }

    private void selectTab(int position) {
        mCurrent = position;
        mOffset = 0;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = getChildAt(mCurrent);
        // No tab at that index, for example before the tabs are built, means nothing is drawn.
        if (tab != null) {
            // The underline slides by the drag fraction of one tab width. Example: a tab at left
            // 200 with width 100 and offset 0.3 draws from 230 to 330. This relies on the tabs
            // being equally wide.
            float left = tab.getLeft() + mOffset * tab.getWidth();
            canvas.drawRect(left, getHeight() - mLineHeight, left + tab.getWidth(), getHeight(), mLinePaint);
        }
    }
}
