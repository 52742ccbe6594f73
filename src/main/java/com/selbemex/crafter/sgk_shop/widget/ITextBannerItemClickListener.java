/*
 * The callback for a tapped banner item, receiving its url string and integer id.
 */
package com.selbemex.crafter.sgk_shop.widget;

/**
 * 公告点击事件
 */

public interface ITextBannerItemClickListener {

    void onItemClick(String url,int id);

}
