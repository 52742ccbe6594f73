/*
 * Feeds a fragment ViewPager from a FragmentAdapterProvider. Page titles, fragments and the page
 * count are each forwarded to the provider by position, and without a provider the adapter reports
 * zero pages.
 */
package com.selbemex.crafter.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selbemex.crafter.interfaces.FragmentAdapterProvider;

public class CommonFragmentAdapter extends FragmentPagerAdapter {

    protected FragmentAdapterProvider provider = null;

    public CommonFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public CommonFragmentAdapter(FragmentManager fm, FragmentAdapterProvider provider) {
        super(fm);
        // A null provider leaves the field null, which gives the same empty adapter as the
        // one-argument constructor.
        if (provider == null)
            return;
        else
            this.provider = provider;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return provider == null ? null : provider.getTitle(position);
    }

    @Override
    public Fragment getItem(int position) {
        return provider == null ? null : provider.getItem(position);
    }

    @Override
    public int getCount() {
        return provider == null ? 0 : provider.getCount();
    }

}
