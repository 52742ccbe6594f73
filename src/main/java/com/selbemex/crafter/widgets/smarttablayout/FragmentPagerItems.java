/*
 * An ArrayList of pages that also carries the Context that FragmentPagerItemAdapter passes to each
 * item when building its fragment.
 */
package com.selbemex.crafter.widgets.smarttablayout;

import android.content.Context;

import java.util.ArrayList;

/**
 * 页面列表
 */
public class FragmentPagerItems extends ArrayList<FragmentPagerItem> {
    private final Context context;

    public FragmentPagerItems(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
