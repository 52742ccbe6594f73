/*
 * One member of a group-buy: name, avatar, join time and the role flag id_type.
 */
package com.selbemex.crafter.bean;

/**
 * 类说明：拼团成员；id_type 0 参团 其他 团长
 */
public class BeanGroupBookingMember extends BaseSerializableBean {

    private String uname;
    private String avatar;
    /**
     * add_time is a string kept in the form it arrives in; it is not parsed here.
     */
    private String add_time;
    /**
     * id_type reads 0 when absent, so a member without it counts as a joiner, not the leader.
     */
    private int id_type;

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public int getId_type() {
        return id_type;
    }

    public void setId_type(int id_type) {
        this.id_type = id_type;
    }
}
