/*
 * Wraps a list of LiveRoomInfo entries under data; the getter and setter share one list reference,
 * which may be null.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

public class BeanLiveRoom extends BaseSerializableBean {
    private List<LiveRoomInfo> data;

    public List<LiveRoomInfo> getData() {
        return data;
    }

    public void setData(List<LiveRoomInfo> data) {
        this.data = data;
    }
}
