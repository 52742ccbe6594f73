/*
 * Holds an offline-class response: the outer object only wraps data, and DataBean keeps the
 * class's id, subject, description, host picture, page address and state behind getters and
 * setters.
 */
package com.selbemex.crafter.actiivtytoh5.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 线下课详情：网页地址、报名状态（state 10 为可报名）和分享信息
 */
public class OfflineClassInfo extends BaseSerializableBean {
    /**
     * data is null until set, so getData must be checked before reading any detail.
     */
    private DataBean data;

    public static class DataBean extends BaseSerializableBean {
        private String id;
        private String subject;
        private String description;
        private String host_pic;
        /**
         * Every field stays null until set, h5_url included, so callers must check it before
         * loading a page.
         */
        private String h5_url;
        /**
         * state is a String, so checking for the sign-up-open value means comparing against the
         * text "10", not the number.
         */
        private String state;
        private String state_info;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getHost_pic() {
            return host_pic;
        }

        public void setHost_pic(String host_pic) {
            this.host_pic = host_pic;
        }

        public String getH5_url() {
            return h5_url;
        }

        public void setH5_url(String h5_url) {
            this.h5_url = h5_url;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getState_info() {
            return state_info;
        }

        public void setState_info(String state_info) {
            this.state_info = state_info;
        }
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}
