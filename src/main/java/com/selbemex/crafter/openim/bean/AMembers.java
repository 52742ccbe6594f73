/*
 * Holds one applicant's request to join, with every value, including the add time, kept as a
 * string.
 */
package com.selbemex.crafter.openim.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 申请加入的成员
 */

public class AMembers extends BaseSerializableBean{

    public String uid;
    public String avatar;
    public String user_name;
    public String add_time;
    public String msg;
}
