/*
 * Draws a bottom-tab item from a layout holding an icon, a title, an unread badge and an
 * underline. The constructor reads the label, the normal and pressed icons and the initial
 * selected flag from the TabIndicator XML attributes, then hides the badge. setTabChecked later
 * switches the icon, title color and underline together, and isTabChecked reports the last value
 * set.
 */
package com.jalnerix.appselfddbx.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenronix.myphone.R;

public class TabIndicatorView extends RelativeLayout {

    private ImageView mTabIcon;
    private TextView mTabTitle;
    private TextView mTabUnRead;

    private String mLabel;
    private Drawable mNormal;
    private Drawable mCheck;
    private boolean isChecked;
    private ImageView mTabLine;

    public TabIndicatorView(Context context) {
        this(context, null);
    }

    public TabIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.tab_indicator, this, true);
        mTabIcon = (ImageView) findViewById(R.id.tab_indicator_icon);
        mTabTitle = (TextView) findViewById(R.id.tab_indicator_hint);
        mTabUnRead = (TextView) findViewById(R.id.tab_indicator_unread);
        mTabLine = (ImageView) findViewById(R.id.tab_indicator_line);
        // Attributes missing from the XML give a null label and null drawables, and false for the
        // selected flag.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabIndicator);
        mLabel = typedArray.getString(R.styleable.TabIndicator_tabLabel);
        mNormal = typedArray.getDrawable(R.styleable.TabIndicator_tabNormalIcon);
        mCheck = typedArray.getDrawable(R.styleable.TabIndicator_tabPressedIcon);
        isChecked = typedArray.getBoolean(R.styleable.TabIndicator_tabSelected, false);
        mTabTitle.setText(mLabel);
        // Only the icon follows the initial flag here; the title color and underline stay as the
        // layout defines them until setTabChecked is called.
        if (isChecked) {
            mTabIcon.setImageDrawable(mCheck);
        } else {
            mTabIcon.setImageDrawable(mNormal);
        }
        // Recycled once all values are read, as TypedArray requires.
        typedArray.recycle();
        setUnReadCount(0);
    }


    public void setTitle(String title){
        mTabTitle.setText(title);
    }


    public void setTitle(int titleId){
        mTabTitle.setText(titleId);
    }

    /**
     * Zero or a negative count hides the badge; 1 to 99 show the number, and anything larger, such
     * as 150, shows "99+".
     */
    public void setUnReadCount(int unreadCount){
        if(unreadCount <= 0){
            mTabUnRead.setVisibility(GONE);
        }else{
            if(unreadCount > 99){
                mTabUnRead.setText("99+");
            }else {
                mTabUnRead.setText(""+unreadCount);
            }
            mTabUnRead.setVisibility(VISIBLE);
        }
    }

    public void setTabChecked(boolean isChecked) {
        this.isChecked = isChecked;
        if (isChecked) {
            mTabIcon.setImageDrawable(mCheck);
            mTabTitle.setTextColor(getResources().getColor(R.color.text_main_tab_pre));
            mTabLine.setVisibility(VISIBLE);
        } else {
            mTabIcon.setImageDrawable(mNormal);
            mTabTitle.setTextColor(getResources().getColor(R.color.text_main_tab_nor));
            mTabLine.setVisibility(GONE);
        }
    }

    public boolean isTabChecked() {
        return isChecked;
    }
}
