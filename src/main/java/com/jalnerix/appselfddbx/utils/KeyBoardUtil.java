/*
 * Hides the soft keyboard, either for an activity's focused view or for a given view's window.
 */
package com.jalnerix.appselfddbx.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具
 */
public class KeyBoardUtil {

    /**
     * 无焦点控件时不做处理
     */
    public static void closeKeyBoard(Activity activity) {
        if (activity.getCurrentFocus() != null) {
            AppUtil.closeKeyboard(activity);
        }
    }

    /**
     * Hides the keyboard tied to the view's window token; flag 0 sets no extra hide conditions.
     */
    public static void closeKeyBoard(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
