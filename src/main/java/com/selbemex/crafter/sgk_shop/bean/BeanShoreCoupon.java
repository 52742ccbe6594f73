/*
 * Groups one store's welfare offers: the store's id, name and logo together with its coupon list
 * and goods list. There are only plain getters and setters; unset lists stay null and an unset id
 * reads 0.
 */
package com.selbemex.crafter.sgk_shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 福利中心：店铺福利
 */
public class BeanShoreCoupon extends BaseSerializableBean {
    private int id;
    private String name;
    private String logo;
    /**
     * The getter hands back this same list, so changes made through it show up in the bean.
     */
    private List<BeanMallCoupon> coupons;
    private List<BeanGoods> goods;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public List<BeanMallCoupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<BeanMallCoupon> coupons) {
        this.coupons = coupons;
    }

    public List<BeanGoods> getGoods() {
        return goods;
    }

    public void setGoods(List<BeanGoods> goods) {
        this.goods = goods;
    }
}
