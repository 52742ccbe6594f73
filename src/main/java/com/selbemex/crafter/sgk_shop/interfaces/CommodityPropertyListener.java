/*
 * Callback that reports a property choice as a flag, id, name, text and list position.
 */
package com.selbemex.crafter.sgk_shop.interfaces;

public interface CommodityPropertyListener {
    void onCommodityProperty(boolean isProperty, int propertyId, String propertyName, String propertyText, int position);
}
