/*
 * Serves a fixed list of fragments and tab titles to a ViewPager from two parallel arrays indexed
 * by page position. The arrays are kept by reference, not copied.
 */
package com.selbemex.crafter.widgets;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 固定标题与页面的ViewPager适配器
 */
public class CommonFragmentPageAdapter extends FragmentPagerAdapter {
    private final String[] titles;
    private final Fragment[] fragments;

    public CommonFragmentPageAdapter(FragmentManager fm, String[] titles, Fragment[] fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone; a null array gives zero pages.
        return fragments == null ? 0 : fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null titles array, or a position past its end, gives a null title, which
        // PagerSlidingTabStrip shows as an empty tab.
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
