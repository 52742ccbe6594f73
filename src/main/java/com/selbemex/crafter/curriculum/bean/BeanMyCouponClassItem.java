/*
 * Describes one coupon held by a user: its serial, name, status, validity window, minimum spend,
 * discount and usage flags, all as strings. Unlike the other beans in this package it extends no
 * class and implements no interface. toString dumps all thirteen fields on one line.
 */
package com.selbemex.crafter.curriculum.bean;

public class BeanMyCouponClassItem {
    private String uid;//用户id
    private String sn;//优惠序号
    private String get_time;//用户领取优惠券时间
    private String status;//领取优惠券的状态(已使用、未使用、已过期)
    private String name;//优惠券名称
    private String cou_pre;//name前缀(券号类型)
    private String use_start;//优惠券开始使用时间
    private String use_end;//优惠券结束使用时间
    private String min_money;//使用优惠券最低消费金额(使用条件)
    private String discount;//折扣
    private String sn_type;//优惠券类型(1:立减,2:折上折,3:乘)
    private String allow_all;//优惠券说明(1:指定优惠券,2:全部优惠券)
    private String can_use;//可使用优惠券(0:不可用,1:可用)

    /**
     * Leaves every field null, for code that fills the object through the setters.
     */
    public BeanMyCouponClassItem() {
        super();
    }

    /**
     * All thirteen parameters are Strings taken by position, so swapping two of them, say
     * use_start and use_end, still compiles and silently stores them in the wrong fields.
     */
    public BeanMyCouponClassItem(String uid, String sn, String get_time, String status, String name,
                                 String cou_pre, String use_start, String use_end, String min_money,
                                 String discount, String sn_type, String allow_all, String can_use) {
        super();
        this.uid = uid;
        this.sn = sn;
        this.get_time = get_time;
        this.status = status;
        this.name = name;
        this.cou_pre = cou_pre;
        this.use_start = use_start;
        this.use_end = use_end;
        this.min_money = min_money;
        this.discount = discount;
        this.sn_type = sn_type;
        this.allow_all = allow_all;
        this.can_use = can_use;
    }

    /**
     * can_use holds "0" or "1" as text; compare it with equals, not ==.
     */
    public String getCan_use() {
        return can_use;
    }

    public void setCan_use(String can_use) {
        this.can_use = can_use;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getGet_time() {
        return get_time;
    }

    public void setGet_time(String get_time) {
        this.get_time = get_time;
    }

    /**
     * Status is free text; this class does not keep it consistent with the time window or with
     * can_use.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCou_pre() {
        return cou_pre;
    }

    public void setCou_pre(String cou_pre) {
        this.cou_pre = cou_pre;
    }

    /**
     * Start and end times are kept exactly as received; any range check happens outside this bean.
     */
    public String getUse_start() {
        return use_start;
    }

    public void setUse_start(String use_start) {
        this.use_start = use_start;
    }

    public String getUse_end() {
        return use_end;
    }

    public void setUse_end(String use_end) {
        this.use_end = use_end;
    }

    /**
     * The minimum spend is text; parse it before comparing it with an order total, since "100" is
     * less than "20" as strings.
     */
    public String getMin_money() {
        return min_money;
    }

    public void setMin_money(String min_money) {
        this.min_money = min_money;
    }

    /**
     * The discount is also text; how it applies depends on sn_type, which this bean does not
     * interpret.
     */
    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    /**
     * sn_type holds one of the codes as a string; nothing here validates it.
     */
    public String getSn_type() {
        return sn_type;
    }

    public void setSn_type(String sn_type) {
        this.sn_type = sn_type;
    }

    public String getAllow_all() {
        return allow_all;
    }

    public void setAllow_all(String allow_all) {
        this.allow_all = allow_all;
    }

    @Override
    public String toString() {
        return "BeanMyCouponClassItem [uid=" + uid + ", sn=" + sn + ", get_time=" + get_time + ", status="
                + status + ", name=" + name + ", cou_pre=" + cou_pre
                + ", use_start=" + use_start + ", use_end=" + use_end
                + ", min_money=" + min_money + ", discount=" + discount
                + ", sn_type=" + sn_type + ", allow_all=" + allow_all
                + ", can_use=" + can_use + "]";
    }

}
