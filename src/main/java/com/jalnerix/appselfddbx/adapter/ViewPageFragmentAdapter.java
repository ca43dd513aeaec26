/*
 * Backs a ViewPager with fragments built from a class name and Bundle, one entry per tab, and
 * keeps a PagerSlidingTabStrip in step with them. The constructor attaches the adapter to the
 * pager and the strip to the pager, addTab appends an entry, and every data change refreshes both
 * the pager and the strip.
 */
package com.jalnerix.appselfddbx.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.jalnerix.appselfddbx.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签页适配器：每个标签对应一个按类名和参数创建的Fragment，标签条随数据刷新。
 */
public class ViewPageFragmentAdapter extends FragmentStatePagerAdapter {
    private final Context mContext;
    private final PagerSlidingTabStrip mTabStrip;
    /**
     * mTitles, mClasses and mArgs are parallel lists: index i of each describes page i. Only
     * addTab appends to them, so they keep the same length, and getCount reads mTitles.
     */
    private final List<String> mTitles = new ArrayList<>();
    private final List<Class<?>> mClasses = new ArrayList<>();
    private final List<Bundle> mArgs = new ArrayList<>();

    public ViewPageFragmentAdapter(FragmentManager fm, PagerSlidingTabStrip tabStrip, ViewPager pager) {
        super(fm);
        mContext = pager.getContext();
        mTabStrip = tabStrip;
        pager.setAdapter(this);
        tabStrip.setViewPager(pager);
    }

    /**
     * 页面由 clss 和 args 创建，tag 不参与。
     */
    public void addTab(String title, String tag, Class<?> clss, Bundle args) {
        mTitles.add(title);
        mClasses.add(clss);
        mArgs.add(args);
        // Each call refreshes the pager and the strip, so adding n tabs refreshes n times.
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        mTabStrip.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Fragment.instantiate creates the page from the class name, with the stored Bundle as its
        // arguments; position must be below getCount.
        return Fragment.instantiate(mContext, mClasses.get(position).getName(), mArgs.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    /**
     * 刷新时重建全部页面，让页面重新读取数据。
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
