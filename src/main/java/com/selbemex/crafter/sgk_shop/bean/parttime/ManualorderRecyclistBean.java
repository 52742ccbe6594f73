/*
 * Describes one part-time task detail record. It holds an image list, a video id, a status code,
 * times kept as strings, an extension count with its time, a remark, and a second image list with
 * an update time. It can be built whole through the nine-argument constructor or field by field
 * through setters.
 */
package com.selbemex.crafter.sgk_shop.bean.parttime;

import java.util.List;

/**
 * @包名 com.selbemex.crafter.sgk_shop.bean.parttime
 * @描述 兼职任务详情Bean类
 */

public class ManualorderRecyclistBean {
    private List<String> img_list;
    private String video_id;
    private int status;
    private String add_time;
    /**
     * extend_days is an int count kept apart from the extend_time string. Setting one does not
     * update the other.
     */
    private int extend_days;
    private String extend_time;
    private String remark;
    private List<String> rework_img;
    private String update_time;

    /**
     * There is no no-argument constructor, so code that creates an instance must pass all nine
     * values in this order. The list arguments are stored as given, so later changes to them show
     * through this bean.
     */
    public ManualorderRecyclistBean(List<String> img_list, String video_id, int status, String add_time, int extend_days, String extend_time, String remark, List<String> rework_img, String update_time) {
        this.img_list = img_list;
        this.video_id = video_id;
        this.status = status;
        this.add_time = add_time;
        this.extend_days = extend_days;
        this.extend_time = extend_time;
        this.remark = remark;
        this.rework_img = rework_img;
        this.update_time = update_time;
    }

    public List<String> getImg_list() {
        return img_list;
    }

    public void setImg_list(List<String> img_list) {
        this.img_list = img_list;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public int getExtend_days() {
        return extend_days;
    }

    public void setExtend_days(int extend_days) {
        this.extend_days = extend_days;
    }

    public String getExtend_time() {
        return extend_time;
    }

    public void setExtend_time(String extend_time) {
        this.extend_time = extend_time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<String> getRework_img() {
        return rework_img;
    }

    public void setRework_img(List<String> rework_img) {
        this.rework_img = rework_img;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
