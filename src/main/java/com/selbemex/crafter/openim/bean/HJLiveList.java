/*
 * Wraps a response whose data field is the list of LiveListItem; there is only a getter, so
 * callers should expect null when nothing was filled.
 */
package com.selbemex.crafter.openim.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/**
 * 专栏直播列表的返回数据: data 直接是列表
 */
public class HJLiveList extends BaseSerializableBean {

    private List<LiveListItem> data;

    public List<LiveListItem> getData() {
        return data;
    }
}
