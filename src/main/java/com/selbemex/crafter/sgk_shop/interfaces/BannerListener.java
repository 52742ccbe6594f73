package com.selbemex.crafter.sgk_shop.interfaces;

import android.view.View;

/**
 * 商城轮播图事件
 */
public interface BannerListener {
    /**
     * 轮播图点击事件
     * @param view 被点击的视图
     * @param position 当前点击的轮播图位置
     */
    void onBannerClickListener(View view, int position);
}
