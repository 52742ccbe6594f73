/*
 * Holds a short live summary for display, with buyer count and duration stored as strings.
 */
package com.selbemex.crafter.openim.bean.livedetails;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 直播的简单介绍
 */

public class LiveBrief extends BaseSerializableBean{

    public String coverUrl;
    public String startTime;
    public String subject;
    public String brief;
    public String buyerCount;
    public String duration;

}
