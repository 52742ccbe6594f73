/*
 * Carries one refresh flag for the cart; it is fixed at construction but can be changed later
 * through setRefresh.
 */
package com.selbemex.crafter.sgk_shop.bean;

public class EventBusShopCart {
    private boolean isRefresh;//购物车刷新

    public EventBusShopCart(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
