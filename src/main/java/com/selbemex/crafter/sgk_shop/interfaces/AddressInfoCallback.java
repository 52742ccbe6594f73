/*
 * Single-method callback that hands an Address object to its implementer.
 */
package com.selbemex.crafter.sgk_shop.interfaces;

import com.selbemex.crafter.shop.bean.Address;

/**
 * Description Address选中回调
 */
public interface AddressInfoCallback {
    void addressInfo(Address address);
}
