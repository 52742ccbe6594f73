/*
 * Prepares a PullToRefreshLayout for use, and does nothing when the activity or layout is null.
 */
package com.selbemex.crafter.utils;

import android.app.Activity;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

/**
 * 下拉刷新场景的初始化
 */
public class PullToRefreshUtils {
    /**
     * 让布局内的列表可以下拉刷新；刷新的回调由列表的 setOnRefreshListener 给出
     */
    public static void initPullToRefreshScene(Activity activity, PullToRefreshLayout layout) {
        if (activity == null || layout == null) return;
        layout.setPullable(true);
        // Clears any running refresh so the layout starts idle.
        layout.setRefreshComplete();
    }
}
