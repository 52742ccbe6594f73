/*
 * Holds one coupon as a mix of text fields and two booleans, with plain accessors and no logic.
 * The amounts stay as Strings, so computing a deduction needs parsing by the caller. select and
 * click are primitives that read false until set, and nothing here ties one to the other.
 */
package com.selbemex.crafter.sgk_shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 店铺优惠券
 */
public class BeanCouponListItem extends BaseSerializableBean {
    /**
     * A primitive int, so a missing id reads as 0.
     */
    private int id;
    private int shop_id;
    private String name;
    /**
     * Compare with string equality, e.g. "reward".equals(getType()). Any other value, including
     * null, falls into the other branch.
     */
    private String type;  // reward 满减，其他为折扣
    /**
     * Text amounts, e.g. "100" with a reduce_price of "10" need parsing before any threshold or
     * subtraction is computed.
     */
    private String full_price;
    private String reduce_price;
    /**
     * Also text, so it must be parsed before applying it to a price.
     */
    private String discount;
    private String tips;
    private String coupon_tag;  // 券类型标签，如“店铺券”
    private String deadline;
    /**
     * Both flags default to false and are changed only through their setters.
     */
    private boolean select;
    private boolean click;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getShop_id() {
        return shop_id;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFull_price() {
        return full_price;
    }

    public void setFull_price(String full_price) {
        this.full_price = full_price;
    }

    public String getReduce_price() {
        return reduce_price;
    }

    public void setReduce_price(String reduce_price) {
        this.reduce_price = reduce_price;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getCoupon_tag() {
        return coupon_tag;
    }

    public void setCoupon_tag(String coupon_tag) {
        this.coupon_tag = coupon_tag;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
