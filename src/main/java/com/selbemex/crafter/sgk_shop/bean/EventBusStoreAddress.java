/*
 * Carries one boolean refresh flag; the only constructor requires it, and setRefresh can change it
 * afterwards.
 */
package com.selbemex.crafter.sgk_shop.bean;

public class EventBusStoreAddress {
    private boolean isRefresh;

    public EventBusStoreAddress(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
