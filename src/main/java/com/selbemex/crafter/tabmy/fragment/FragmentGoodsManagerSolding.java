/*
 * On-sale goods tab, manager type 1. After an edit, it swaps the changed good into the list in
 * place. Listing, reselling or delisting a good reloads the whole list.
 */
package com.selbemex.crafter.tabmy.fragment;

import com.selbemex.crafter.tabmy.widget.ManagerTypeChangeEvent;

/**
 *
 * 在售中页面
 */

public class FragmentGoodsManagerSolding extends BaseFragmentGoodsManager {

    public static BaseFragmentGoodsManager newInstance() {
        FragmentGoodsManagerSolding fragmentGoodsManagerSolding = new FragmentGoodsManagerSolding();
        return fragmentGoodsManagerSolding;
    }

    @Override
    protected void handleEvent(ManagerTypeChangeEvent event) {
        if (event.isEdit) {
            //编辑后 用返回的数据替换掉原本的数据
            if (event.beanPersonalGood != null) {
                // The loop does not stop at the first match, so every entry with the same id is
                // replaced and redrawn.
                for (int i = 0; i < goodList.size(); i++) {
                    if (goodList.get(i).getId().equals(event.beanPersonalGood.getId())) {
                        goodList.set(i, event.beanPersonalGood);
                        mAdapter.notifyItemChanged(i);
                    }
                }

            }
        } else if (event.isUp || event.isReSold || event.isDown) {
            //上架、重新出售、下架  重新读取数据
            refreshList();
        }
    }

    @Override
    protected int getManagerType() {
        return 1;
    }
}
