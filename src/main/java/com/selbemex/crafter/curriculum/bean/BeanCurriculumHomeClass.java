/*
 * Holds one course listing for the course home screen: its identity, tag, place, price, counts and
 * the keys it can be sorted by. Every value except the map coordinate is kept as a string, so any
 * numeric use needs parsing first. The only logic is toString, which builds a one-line dump for
 * logs.
 */
package com.selbemex.crafter.curriculum.bean;

import com.amap.api.maps.model.LatLng;
import com.selbemex.crafter.bean.BaseSerializableBean;

public class BeanCurriculumHomeClass extends BaseSerializableBean {

    private static final long serialVersionUID = 5577029303218829739L;

    // 是否不免费(0 否，1 是)
    private String class_is_free;
    // 是否线下(1 线下，2 线上)
    private String class_line_type;
    // 标签名称
    private String tag;
    // 标签id
    private String tag_id;
    // 课程id
    private String cid;
    // 地址
    private String class_address;
    //线下活动，坐标信息
    private LatLng latlng;
    // 课程名称
    private String class_subject;
    // 已报名人数
    private String class_has_sign_num;
    // 课程图片
    private String class_image;
    // 价格（线上价格，线下两个价格组成的）
    private String class_price;
    // 推荐
    private String class_suggest;
    // 综合排序
    private String class_sort_index;
    // 人气排序
    private String class_sort_view;
    // 信誉排序
    private String class_sort_credit;
    // 发布时间排序
    private String class_add_time;
    // 距离排序
    private String distance;


    /**
     * The value is text, so test it with "1".equals(...) rather than ==, which compares
     * references.
     */
    public String getClass_is_free() {
        return class_is_free;
    }

    public void setClass_is_free(String class_is_free) {
        this.class_is_free = class_is_free;
    }

    public String getClass_address() {
        return class_address;
    }

    public void setClass_address(String class_address) {
        this.class_address = class_address;
    }

    /**
     * The coordinate is the only non-string field; it is null for a listing that never had one
     * set, so map code checks it first.
     */
    public LatLng getLatlng() {
        return latlng;
    }

    public void setLatlng(LatLng latlng) {
        this.latlng = latlng;
    }

    public String getClass_subject() {
        return class_subject;
    }

    public void setClass_subject(String class_subject) {
        this.class_subject = class_subject;
    }

    public String getClass_has_sign_num() {
        return class_has_sign_num;
    }

    public void setClass_has_sign_num(String class_has_sign_num) {
        this.class_has_sign_num = class_has_sign_num;
    }

    public String getClass_image() {
        return class_image;
    }

    public void setClass_image(String class_image) {
        this.class_image = class_image;
    }

    /**
     * Returned as raw text; any splitting or conversion to numbers happens in the caller.
     */
    public String getClass_price() {
        return class_price;
    }

    public void setClass_price(String class_price) {
        this.class_price = class_price;
    }

    public String getClass_suggest() {
        return class_suggest;
    }

    public void setClass_suggest(String class_suggest) {
        this.class_suggest = class_suggest;
    }

    /**
     * Sort keys are strings, so sorting on them directly compares character by character: "9"
     * sorts after "10" because '9' is greater than '1'. Parse them to numbers before comparing.
     */
    public String getClass_sort_index() {
        return class_sort_index;
    }

    public void setClass_sort_index(String class_sort_index) {
        this.class_sort_index = class_sort_index;
    }

    public String getClass_sort_view() {
        return class_sort_view;
    }

    public void setClass_sort_view(String class_sort_view) {
        this.class_sort_view = class_sort_view;
    }

    public String getClass_sort_credit() {
        return class_sort_credit;
    }

    public void setClass_sort_credit(String class_sort_credit) {
        this.class_sort_credit = class_sort_credit;
    }

    public String getClass_add_time() {
        return class_add_time;
    }

    public void setClass_add_time(String class_add_time) {
        this.class_add_time = class_add_time;
    }

    /**
     * Distance is text as well; parse it before comparing, for the same reason as the sort keys.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * Compare this value with equals, not ==, since it is a String.
     */
    public String getClass_line_type() {
        return class_line_type;
    }

    public void setClass_line_type(String class_line_type) {
        this.class_line_type = class_line_type;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * The tag id is text like the other ids here; compare it with equals.
     */
    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    @Override
    public String toString() {
        // Lists every field except class_is_free, class_address and class_suggest; a null field
        // prints as "null" and latlng prints through its own toString.
        return "BeanCurriculumHomeClass [latlng=" + latlng + ", class_subject="
                + class_subject + ", class_has_sign_num=" + class_has_sign_num
                + ", class_image=" + class_image + ", class_price="
                + class_price + ", class_sort_index=" + class_sort_index
                + ", class_sort_view=" + class_sort_view
                + ", class_sort_credit=" + class_sort_credit
                + ", class_add_time=" + class_add_time + ", distance="
                + distance + ", class_line_type=" + class_line_type + ", tag="
                + tag + ", tag_id=" + tag_id + ", cid=" + cid + "]";
    }

}
