/*
 * A horizontal marquee built on a HorizontalScrollView that holds one inflated LinearLayout.
 * Callers add views with addViewInQueue, which totals their widths, then call startScroll to post
 * this Runnable. Each run animates every child's translationX from 0 to minus (screen width plus
 * total width) over scrollSpeed seconds, then reposts itself after the same delay, so the sweep
 * repeats until stopScroll removes the callback. Touches are never consumed by this view;
 * horizontal drags are passed on to its children.
 */
package com.jalnerix.appselfddbx.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.zenronix.myphone.R;

@SuppressLint("NewApi")
public class MyMarqueeView extends HorizontalScrollView implements Runnable {

    /**
     * Seconds per sweep; it is multiplied by 1000 for both the animation duration and the repost
     * delay, so 8 gives 8000 ms for each.
     */
    private int scrollSpeed = 8; // 默认为8s


    /**
     * Used both as each queued view's left margin and in the viewWidth total, so changing it only
     * affects views added afterwards.
     */
    private int viewMargin = 20; // 文本View之间的间隔

    /**
     * Set to -screenWidth by startScroll, so scrollTo shifts the content one screen width to the
     * right and it starts just off the right edge.
     */
    private int currentX;


    private LinearLayout mainLayout;// 容器

    private int screenWidth;
    /**
     * Running total of the measured widths plus margins of the queued views; nothing here resets
     * it.
     */
    private int viewWidth;
    private Context context;
    private float mDownPosX = 0;

    private float mDownPosY = 0;

    public MyMarqueeView(Context context) {
        this(context, null);
    }

    public MyMarqueeView(Context context,
                         AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyMarqueeView(Context context,
                         AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * 初始化控件
     */
    void initView() {
        WindowManager wm = (WindowManager) this.getContext().getSystemService(
                Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();


        mainLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_marquee, null);
        addView(mainLayout);
    }

    /**
     * 添加要滚动的文本View
     */
    public void addViewInQueue(View view) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(viewMargin, 0, 0, 0);
        view.setLayoutParams(lp);
        mainLayout.addView(view);
        // measure(0, 0) passes UNSPECIFIED specs, giving the view's natural width before layout so
        // it can be added to viewWidth.
        view.measure(0, 0);
        viewWidth += view.getMeasuredWidth() + viewMargin;
    }

    /**
     * 开始滚动,注意，要在所有的View被添加完成以后调用
     */
    public void startScroll() {
        // Any pending run is removed first, so calling startScroll repeatedly does not stack
        // several loops.
        removeCallbacks(this);
        currentX = -screenWidth;
        post(this);
    }

    /**
     * 停止滚动
     */
    public void stopScroll() {
        removeCallbacks(this);
    }

    /**
     * 设置两个相邻的View之间的间距
     *
     * @param viewMargin
     */
    public void setViewMargin(int viewMargin) {
        this.viewMargin = viewMargin;
    }

    /**
     * 设置滚动速度
     *
     * @param scrollSpeed
     */
    public void setScrollSpeed(int scrollSpeed) {
        this.scrollSpeed = scrollSpeed;
    }

    /**
     * Holds only the latest first-child animation; the clones are not kept, so stopScroll stops
     * future runs but lets sweeps already started finish.
     */
    ObjectAnimator animator;
    float curTranslationX;

    public void run() {
        mainLayout.scrollTo(currentX, 0);
        // Example: with a screen width of 1080 and two views of 200 and 300 px plus 20 px margins,
        // viewWidth is 540 and translationX goes from 0 to -1620, carrying the last view fully
        // past the left edge.
        animator = ObjectAnimator.ofFloat(mainLayout.getChildAt(0),
                "translationX", 0, -(screenWidth + viewWidth));
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(scrollSpeed * 1000);
        animator.start();
        // Every queued view moves the same way, each by its own copy of the animation.
        for (int i = 1; i < mainLayout.getChildCount(); i++) {
            Animator copy = animator.clone();
            copy.setTarget(mainLayout.getChildAt(i));
            copy.start();
        }
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mainLayout.scrollTo(currentX, 0);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });

        // The delay equals the animation length, so each new run starts as the previous sweep ends
        // and resets translationX to 0.
        postDelayed(this, scrollSpeed * 1000);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false means the view never consumes touches, so it cannot be scrolled by hand.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownPosX = x;
                mDownPosY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaX = Math.abs(x - mDownPosX);
                final float deltaY = Math.abs(y - mDownPosY);
                // 横向滑动时不拦截
                if (deltaX > deltaY) {

                    // For example, a press at (100, 50) moved to (130, 60) gives deltaX 30 >
                    // deltaY 10, so the event passes to the children; otherwise super decides.
                    return false;
                }
                break;
            default:
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

}
