/*
 * Two no-argument callbacks, one for a confirm click and one for a close click.
 */
package com.selbemex.crafter.sgk_shop.interfaces;

public interface ShopTrueClickLinstener {
    public void trueClick();
    public void closeClick();
}
