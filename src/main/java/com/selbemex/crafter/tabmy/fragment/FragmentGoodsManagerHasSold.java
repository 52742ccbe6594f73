/*
 * Sold goods tab; it supplies only manager type 2 to the shared goods-manager list logic.
 */
package com.selbemex.crafter.tabmy.fragment;

/**
 *
 * 已售出页面
 */

public class FragmentGoodsManagerHasSold extends BaseFragmentGoodsManager {

    public static BaseFragmentGoodsManager newInstance() {
        FragmentGoodsManagerHasSold fragmentGoodsManagerHasSold = new FragmentGoodsManagerHasSold();
        return fragmentGoodsManagerHasSold;
    }

    @Override
    protected int getManagerType() {
        return 2;
    }
}
