/*
 * Holds a live host's brief profile in camelCase string fields, with fans and is_daren kept as
 * strings.
 */
package com.selbemex.crafter.openim.bean.livedetails;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 直播的用户简笔
 */

public class AuthorBrief extends BaseSerializableBean {
    public String uid;
    public String avatarUrl;
    public String userName;
    public String brief;
    public String worksInfo;
    public String fans;
    public String is_daren;
}
