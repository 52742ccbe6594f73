package com.selbemex.crafter.explorer.album.bean;

import java.io.Serializable;

/**
 * 选出的一张图片：本地路径，是否为主图
 */
public class ImageInfo implements Serializable {
    public String path;
    public boolean isMain;

    public ImageInfo() {
    }

    public ImageInfo(String path, boolean isMain) {
        this.path = path;
        this.isMain = isMain;
    }
}
