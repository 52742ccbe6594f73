/*
 * Describes one joinable 拼团 as a serializable bean. It holds ids (pt_id as int, group_id as long,
 * group_management_id as String), uname, the total and remaining member counts, end_time, the
 * price, and a list of BeanGroupBookingMember. Each field is exposed through a plain getter/setter
 * pair that stores or returns the value unchanged.
 */
package com.selbemex.crafter.actiivtytoh5.bean;

import com.selbemex.crafter.bean.BeanGroupBookingMember;
import com.selbemex.crafter.goodsReleased.bean.BeanBaseSerializable;

import java.util.List;

/**
 * 拼团团
 */
public class GroupBeanJoinBooking extends BeanBaseSerializable {
    private int pt_id;
    private long group_id;
    private String uname;
    private String group_management_id;
    private int number_of_total;
    /**
     * number_of_differ and number_of_total are set independently, and nothing here keeps differ at
     * or below total.
     */
    private int number_of_differ;
    private int end_time;
    private String pt_price;

    public String getPt_price() {
        return pt_price;
    }

    public void setPt_price(String pt_price) {
        this.pt_price = pt_price;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public long getGroup_id() {
        return group_id;
    }

    public void setGroup_id(long group_id) {
        this.group_id = group_id;
    }

    public int getPt_id() {
        return pt_id;
    }

    public void setPt_id(int pt_id) {
        this.pt_id = pt_id;
    }

    public String getGroup_management_id() {
        return group_management_id;
    }

    public void setGroup_management_id(String group_management_id) {
        this.group_management_id = group_management_id;
    }

    public int getNumber_of_total() {
        return number_of_total;
    }

    public void setNumber_of_total(int number_of_total) {
        this.number_of_total = number_of_total;
    }

    public int getNumber_of_differ() {
        return number_of_differ;
    }

    public void setNumber_of_differ(int number_of_differ) {
        this.number_of_differ = number_of_differ;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    /**
     * The list stays null until setList is called, and getList hands back the same reference, so
     * changes made through it alter this bean's state.
     */
    private List<BeanGroupBookingMember> list;

    public List<BeanGroupBookingMember> getList() {
        return list;
    }

    public void setList(List<BeanGroupBookingMember> list) {
        this.list = list;
    }
}
