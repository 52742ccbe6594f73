/*
 * Public-field bean for one video course: picture, subject, uname and class_id; is_free is a
 * string, not a boolean.
 */
package com.selbemex.crafter.homepage.bean.courseChoiceness;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 视频课程
 */

public class VideoCourseBean extends BaseSerializableBean{
    public String pic;
    public String subject;
    public String uname;
    public String is_free;
    public String class_id;
}
