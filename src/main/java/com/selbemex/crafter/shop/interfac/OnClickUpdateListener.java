/*
 * onSelectPosition hands over the Address itself, while deleteOrUpdate gives only the row position
 * and the address id as a string.
 */
package com.selbemex.crafter.shop.interfac;

import com.selbemex.crafter.shop.bean.Address;

/**
 * 收货地址列表的点击: 选中一条地址, 或删除/修改第 position 条
 */
public interface OnClickUpdateListener {

    void onSelectPosition(Address address);

    void deleteOrUpdate(int position, String addressId);
}
