/*
 * A horizontal LinearLayoutManager in normal, not reversed, order for the banner pages.
 */
package com.selbemex.crafter.widgets.rvBanner;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 轮播图的横向布局
 */
public class BannerLayoutManager extends LinearLayoutManager {
    public BannerLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }
}
