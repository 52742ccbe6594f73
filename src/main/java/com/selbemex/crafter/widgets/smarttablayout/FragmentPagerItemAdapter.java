/*
 * Adapts a FragmentPagerItems list to FragmentPagerAdapter. The page count and titles come
 * straight from the list, and getItem builds the fragment for a position from that item, using the
 * list's context. FragmentPagerAdapter calls getItem only when it has no fragment for that
 * position yet.
 */
package com.selbemex.crafter.widgets.smarttablayout;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 由 FragmentPagerItems 生成页面的适配器
 */
public class FragmentPagerItemAdapter extends FragmentPagerAdapter {
    private final FragmentPagerItems pages;

    public FragmentPagerItemAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position).instantiate(pages.getContext(), position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle();
    }
}
