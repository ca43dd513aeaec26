/*
 * Lays menu items out on a circle that the user can spin by dragging, and keeps it spinning after
 * a fast release. setMenuItems inflates one item per icon and then appends a plain gradient view.
 * Measure and layout treat every child except the last as a circle item, and the last as a strip
 * across the top. mStartAngle holds the rotation: dispatchTouchEvent and AutoFlingRunnable change
 * it and call requestLayout, and onLayout turns it into item positions. onLayout also sets offSet,
 * which the touch math adds back to y so touches are read in the same coordinates the items were
 * placed in.
 */
package com.jalnerix.appselfddbx.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnerix.appselfddbx.utils.DeviceUtil;
import com.zenronix.myphone.R;

public class CircleMenuView_v1 extends ViewGroup{

	private Paint mPaint;
	/**
	 * 图标的间隔距离
	 */
	private float mPadding;
	private int[] mItemsIcons;
	private String[] mItemsTexts;

	/**
	 * 比值
	 */
	private static final float PPADDING = 0.083333336F;
	/**
	 * Item side length as a fraction of the width: a width of 900 gives (int)(900 × 0.22222222) =
	 * 199 px, and PPADDING gives a 75 px margin.
	 */
	private static final float PITEMSIZE = 0.22222222F;
	private static final float PCENTERSIZE = 0.32258067F;

	private int circumference;//圆的直径，即宽
	/**
	 * Set in onLayout to radius − itemS/2 − viewOffSet. Items are drawn that many pixels higher,
	 * and getAngle and getQuadrant add it back to touch y.
	 */
	private int offSet ; //偏移量

	private AutoFlingRunnable mFlingRunnable;//类似ListView的惯性滚动，快速滚动时的平滑处理
	
	/**
	 * Rotation in degrees above which a release counts as a drag and is kept from the children.
	 */
	private static final int VALUE_NO_CLICK = 3;
	private static final int VALUE_FAST_FLING = 500;
	private int mFastFlingValue = VALUE_FAST_FLING;
	/**
	 * Rotation in degrees, with 0 pointing right and values growing clockwise on screen because y
	 * grows downward.
	 */
	private double mStartAngle = 0;// 布局的起始角度
	private float mLastX;
	private float mLastY;
	private float mOffSetAngle;//相对于上次滑动了的角度，为了实现自动滚动
	private long mDownTime;

	private int mItemCount;//总数（不算中心）

	private int mItemLayoutId = R.layout.item_circle_menu;//自定义层布局文件

	private boolean isFastFling = false;//是否处于快速滚动状态

	/**
	 * Children below this index are measured but never laid out, and 360 is split only among the
	 * items from this index on.
	 */
	private int mItemStartIndex = 0;//开始布局的子view下标
	private int viewOffSet = 0;//菜单中心位置的自定义偏移量
	
	private OnMenuItemClickListener mOnMenuItemClickListener;
    public interface OnMenuItemClickListener{
    	void itemClick(View view, int pos);
    }


	public CircleMenuView_v1(Context context) {
		super(context);
		init();
	}

	public CircleMenuView_v1(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CircleMenuView_v1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init(){

		mPaint = new Paint();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The view's own size comes from the suggested minimum (minimum size or background), not
		// from the parent's specs, and everything below scales from the width.
		setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
		//以宽为标准
		int width = getMeasuredWidth();
		int size = (int) (width * PITEMSIZE);
		int childMode = MeasureSpec.EXACTLY;
		//遍历测量（减1除去中心）
		for (int i = 0; i < getChildCount() - 1; i++)
		{
			final View child = getChildAt(i);
			int makeMeasureSpec = MeasureSpec.makeMeasureSpec(size, childMode);
			child.measure(makeMeasureSpec, makeMeasureSpec);
		}
		//中心专门测量
		int cSize = getMeasuredWidth();
		// The last child is measured at the full width and a fixed height of 30 dp.
		int cSize_Y = DeviceUtil.dip2px(getContext(), 30);
		int cMode = MeasureSpec.EXACTLY;//精确测量
		final View childLast = getChildAt(getChildCount()-1);
		int makeMeasureSpec_c = MeasureSpec.makeMeasureSpec(cSize, cMode);
		int makeMeasureSpec_c_y = MeasureSpec.makeMeasureSpec(cSize_Y, cMode);
		childLast.measure(makeMeasureSpec_c, makeMeasureSpec_c_y);
		//背景画的边距
		this.mPadding = width * PPADDING;
		// Kept as the circle's diameter for onLayout and the touch math. The call after it asks
		// the ancestors not to intercept touches, so a scrolling parent does not take over the
		// drag.
		this.circumference = width;
		//禁止父布局拦截触摸事件
        getParent().requestDisallowInterceptTouchEvent(true);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
		int itemCount = getChildCount() - 1;//除去最后的中心布局
		// Whole degrees between neighbouring items: 5 items give 72, and 7 give 51 because the
		// remainder is dropped. There must be more items than mItemStartIndex.
		int angleStep = 360 / (itemCount - mItemStartIndex);
        int radius = circumference/2;
        //分圆心布局（含后面的多余空格）
        int itemS = (int) (getMeasuredWidth() * PITEMSIZE);
        for(int i=mItemStartIndex;i<itemCount;i++){
        	//遍历去设置menuitem的位置
        	View child = this.getChildAt(i);
        	// mStartAngle also serves as the placement cursor, advancing by angleStep per item,
        	// and this wrap keeps it within (−360, 360).
        	mStartAngle %= 360;
        	//布局时的开始角度mStartAngle
        	float tmp = radius - itemS/2 - mPadding;
            /**
             * 计算，中心点到menuitem中心的距离
             * currentTagetAngle = mStartAngle ；
             *              tmp = radius - itemS/2 - padding ;
             *     椭圆时   left = mWidth/2 + mA * Math.cos(currentTagetAngle /180 * Math.PI) - childWidth/2;
             *              top  = mHeight/2 + mB * Math.sin(currentTagetAngle /180 * Math.PI) - childWidth/2;
             * 此处是圆的数据
             */
            int left = radius + (int) Math.round(tmp * Math.cos(Math.toRadians(mStartAngle)) -  1 / 2f * itemS);
            // With width 900 (radius 450, itemS 199, padding 75), tmp is 276. At 0° this gives
            // left = 450 + round(176.5) = 627 and top = 450 + round(−99.5) = 351.
            int top = radius +  (int) Math.round(tmp * Math.sin(Math.toRadians(mStartAngle)) - 1 / 2f  * itemS);
            
            // In that example offSet = 450 − 99 − 0 = 351, so the 0° item's top lands at 0 and the
            // circle's center sits itemS/2 below the view's top.
            offSet = radius - itemS/2 - viewOffSet;//菜单中心到屏幕底部的距离
            
            child.layout(left, top - offSet, left + itemS, top + itemS - offSet);//ViewGroup中的二级view显示
            mStartAngle += angleStep;
            
        }
        //布局中心部位,后面带空格，只有一个
        View childLast = getChildAt(itemCount);
        // The center strip is inset 20 dp on each side and pinned to the top, using its measured
        // height.
        int left_ = DeviceUtil.dip2px(getContext(), 20);
        int top_ = 0;
        int right_ = childLast.getMeasuredWidth()-DeviceUtil.dip2px(getContext(), 20);
        int bottom_ = childLast.getMeasuredHeight();
        childLast.layout(left_, top_, right_, bottom_);
		
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
	}
	
	/**
	 * 重写事件派发时，圆菜单获得事件处理权
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		
		float x = event.getX();
        float y = event.getY();
		
        boolean isConsumption = false;
		switch(event.getAction()){
		
		case MotionEvent.ACTION_DOWN: {

			mLastX = x;
			mLastY = y;
			mDownTime = System.currentTimeMillis();

			mOffSetAngle = 0;
			// A touch during a fling only stops the spin. It is consumed, so it cannot also click
			// an item.
			if (isFastFling)
			{
				removeCallbacks(mFlingRunnable);
				isFastFling = false;
				isConsumption = true;
				break;
			}
			break;
		}
		case MotionEvent.ACTION_MOVE:{

			float start = getAngle(mLastX, mLastY);
			float end = getAngle(x, y);
			// asin cannot tell the left half from the right. In quadrants 1 and 4 its value rises
			// with clockwise motion, and in the left half it falls, so there the difference is
			// negated. The current point's quadrant picks the sign.
			if (getQuadrant(x,y) == 1|| getQuadrant(x,y) == 4)
			{
				mStartAngle += (end - start);
                mOffSetAngle += (end - start);
			}else{
                mStartAngle += (start - end);
                mOffSetAngle += (start - end);
			}
			// Each move lays the items out again at the new angle, and the current point becomes
			// the reference for the next delta.
			requestLayout();
            mLastX = x;
            mLastY = y;
			break;
		}
		// Speed is the whole gesture's rotation over its duration. 90° in 120 ms gives 750°/s,
		// which is above 500, so a fling starts. 90° in 300 ms gives 300°/s, so the release is
		// only consumed as a drag because 90 > 3.
		case MotionEvent.ACTION_UP:
		{
			float anglePerSecond = mOffSetAngle * 1000
					/ (System.currentTimeMillis() - mDownTime);

			if (Math.abs(anglePerSecond) > mFastFlingValue && !isFastFling)
			{
				post(mFlingRunnable = new AutoFlingRunnable(anglePerSecond));
				isConsumption = true;
				break;
			}
			
			// A release with 3° or less of rotation goes on to the children, so a tap that moved
			// slightly still clicks an icon.
			if (Math.abs(mOffSetAngle) > VALUE_NO_CLICK){
                isConsumption = true;
                break;
            }
			break;
		}
			
		}
		
		// Children see only the events this view did not consume. Because onTouchEvent returns
		// true, a DOWN that no child takes still reports true, and the rest of the gesture keeps
		// arriving here.
		if (!isConsumption)
		{
			isConsumption = super.dispatchTouchEvent(event);
		}

		return isConsumption;
	}
	
	/**
	 * 根据触摸的位置，计算角度
	 * @param xTouch
	 * @param yTouch
	 * @return 角度
	 */
	private float getAngle(float xTouch, float yTouch)
	{	
		// Adding offSet moves the touch into coordinates where the circle's center is at
		// (circumference/2, circumference/2), matching the shift in onLayout.
		float touchY = yTouch+offSet;//此处注意点击抬起处的y值和点击按下处的y值都要加上一个偏移量
		double x = xTouch - (circumference / 2d);
		double y = touchY - (circumference / 2d);
		
		// The result lies in −90..90: 0 on the horizontal through the center, 90 straight below it
		// and −90 straight above it.
		return (float) (Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI);
	}
	
	/**
	 * Quadrants follow the screen: 1 upper right, 2 upper left, 3 lower left and 4 lower right. A
	 * point on an axis counts toward the right or lower side.
	 */
	private int getQuadrant(float x, float y){
		
		y = y+offSet;//加上偏移量
		int tmpX = (int) (x - circumference / 2);
		int tmpY = (int) (y - circumference / 2);
        if(tmpX >= 0){
            return tmpY >= 0 ? 4 : 1;
        } else{
            return tmpY >= 0 ? 3 : 2;
        }
	}
	
	/**
	 * Posted on release with the measured speed. Each run turns the circle one 30 ms step, slows
	 * the speed and posts itself again.
	 */
	private class AutoFlingRunnable implements Runnable{

		private float anglePerSecond;

		public AutoFlingRunnable(float velocity)
		{
			this.anglePerSecond = velocity;
		}

		@Override
		public void run() {
			// The speed check comes first, so the final run clears isFastFling and posts nothing
			// more.
			if ((int) Math.abs(anglePerSecond) < 20)
			{
				isFastFling = false;
				return;
			}
			isFastFling = true;
			// 750°/s turns the circle 25° on the first tick.
			mStartAngle += (anglePerSecond / 30);
			// Dividing by 1.0666 per tick takes 750°/s below 20°/s after 57 ticks, about 1.7 s of
			// spinning.
			anglePerSecond /= 1.0666F;
			postDelayed(this, 30);
			requestLayout();			
		}
		
	}
	
	/**
	 * 加入menu子布局和中心文本
	 * @param itemsIcons 各菜单项的图标资源
	 * @param itemsTexts 各菜单项的文字
	 */
    public void setMenuItems(int[] itemsIcons, String[] itemsTexts)
    {
        this.mItemsIcons = itemsIcons;
        this.mItemsTexts = itemsTexts;
        //添加布局
        addMenuItem();
    }
    
	/**
     * 对item添加布局
     */
    private void addMenuItem()
    {
        /**
         * 根据用户设置的参数，初始化view
         */
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        // Texts are read with the icon array's length, so every icon index needs a text at the
        // same index.
        for (int i = 0; i < mItemsIcons.length; i++)
        {

            // The click reports this position in the arrays, not the view's place on the circle.
            final int j = i;
            View view = mInflater.inflate(mItemLayoutId, this, false );
            ImageView iv = (ImageView) view
                    .findViewById(R.id.img_circle_menu);
            TextView tv = (TextView) view.findViewById(R.id.tv_circle_menu);
   		
            if (iv != null)
            {
                iv.setVisibility(View.VISIBLE);
                iv.setImageResource(mItemsIcons[i]);
                iv.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (mOnMenuItemClickListener != null)
                        {
                            mOnMenuItemClickListener.itemClick(v,j);
                        }
                    }
                });
            }
            if (tv != null)
            {
                tv.setVisibility(View.VISIBLE);
                tv.setText(mItemsTexts[i]);
            }
            addView(view);  

        }       
        //---遍历结束---开始添加最后中心空布局，带渐变背景
		View lastView = new View(getContext());
		// Added last on purpose, because onMeasure and onLayout treat the final child as the
		// center strip.
		lastView.setBackgroundResource(R.drawable.gradient_menu);
		addView(lastView);
		
    }
	
	
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Claiming every event lets this group keep receiving MOVE and UP after a DOWN that no
        // child took.
        return true;
    }
    
    public void setOnMenuItemClickListener(
            OnMenuItemClickListener mOnMenuItemClickListener)
    {
        this.mOnMenuItemClickListener = mOnMenuItemClickListener;
    }
}
