/*
 * Carries one boolean refresh flag set at construction; with no no-argument constructor, every
 * instance must state the flag.
 */
package com.selbemex.crafter.sgk_shop.bean;

public class EventBusRefund {

    private boolean isRefresh;

    public EventBusRefund(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
