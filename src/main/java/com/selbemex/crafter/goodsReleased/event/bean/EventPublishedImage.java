/*
 * Event payload carrying a list of image infos; the no-arg constructor leaves the public list
 * null, so subscribers may receive null.
 */
package com.selbemex.crafter.goodsReleased.event.bean;

import com.selbemex.crafter.explorer.album.bean.ImageInfo;

import java.util.ArrayList;

/**
 * Description：ok点击发布消息 图片列表
 */
public class EventPublishedImage {
    public ArrayList<ImageInfo> imageInfoList;

    public EventPublishedImage(ArrayList<ImageInfo> imageInfoList) {
        this.imageInfoList = imageInfoList;
    }

    public EventPublishedImage() {
    }
}
