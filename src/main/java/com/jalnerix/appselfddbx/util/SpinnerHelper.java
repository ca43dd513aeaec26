/*
 * Fills Spinners from string-array resources or lists and selects a given item, and looks up
 * matching entries between two parallel lists. setArrayItems and initSpinner differ only in the
 * leading "请选择" option, and both end in setListItems. The lookups return positions-matched values
 * rather than raising errors when an entry is absent.
 */
package com.jalnerix.appselfddbx.util;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.jalnerix.appselfddbx.utils.SpinnerUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 下拉框选项的填充与选中，值与代码的成对数组互查
 */
public class SpinnerHelper {

    private Context mContext;

    public SpinnerHelper(Context context) {
        mContext = context;
    }

    /**
     * 选项为"请选择"加上数组各项，选中 selected
     */
    public void setArrayItems(Spinner spinner, int arrayRes, String selected) {
        List<String> items = new ArrayList<String>();
        items.add("请选择");
        // Because the placeholder sits at index 0, array item i appears at position i+1.
        items.addAll(Arrays.asList(mContext.getResources().getStringArray(arrayRes)));
        setListItems(spinner, items, selected);
    }

    /**
     * 选项为数组各项，选中 selected
     */
    public void initSpinner(Spinner spinner, int arrayRes, String selected) {
        setListItems(spinner, Arrays.asList(mContext.getResources().getStringArray(arrayRes)), selected);
    }

    /**
     * 选项为 items，选中 selected；不在其中时选首项
     */
    public void setListItems(Spinner spinner, List<String> items, String selected) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // indexOf gives -1 when selected is absent or null, and max turns that into 0, which is
        // the placeholder in setArrayItems.
        spinner.setSelection(Math.max(items.indexOf(selected), 0));
    }

    public String getKeyForValue(int valueArrRes, int keyArrRes, String value) {
        return new SpinnerUtil(mContext).getSpinnerCodeByValue(valueArrRes, keyArrRes, value);
    }

    public static String getSelectedText(Spinner spinner) {
        // String.valueOf turns an empty selection into the text "null" rather than returning null.
        return String.valueOf(spinner.getSelectedItem());
    }

    /**
     * names 中 name 所在位置上的 values 项，找不到为""
     */
    public static String getMatchingItem(List<String> names, List<String> values, String name) {
        int index = names.indexOf(name);
        // values is indexed by the position found in names, so it must be at least that long; for
        // example, names [A,B] with values [1,2] and name B gives 2.
        return index < 0 ? "" : values.get(index);
    }
}
