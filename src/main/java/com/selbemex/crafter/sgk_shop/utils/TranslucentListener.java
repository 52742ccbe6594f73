package com.selbemex.crafter.sgk_shop.utils;

/**
 * MyScrollView calls only the int overload, passing the scroll Y in pixels.
 */
public interface TranslucentListener {
    /**
     * MyScrollView中回调的透明度方法
     *
     * @param translucence 透明度
     */
    void onTranslucent(int translucence);

    /**
     * 透明度回调方法
     *
     * @param translucence 透明度
     */
    void onTranslucent(float translucence);
}
