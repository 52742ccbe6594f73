/*
 * Wraps a response whose data carries the group type, a live flag and a live notice, all as public
 * fields without accessors.
 */
package com.selbemex.crafter.actiivtytoh5.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 群信息：群类型、是否有直播间和直播公告
 */
public class GroupInfo extends BaseSerializableBean {
    private DataBean data;

    public static class DataBean extends BaseSerializableBean {
        public String group_type;
        /**
         * live is text, not a boolean, so callers compare its string value.
         */
        public String live;
        public LiveNoticeBean live_notice;

        public static class LiveNoticeBean extends BaseSerializableBean {
            public String liveid;
            public String title;
        }
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}
