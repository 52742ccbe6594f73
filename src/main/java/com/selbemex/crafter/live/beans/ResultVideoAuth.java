/*
 * Response envelope whose data is a VideoPlayAuthBean, adding that one field to the
 * BaseSerializableBean base.
 */
package com.selbemex.crafter.live.beans;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.common.bean.VideoPlayAuthBean;

public class ResultVideoAuth extends BaseSerializableBean {
    private VideoPlayAuthBean data;

    public VideoPlayAuthBean getData() {
        return data;
    }

    public void setData(VideoPlayAuthBean data) {
        this.data = data;
    }
}
