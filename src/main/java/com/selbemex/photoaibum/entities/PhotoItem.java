/*
 * Holds one picture of the album as a Serializable value, so it can travel as an Intent or Bundle
 * extra. The three strings given to the constructor never change afterwards, while the selection
 * flag, the processed path and the shown selection number are filled in later.
 */
package com.selbemex.photoaibum.entities;

import java.io.Serializable;

/**
 * 相册中的一张图片：媒体库ID、原图路径、缩略图路径、是否选中及选中序号
 */
public class PhotoItem implements Serializable {
    private String id;
    private String path;
    private String thumbPath;
    private boolean select;
    /** 处理（压缩、裁剪）后的图片路径 */
    private String standardPath;
    /** 显示选中序号时的序号 */
    public String selectedIndex;

    public PhotoItem(String id, String path, String thumbPath) {
        this.id = id;
        this.path = path;
        this.thumbPath = thumbPath;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getStandardPath() {
        return standardPath;
    }

    public void setStandardPath(String standardPath) {
        this.standardPath = standardPath;
    }
}
