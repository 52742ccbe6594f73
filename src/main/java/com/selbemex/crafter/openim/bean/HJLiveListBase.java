/*
 * Top level of a live list response, with an HJLiveListData nested under data.
 */
package com.selbemex.crafter.openim.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 直播列表的返回数据
 */

public class HJLiveListBase extends BaseSerializableBean{
    public HJLiveListData data;

}
