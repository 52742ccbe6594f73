/*
 * Single-method callback that reports the int position of a clicked popup item.
 */
package com.selbemex.crafter.sgk_shop.interfaces;

public interface ShopTypePopItemListener {
    void itemClick(int position);
}
