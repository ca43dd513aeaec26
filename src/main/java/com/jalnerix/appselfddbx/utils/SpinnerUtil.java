/*
 * Maps between two parallel string-array resources: a display value and its code sit at the same
 * index, so a match in one array gives the entry at that index in the other.
 */
package com.jalnerix.appselfddbx.utils;

import android.content.Context;

/**
 * 成对的值/代码数组互查
 */
public class SpinnerUtil {

    private Context mContext;

    public SpinnerUtil(Context context) {
        mContext = context;
    }

    public String getSpinnerCodeByValue(int valueArrRes, int codeArrRes, String value) {
        return lookup(valueArrRes, codeArrRes, value);
    }

    public String getSpinnerValueByCode(int valueArrRes, int codeArrRes, String code) {
        return lookup(codeArrRes, valueArrRes, code);
    }

    /**
     * 在from数组中找到item，返回to数组同一位置的项；找不到为""
     */
    private String lookup(int fromArrRes, int toArrRes, String item) {
        String[] from = mContext.getResources().getStringArray(fromArrRes);
        for (int i = 0; i < from.length; i++) {
            // The first equal entry wins, so a duplicated value maps to the first code. A null
            // item never matches. The target array must be at least as long as the source array.
            if (from[i].equals(item)) {
                return mContext.getResources().getStringArray(toArrRes)[i];
            }
        }
        return "";
    }
}
