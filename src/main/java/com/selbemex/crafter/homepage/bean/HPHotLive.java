/*
 * Live section of the home page: an HPBaseInfo header paired with a list of HPLiveBean entries.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

public class HPHotLive extends BaseSerializableBean{
    private HPBaseInfo baseInfo;
    private List<HPLiveBean> live_list;

    public HPBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(HPBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    /**
     * Hands back the stored list itself rather than a copy, so edits by a caller show up in this
     * bean; the result is null when the list was never set.
     */
    public List<HPLiveBean> getLive_list() {
        return live_list;
    }

    public void setLive_list(List<HPLiveBean> live_list) {
        this.live_list = live_list;
    }
}
