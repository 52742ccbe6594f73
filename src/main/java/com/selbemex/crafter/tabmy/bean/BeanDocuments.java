/*
 * One item from the user's materials: display name, icon, extension, size, add time, link, a video
 * id and a per-item last_id.
 */
package com.selbemex.crafter.tabmy.bean;

/**
 * 我的资料: ext 为 pdf 或视频
 */
public class BeanDocuments {

    private String name;
    private String icon;
    /**
     * This class does no matching on ext, so letter case, null and unknown values are left to
     * callers.
     */
    private String ext;
    /**
     * size is text, not a byte count, and is not converted here.
     */
    private String size;
    private String add_time;
    private String url;
    private String videoId;
    /**
     * Unlike the shop page, last_id sits on each item and is an int defaulting to 0.
     */
    private int last_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getLast_id() {
        return last_id;
    }

    public void setLast_id(int last_id) {
        this.last_id = last_id;
    }

}
