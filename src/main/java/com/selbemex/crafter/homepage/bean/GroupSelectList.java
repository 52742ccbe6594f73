/*
 * Splits coupons into two CouponItem lists, can_use and no_can_use; either list is null if never
 * assigned.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.tabmy.bean.CouponItem;

import java.util.List;

public class GroupSelectList extends BaseSerializableBean{

    public List<CouponItem> can_use;
    public List<CouponItem> no_can_use;

}
