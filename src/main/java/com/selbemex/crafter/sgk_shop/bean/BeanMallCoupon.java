/*
 * Holds one mall-wide coupon as a plain data object with a getter and setter for each field;
 * BeanWelfareCenter carries a list of these under mall_coupons. Status-like values arrive as codes
 * of mixed types: status and is_limit are ints, while is_belong, use_time_type and coupon_tag are
 * Strings. A comparison must use the matching type, so a String code checked against an int
 * literal will not compile, and one checked with == against a String literal can fail. hasReceive
 * sits beside these codes, and nothing in this class keeps it in step with status or coupon_tag.
 */
package com.selbemex.crafter.sgk_shop.bean;

/**
 * 类描述:优惠卷:商城通用优惠券
 */

public class BeanMallCoupon {
    /**
     * Held as a String while reduce_price is an int, so any arithmetic that mixes the two needs
     * this value parsed first.
     */
    private String discount;  //优惠券优惠价格
    private  int status;  // 0 未使用 1已使用 2 已到期 3已超过每天领取限制
    private  int add_time;
    private  int id;
    private  String type;
    private  String is_belong;//	标识是否属于百货商城 1属于 0不属于
    private  String name;  //百货优惠卷名字
    private  int total;
    /**
     * full_price and reduce_price are ints and hold only whole numbers, unlike the String
     * discount.
     */
    private  int full_price;
    private  int reduce_price; //优惠券满减减价格
    private  String apply_shop_range;//使用范围
    /**
     * A String code, so compare it with equals, for example "1".equals(use_time_type), rather than
     * with an int.
     */
    private  String use_time_type;    //0、自领取之日起 1、固定时间段
    private  int now_day_number;
    /**
     * An int code, unlike the String code in is_belong, so a check here reads is_limit == 1.
     */
    private  int is_limit;//	0:无限制 1：每人每天限制
    private  int limit_number;
    private  int sort;
    private String deadline;//时间
    private String tips;//适用门店
    /**
     * Compared as a String, so a check needs "2".equals(coupon_tag) rather than an int comparison.
     */
    private String coupon_tag;//优惠券标签1的不能领取2=已领取3=已发完
    /**
     * Starts as false until setHasReceive is called; it is independent of the server-side codes.
     */
    private boolean hasReceive;//是否已领取，自定义字段

    public boolean isHasReceive() {
        return hasReceive;
    }

    public void setHasReceive(boolean hasReceive) {
        this.hasReceive = hasReceive;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIs_belong() {
        return is_belong;
    }

    public void setIs_belong(String is_belong) {
        this.is_belong = is_belong;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getFull_price() {
        return full_price;
    }

    public void setFull_price(int full_price) {
        this.full_price = full_price;
    }

    public int getReduce_price() {
        return reduce_price;
    }

    public void setReduce_price(int reduce_price) {
        this.reduce_price = reduce_price;
    }

    public String getApply_shop_range() {
        return apply_shop_range;
    }

    public void setApply_shop_range(String apply_shop_range) {
        this.apply_shop_range = apply_shop_range;
    }

    public String getUse_time_type() {
        return use_time_type;
    }

    public void setUse_time_type(String use_time_type) {
        this.use_time_type = use_time_type;
    }

    public int getNow_day_number() {
        return now_day_number;
    }

    public void setNow_day_number(int now_day_number) {
        this.now_day_number = now_day_number;
    }

    public int getIs_limit() {
        return is_limit;
    }

    public void setIs_limit(int is_limit) {
        this.is_limit = is_limit;
    }

    public int getLimit_number() {
        return limit_number;
    }

    public void setLimit_number(int limit_number) {
        this.limit_number = limit_number;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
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
}
