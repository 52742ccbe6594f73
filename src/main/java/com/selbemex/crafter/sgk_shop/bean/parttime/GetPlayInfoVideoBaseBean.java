/*
 * Holds a video's videoId and coverURL as plain strings; either stays null until set, and nothing
 * links the cover to the id beyond sharing this object.
 */
package com.selbemex.crafter.sgk_shop.bean.parttime;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 视频基本信息
 */
public class GetPlayInfoVideoBaseBean extends BaseSerializableBean {
    private String videoId;
    private String coverURL;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getCoverURL() {
        return coverURL;
    }

    public void setCoverURL(String coverURL) {
        this.coverURL = coverURL;
    }
}
