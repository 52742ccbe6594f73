/*
 * Holds five String values, hand_id, zhuti, host_pic, head_pic and user_name, through plain getter
 * and setter pairs with no checks, defaults or derived state; every field is null until its setter
 * runs.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 类说明：动态中的教程
 */
public class BeanDynamicCourse extends BaseSerializableBean {

    private String hand_id;
    private String zhuti;
    /**
     * host_pic and head_pic are independent Strings, so setting one never changes the other.
     */
    private String host_pic;
    private String head_pic;
    private String user_name;

    public String getHand_id() {
        return hand_id;
    }

    public void setHand_id(String hand_id) {
        this.hand_id = hand_id;
    }

    public String getZhuti() {
        return zhuti;
    }

    public void setZhuti(String zhuti) {
        this.zhuti = zhuti;
    }

    public String getHost_pic() {
        return host_pic;
    }

    public void setHost_pic(String host_pic) {
        this.host_pic = host_pic;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
