/*
 * Describes a course topic response: a numeric status, an info message, and a DataBean with name,
 * description, picture and share address. Unlike its neighbours it implements Serializable
 * directly rather than extending a shared base bean.
 */
package com.selbemex.crafter.actiivtytoh5.bean;

import java.io.Serializable;

/**
 * 课程专题信息（状态为数字，不是 1 时提示 info）
 */
public class SpecialInfo implements Serializable {
    /**
     * A boxed Integer, so it is null when never set; compare it with 1 via equals or check for
     * null first, since unboxing null throws.
     */
    private Integer status;
    private String info;
    private DataBean data;

    public static class DataBean implements Serializable {
        private String name;
        private String description;
        private String pic;
        /**
         * share_url is only stored here; nothing in the class builds or checks it.
         */
        private String share_url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}
