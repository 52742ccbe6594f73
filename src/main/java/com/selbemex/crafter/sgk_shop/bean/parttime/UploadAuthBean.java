/*
 * Bundles a videoId with an uploadAddress and an uploadAuth string, read together from one object.
 * All three stay null until set.
 */
package com.selbemex.crafter.sgk_shop.bean.parttime;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 视频上传凭证
 */
public class UploadAuthBean extends BaseSerializableBean {
    private String videoId;
    private String uploadAddress;
    private String uploadAuth;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getUploadAddress() {
        return uploadAddress;
    }

    public void setUploadAddress(String uploadAddress) {
        this.uploadAddress = uploadAddress;
    }

    public String getUploadAuth() {
        return uploadAuth;
    }

    public void setUploadAuth(String uploadAuth) {
        this.uploadAuth = uploadAuth;
    }
}
