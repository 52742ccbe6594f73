/*
 * Maps a play-info response whose JSON keys are capitalised onto lower camel case fields through
 * Gson @SerializedName. The nested list and video-base parts are their own bean types, and the
 * request id is a plain string.
 */
package com.selbemex.crafter.sgk_shop.bean.parttime;

import com.google.gson.annotations.SerializedName;

/**
 * @包名 com.selbemex.crafter.sgk_shop.bean.parttime
 * @描述 视频请求Bean类
 */

public class GetPlayInfoBean {
    /**
     * Gson matches on the annotation value, so renaming the field is harmless, but changing the
     * quoted key stops it from being filled.
     */
    @SerializedName("PlayInfoList")
    private GetPlayInfoPlayInfoListBean playInfoList;
    @SerializedName("VideoBase")
    private GetPlayInfoVideoBaseBean videoBase;
    @SerializedName("RequestId")
    private String requestId;

    public GetPlayInfoVideoBaseBean getVideoBase() {
        return videoBase;
    }

    public void setVideoBase(GetPlayInfoVideoBaseBean videoBase) {
        this.videoBase = videoBase;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public GetPlayInfoPlayInfoListBean getPlayInfoList() {
        return playInfoList;
    }

    public void setPlayInfoList(GetPlayInfoPlayInfoListBean PlayInfoList) {
        this.playInfoList = PlayInfoList;
    }

}
