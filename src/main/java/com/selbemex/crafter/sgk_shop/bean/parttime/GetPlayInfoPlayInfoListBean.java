/*
 * Wraps the PlayInfo array: Gson fills playInfo from the PlayInfo key as a list of entry beans.
 * The nested PlayInfoBean class declares no members.
 */
package com.selbemex.crafter.sgk_shop.bean.parttime;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @包名 com.selbemex.crafter.sgk_shop.bean.parttime
 * @描述 视频请求PlayInfoList类
 */

public class GetPlayInfoPlayInfoListBean {
    @SerializedName("PlayInfo")
    private List<GetPlayInfoPlayInfoPlayInfoBean> playInfo;

    public List<GetPlayInfoPlayInfoPlayInfoBean> getPlayInfo() {
        return playInfo;
    }

    public void setPlayInfo(List<GetPlayInfoPlayInfoPlayInfoBean> playInfo) {
        this.playInfo = playInfo;
    }

    public static class PlayInfoBean {

    }
}
