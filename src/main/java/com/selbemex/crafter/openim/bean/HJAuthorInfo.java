/*
 * Wraps an author's profile in data. Counts such as fans, video_count, course_count and opus_count
 * are strings, not numbers.
 */
package com.selbemex.crafter.openim.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class HJAuthorInfo extends BaseSerializableBean {

    public DataBean data;

    /**
     * Does not extend BaseSerializableBean, unlike the wrapper class.
     */
    public static class DataBean {

        public String uid;
        public String username;
        public String about;
        public String fans;
        public String avatar;
        public String video_count;
        public String course_count;
        public String opus_count;
    }
}
