/*
 * Delisted goods tab, manager type 3: when a good is listed again it is removed from this list by
 * id, and a delist event reloads the whole list.
 */
package com.selbemex.crafter.tabmy.fragment;

import com.selbemex.crafter.tabmy.widget.ManagerTypeChangeEvent;

/**
 *
 * 已下架页面
 */

public class FragmentGoodsManagerDown extends BaseFragmentGoodsManager {

    public static BaseFragmentGoodsManager newInstance() {
        FragmentGoodsManagerDown fragmentGoodsManagerDown = new FragmentGoodsManagerDown();
        return fragmentGoodsManagerDown;
    }

    @Override
    protected void handleEvent(ManagerTypeChangeEvent event) {
        if (event.isUp) {
            //上架  从列表移除
            removeCurrentGood(event.beanPersonalGood.getId());
        } else if (event.isDown) {
            //下架  刷新列表
            refreshList();
        }
    }

    @Override
    protected int getManagerType() {
        return 3;
    }
}
