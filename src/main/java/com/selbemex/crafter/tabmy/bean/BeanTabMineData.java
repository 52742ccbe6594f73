/*
 * Carries the mine tab summary that Gson reads from JSON: a merchant flag, collection, cart and
 * coupon counts, score, VIP info, badge and order counts. The counts are held as strings, so
 * callers must parse them before doing any arithmetic. The methods only get and set fields, so
 * nothing is checked here and unset fields keep Java's false or null.
 */
package com.selbemex.crafter.tabmy.bean;

import com.google.gson.annotations.SerializedName;
import com.selbemex.crafter.homepage.bean.vip.BeanVipInfo;
import com.selbemex.crafter.sgk_shop.bean.BeanOrderNum;

public class BeanTabMineData{

    /**
     * Read through isBusiness, not a get-prefixed method; it stays false when the JSON leaves it
     * out.
     */
    private boolean business;
    private String collect_num;
    /**
     * The score type is nested inside BeanTabMine rather than being a top-level class.
     */
    private BeanTabMine.ScoreBean score;
    //购物车数量
    @SerializedName("cart_num")
    private String cartNum;
    //优惠券数量
    @SerializedName("coupon_num")
    private String couponNum;
    /**
     * VIP details reuse the homepage bean type, so changes there affect this payload too.
     */
    private BeanVipInfo vip;
    private BadgeItem badge;
    /**
     * Maps the snake_case JSON key order_nums onto a camel-case field, unlike collect_num above.
     */
    @SerializedName("order_nums")
    private BeanOrderNum orderNums;
    /**
     * Kept as a String rather than a boolean; with Gson's default naming its JSON key is
     * isNewOrder.
     */
    private String isNewOrder;

    public String getIsNewOrder() {
        return isNewOrder;
    }

    public void setIsNewOrder(String isNewOrder) {
        this.isNewOrder = isNewOrder;
    }

    public boolean isBusiness() {
        return business;
    }

    public void setBusiness(boolean business) {
        this.business = business;
    }

    public String getCollect_num() {
        return collect_num;
    }

    public void setCollect_num(String collect_num) {
        this.collect_num = collect_num;
    }

    public BeanTabMine.ScoreBean getScore() {
        return score;
    }

    public void setScore(BeanTabMine.ScoreBean score) {
        this.score = score;
    }

    public String getCartNum() {
        return cartNum;
    }

    public void setCartNum(String cartNum) {
        this.cartNum = cartNum;
    }

    public BeanVipInfo getVip() {
        return vip;
    }

    public void setVip(BeanVipInfo vip) {
        this.vip = vip;
    }

    public BadgeItem getBadge() {
        return badge;
    }

    public void setBadge(BadgeItem badge) {
        this.badge = badge;
    }

    public BeanOrderNum getOrderNums() {
        return orderNums;
    }

    public void setOrderNums(BeanOrderNum orderNums) {
        this.orderNums = orderNums;
    }

    public String getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(String couponNum) {
        this.couponNum = couponNum;
    }
}
