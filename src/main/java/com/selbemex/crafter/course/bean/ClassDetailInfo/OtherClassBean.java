/*
 * Describes another course by the same teacher: id, subject, cover picture, price, buyer count,
 * position, type and a VIP value. All are read-only strings, so price and buyer_num must be parsed
 * before any arithmetic.
 */
package com.selbemex.crafter.course.bean.ClassDetailInfo;

/**
 * 老师的其他课程
 */
public class OtherClassBean {

    private String id;
    private String subject;
    private String host_pic;
    private String price;
    private String buyer_num;
    private String position;
    private String type;
    private String if_vip;

    public String getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getHost_pic() {
        return host_pic;
    }

    public String getPrice() {
        return price;
    }

    public String getBuyer_num() {
        return buyer_num;
    }

    public String getPosition() {
        return position;
    }

    public String getType() {
        return type;
    }

    public String getIf_vip() {
        return if_vip;
    }
}
