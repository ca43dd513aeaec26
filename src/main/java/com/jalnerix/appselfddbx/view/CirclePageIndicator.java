/*
 * Draws one dot per page of the attached ViewPager, plus a filled dot that follows the pager. It
 * registers itself as the pager's page-change listener, keeps the current page and drag offset
 * from those callbacks, and redraws. Every callback is then passed on to the listener set through
 * setOnPageChangeListener. Dots are spaced three radii apart and are either centred or start at
 * the left padding.
 */
package com.jalnerix.appselfddbx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager 圆点指示器：每页一个圆点，实心圆点随页面滑动；页面事件转发给外部监听。
 */
public class CirclePageIndicator extends View implements PageIndicator {
    private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot radius in pixels; it defaults to 3 dp.
     */
    private float mRadius;
    private boolean mCentered = true;
    private ViewPager mViewPager;
    /**
     * Outside listener that gets each forwarded page event; it may be null.
     */
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;
    /**
     * Fraction from 0 to 1 of the way from mCurrentPage to the next page during a drag.
     */
    private float mPageOffset;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 3 * getResources().getDisplayMetrics().density;
    }

    public void setCentered(boolean centered) {
        mCentered = centered;
        invalidate();
    }

    public void setPageColor(int pageColor) {
        mPaintPage.setColor(pageColor);
        invalidate();
    }

    public void setFillColor(int fillColor) {
        mPaintFill.setColor(fillColor);
        invalidate();
    }

    public void setRadius(float radius) {
        mRadius = radius;
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view) {
        mViewPager = view;
        // Takes the pager's single listener slot, replacing any listener set there before, so
        // outside code should use setOnPageChangeListener on this view instead.
        mViewPager.setOnPageChangeListener(this);
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        // Attaches first, because setCurrentItem dereferences mViewPager.
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        mViewPager.setCurrentItem(item);
        // Stored at once, so the fill dot shows the page without waiting for a pager callback.
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is exact when the parent fixes it; otherwise it is one dot's diameter plus
        // vertical padding, rounded up. Width takes the default size.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
                : (int) Math.ceil(2 * mRadius + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No pager or no adapter counts as zero pages, and nothing is drawn.
        int count = mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        float gap = mRadius * 3;
        // When centred, the dots span (count-1)*gap from the first centre to the last. Example:
        // width 300, radius 4, gap 12 and 5 pages give left = (300 - 48) / 2 = 126, so centres run
        // from 126 to 174.
        float left = mCentered ? (getWidth() - (count - 1) * gap) / 2f : getPaddingLeft() + mRadius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * gap, cy, mRadius, mPaintPage);
        }
        // The fill dot is drawn last, over the outlines. Mid-drag from page 1 at offset 0.5, it
        // sits halfway between the second and third dots.
        canvas.drawCircle(left + (mCurrentPage + mPageOffset) * gap, cy, mRadius, mPaintFill);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentPage = position;
        // The offset is kept so onDraw can slide the fill dot between pages.
        mPageOffset = positionOffset;
        invalidate();
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        // Reset so the fill dot rests exactly on the selected page.
        mPageOffset = 0;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
