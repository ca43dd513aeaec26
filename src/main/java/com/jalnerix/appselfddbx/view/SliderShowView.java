/*
 * Shows a looping, auto-advancing image slider with a circle indicator. Until images are set, the
 * list holds one placeholder entry that is drawn as a default background. setImageList pads the
 * list with wrap-around copies, moves to index 1 and starts auto-advance, which posts a Runnable
 * on a Handler every 3000 ms to move one page forward. A touch down pauses it and lifting the
 * finger restarts it. When the pager settles on a copy, the page-change listener jumps without
 * animation to the matching real page, so the loop looks endless.
 */
package com.jalnerix.appselfddbx.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalnerix.appselfddbx.helper.ImageLoadHelper;
import com.jalnerix.appselfddbx.utils.CusSelfLog;
import com.zenronix.myphone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SliderShowView extends FrameLayout {

    private static final String TAG = SliderShowView.class.getSimpleName();

    private ViewPager mPager;
    private PagerAdapter mAdapter;
    private int index = 1;
    private List<String> mImageList;
    private boolean isAutoScroll = true;
    private CirclePageIndicator mIndicator;
    private Timer mTimer = new Timer();
    private TimerTask mTimerTask;
    private ISliderClick mSliderClick;

    private static final int TIMER_DURATION = 2000;

    public interface ISliderClick {
        void click(int currentImageIndex);
    }


    public SliderShowView(Context context) {
        super(context);
        initLayout();
    }

    public SliderShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public SliderShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    private void initLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_slider, this);
        mPager = (ViewPager) findViewById(R.id.slider_pager);
        mIndicator = (CirclePageIndicator) findViewById(R.id.slider_indicator);
        mImageList = new ArrayList<>();
        // "init" is a placeholder the adapter recognizes and draws as the default ad background
        // until real URLs arrive.
        mImageList.add("init");
        mAdapter = new MyPagerAdapter();
        mPager.setAdapter(mAdapter);

        mIndicator.setCentered(false);
        mIndicator.setPageColor(Color.GRAY);
        mIndicator.setFillColor(Color.RED);
        mIndicator.setRadius(8);
        mIndicator.setViewPager(mPager);
        // The indicator receives the pager's page changes and forwards them to
        // onPageChangeListener, which is where the wrap-around jump happens.
        mIndicator.setOnPageChangeListener(onPageChangeListener);

        mPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        stopImageTimerTask();
                        break;
                    case MotionEvent.ACTION_UP:
                        startImageCycle();
                        break;
                    default:
                        break;
                }
                // Returning false leaves the touch to the ViewPager, so swiping still works.
                return false;
            }
        });
    }

    public void setImageList(List<String> imageList) {
        mImageList.clear();
        mImageList.addAll(imageList);
        // Wrap-around copies: last image in front, first image at the end (none without images)
        if (imageList.size() > 0) {
            // Example: [A, B, C] becomes [C, A, B, C, A]; after the first insert, index 1 holds A,
            // and that A is then appended.
            mImageList.add(0, mImageList.get(mImageList.size() - 1));
            mImageList.add(mImageList.get(1));
        }

        mAdapter.notifyDataSetChanged();
        // Index 1 is the first real image.
        mPager.setCurrentItem(1);

        if (imageList.size() > 0) {
            startImageCycle();
        }
    }

    public void setAutoScroll(boolean isAutoScroll) {
        this.isAutoScroll = isAutoScroll;
    }

    public void setOnClickListener(ISliderClick sliderClick) {
        mSliderClick = sliderClick;
    }

    public void startImageCycle() {
        // isStop is cleared here so the Runnable keeps reposting itself; with auto-scroll off
        // nothing is posted.
        if (isAutoScroll) {
            isStop = false;
            startImageTimerTask();
        }
    }

    public void pauseImageCycle() {
        stopImageTimerTask();
    }

    private Handler mHandler = new Handler();
    private Runnable mImageTimerTask = new Runnable() {

        @Override
        public void run() {
            if (mImageList != null && mImageList.size() > 0) {
                // Moving onto the trailing copy is handled by the idle listener, which then jumps
                // back to index 1.
                mPager.setCurrentItem(mPager.getCurrentItem() + 1);
                if(isStop){
                    return;
                }
                mHandler.postDelayed(mImageTimerTask, 3000);
            }
        }
    };
    private boolean isStop;

    private void startImageTimerTask() {
        if (mImageTimerTask != null) {
            // The queued run is removed first so only one chain of posts exists, and repeated
            // starts do not speed up the slider.
            mHandler.removeCallbacks(mImageTimerTask);
        }
        mHandler.postDelayed(mImageTimerTask, 3000);
    }

    private void stopImageTimerTask() {
        // Removing the queued run halts the chain until startImageCycle posts it again.
        isStop = true;
        mHandler.removeCallbacks(mImageTimerTask);
    }

    private class MyPagerAdapter extends PagerAdapter {

        /**
         * Views are kept by position so destroyItem can find the one to remove; creating a
         * position again replaces its entry.
         */
        private Map<Integer, View> views = new HashMap<>();

        @Override
        public int getCount() {
            return mImageList.size();
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void startUpdate(View container) {

        }

        @Override
        public Object instantiateItem(View container, final int position) {
            ImageView view = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.layout_viewpager, null);
            CusSelfLog.i(TAG, mImageList.get(position));
            // Placeholder entries get the default background instead of an image load.
            if ("init".equals(mImageList.get(position))) {
                view.setBackgroundResource(R.mipmap.bg_ad_default);
            } else {
                ImageLoadHelper.getInstance(getContext()).loadAdImage(mImageList.get(position), view);
            }

            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Example with [C, A, B, C, A]: position 0 gives (0+2)%3+1 = 3, position 1
                    // gives 1, and position 4 gives (4+2)%3+1 = 1.
                    if (mSliderClick != null) {
                        // A wrap-around copy reports the image it shows: 1 is the first image
                        mSliderClick.click((position + mImageList.size() - 3) % (mImageList.size() - 2) + 1);
                    }
                }
            });
            ((ViewPager) container).addView(view);
            views.put(position, view);
            return view;
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }


        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When idle on a wrap-around copy, jump silently to the real page
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // With five entries, idle at 0 jumps to 3, the real last image, and idle at 4
                // jumps to 1; passing false skips the scroll animation, so the jump is not seen.
                if (mPager.getCurrentItem() == 0) {
                    mPager.setCurrentItem((mImageList.size() - 2), false);
                }

                if (mPager.getCurrentItem() == mImageList.size() - 1) {
                    mPager.setCurrentItem(1, false);
                }
            }
        }
    };
}
