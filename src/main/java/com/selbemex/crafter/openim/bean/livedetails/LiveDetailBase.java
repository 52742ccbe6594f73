/*
 * Wraps a LiveDetailData behind a getter and setter; getData returns null until data is set.
 */
package com.selbemex.crafter.openim.bean.livedetails;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class LiveDetailBase extends BaseSerializableBean {

    private LiveDetailData data;

    public LiveDetailData getData() {
        return data;
    }

    public void setData(LiveDetailData data) {
        this.data = data;
    }
}
