/*
 * Fifteen String fields for one entry, each behind a getter and setter that store and return the
 * value with no checks. Flags such as is_daren, is_sale_material and is_sale_pro are text rather
 * than booleans. Counts and prices are text rather than numbers, so all interpretation happens in
 * callers. No field is computed from another, so setters can be called in any order, and any unset
 * field reads as null.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 类说明：市集商品
 */
public class BeanMarket extends BaseSerializableBean {

    private String hand_id;
    private String subject;
    private String host_pic;
    private String user_id;
    private String user_name;
    private String avatar;
    private String is_daren;
    /**
     * view, collect, comment and laud are independent Strings; for example, setting laud to "3"
     * has no effect on collect.
     */
    private String view;
    private String collect;
    private String comment;
    private String laud;
    /**
     * is_sale_material and price_material are set separately, and nothing here clears
     * price_material when the flag changes, so the two values can disagree.
     */
    private String is_sale_material;
    private String price_material;
    /**
     * The same holds for is_sale_pro and price_pro: each is set on its own, and no rule ties them
     * together.
     */
    private String is_sale_pro;
    private String price_pro;

    public String getHand_id() {
        return hand_id;
    }

    public void setHand_id(String hand_id) {
        this.hand_id = hand_id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getHost_pic() {
        return host_pic;
    }

    public void setHost_pic(String host_pic) {
        this.host_pic = host_pic;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIs_daren() {
        return is_daren;
    }

    public void setIs_daren(String is_daren) {
        this.is_daren = is_daren;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getLaud() {
        return laud;
    }

    public void setLaud(String laud) {
        this.laud = laud;
    }

    public String getIs_sale_material() {
        return is_sale_material;
    }

    public void setIs_sale_material(String is_sale_material) {
        this.is_sale_material = is_sale_material;
    }

    public String getPrice_material() {
        return price_material;
    }

    public void setPrice_material(String price_material) {
        this.price_material = price_material;
    }

    public String getIs_sale_pro() {
        return is_sale_pro;
    }

    public void setIs_sale_pro(String is_sale_pro) {
        this.is_sale_pro = is_sale_pro;
    }

    public String getPrice_pro() {
        return price_pro;
    }

    public void setPrice_pro(String price_pro) {
        this.price_pro = price_pro;
    }
}
