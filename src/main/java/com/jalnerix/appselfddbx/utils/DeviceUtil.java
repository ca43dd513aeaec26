/*
 * Adjusts the status bar for the running Android version and converts sizes to pixels. On versions
 * below each check, the status bar methods do nothing.
 */
package com.jalnerix.appselfddbx.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 屏幕与状态栏工具
 */
public class DeviceUtil {

    /**
     * 沉浸式状态栏：状态栏半透明，布局根视图让出状态栏高度
     */
    public static void setTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Takes the first child of the content view, so it must be called after
            // setContentView; fitsSystemWindows then pads that root by the status bar height.
            ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            root.setFitsSystemWindows(true);
            root.setClipToPadding(true);
        }
    }

    /**
     * 设置渐变状态栏：状态栏透明，显示下方布局的背景
     */
    public static void translucentStatus(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets the layout extend under the status bar with stable insets, and the transparent
            // bar color lets the background show through.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public static int dip2px(Context context, int dip) {
        return AppUtil.dpToPx(context.getResources(), dip);
    }

    /**
     * 状态栏高度(px)
     */
    public static int getStatusBar(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the platform status_bar_height dimension and returns 0 when it is missing.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
