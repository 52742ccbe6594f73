/*
 * Pairs a list of store coupons with a list of mall coupons for one welfare page. Both lists are
 * null until set, and the getters return the stored lists themselves.
 */
package com.selbemex.crafter.sgk_shop.bean;

import java.util.List;

/**
 * 商城福利中心   商城  店铺福利
 */
public class BeanWelfareCenter {
    private List<BeanShoreCoupon> store_coupons;//店铺福利
    private List<BeanMallCoupon> mall_coupons;  //商城福利

    public List<BeanMallCoupon> getMall_coupons() {
        return mall_coupons;
    }

    public void setMall_coupons(List<BeanMallCoupon> mall_coupons) {
        this.mall_coupons = mall_coupons;
    }

    public List<BeanShoreCoupon> getStore_coupons() {
        return store_coupons;
    }

    public void setStore_coupons(List<BeanShoreCoupon> store_coupons) {
        this.store_coupons = store_coupons;
    }
}
