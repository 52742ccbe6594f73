/*
 * A FragmentPagerAdapter whose getCount is zero, so a ViewPager using it shows no pages and never
 * asks getItem for a fragment.
 */
package com.selbemex.crafter.baichuan.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class MarketFragmentAdapter extends FragmentPagerAdapter {
    public MarketFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Defers to FragmentPagerAdapter's default page title.
        return super.getPageTitle(position);
    }
}
