/*
 * Holds a single playURL string for a video; it stays null until setPlayURL is called, so callers
 * must check it before use.
 */
package com.selbemex.crafter.sgk_shop.bean.parttime;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 视频播放地址
 */
public class GetPlayInfoPlayInfoPlayInfoBean extends BaseSerializableBean {
    private String playURL;

    public String getPlayURL() {
        return playURL;
    }

    public void setPlayURL(String playURL) {
        this.playURL = playURL;
    }
}
