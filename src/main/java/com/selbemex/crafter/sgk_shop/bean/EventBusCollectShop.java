/*
 * Event object carrying one int follow state; the constructor sets it, and the setter lets a
 * receiver change it in place.
 */
package com.selbemex.crafter.sgk_shop.bean;

public class EventBusCollectShop {
    private int store_is_collected;//0 未关注 1已关注

    public EventBusCollectShop(int store_is_collected) {
        this.store_is_collected = store_is_collected;
    }

    public int getStore_is_collected() {
        return store_is_collected;
    }

    public void setStore_is_collected(int store_is_collected) {
        this.store_is_collected = store_is_collected;
    }
}
