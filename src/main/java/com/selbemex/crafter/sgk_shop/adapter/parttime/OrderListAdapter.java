/*
 * Supplies one OrderListPageFragment per tab of an order pager. Each page is built on demand from
 * the parallel type and page arrays at the same index.
 */
package com.selbemex.crafter.sgk_shop.adapter.parttime;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.selbemex.crafter.sgk_shop.fragment.parttime.OrderListPageFragment;

public class OrderListAdapter extends FragmentStatePagerAdapter {

    private String[] tabTilte;
    private int[] type;
    private int[] page;
    private Bundle bundle;

    public OrderListAdapter(FragmentManager fm, String[] tabTilte, int[] type,int[] page) {
        super(fm);
        this.tabTilte = tabTilte;
        this.type = type;
        this.page = page;
    }

    @Override
    public Fragment getItem(int position) {
        bundle = new Bundle();
        bundle.putInt("type", type[position]);
        bundle.putInt("page",page[position]);
        OrderListPageFragment orderListPageFragment = new OrderListPageFragment();
        orderListPageFragment.setArguments(bundle);
        return orderListPageFragment;
    }

    @Override
    public int getCount() {
        // The title array alone sets the page count.
        return this.tabTilte.length;
    }

}
