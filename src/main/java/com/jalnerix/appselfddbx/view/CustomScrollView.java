/*
 * A ScrollView subclass with only the two-argument constructor used by XML inflation; all
 * behaviour is ScrollView's.
 */
package com.jalnerix.appselfddbx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 首页的滚动容器（frg_home_scroll）。
 */
public class CustomScrollView extends ScrollView {

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
